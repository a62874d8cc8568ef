/*
 * Wraps database failures in a PCEException that carries a DB error code, adding the vendor code
 * and SQLState to the message when the cause is an SQLException. The constructor picks an extended
 * error code and chooses a log context from the origin object's class. Unless the call stack
 * passes through the emergency services package, it then signals the emergency manager and may
 * log. Logging is off by default and is switched per thread through setLogging.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEDBErrorCodes;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.SQLException;

/**
 * PCEDBException is a specialized descendant of PCEException.
 */
public class PCEDBException
  extends PCEException
  
{

  public static final int PCE_ERR_DB_CONSTRAINT_VIOLATION = 42;
  /**
   * Holds a Boolean for each thread; a thread that never called setLogging reads as false.
   */
  private static ThreadLocal logging = new ThreadLocal();
  public static void setLogging(boolean onoff)
  {
    logging.set(onoff ? Boolean.TRUE : Boolean.FALSE);
  }
  public static boolean getLogging()
  {
    Object o = logging.get();
    return o == null ? false : (((Boolean) o).booleanValue());
  }
  
  public PCEDBException(Object origin, Exception ex, String msg)
  {
    super(PCEDBErrorCodes.getInstance(), 1, ex);
    int extErrorCode = 1;
    if (ex instanceof SQLException)
    {
      SQLException sex = (SQLException) ex;
      // For example, SQLState 23505 appends "ErrorCode: n SQLState: 23505" on a new tab-indented
      // line and sets extended code 42; other SQLStates keep 1.
      msg = msg + "\n\tErrorCode: " + sex.getErrorCode() + " SQLState: " + sex.getSQLState();
      provideMsgArgs(msg);
      // SQLState class 23 denotes an integrity constraint violation
      if (sex.getSQLState() != null && sex.getSQLState().startsWith("23"))
      {
        extErrorCode = PCE_ERR_DB_CONSTRAINT_VIOLATION;
      }
      this.setExtendedErrorCode(extErrorCode);
    }
    IPCEContext context = PCEContextFactory.getContextForClass(PCEDBException.class);
    // When an origin is given, its class replaces the default context so the log entry is
    // attributed to the caller.
    if (origin != null)
    {
      context = PCEContextFactory.getContextForClass(origin.getClass());
    }
    if (!isInEmergencyContext())
    {
      setEmergencyCheckIndicator();
      if (getLogging())
      {
        context.getLog().logException(350054L, PCEDBErrorCodes.getInstance(), extErrorCode, 2, msg, ex);
      }
    }
    fillInStackTrace();
  }
  public PCEDBException(Object origin, Exception ex)
  {
    this(origin, ex, "");
  }
  public PCEDBException(Exception ex)
  {
    this(null, ex, "");
  }

  /**
   * One static buffer is shared by all instances, so access is synchronized on stringWriter and
   * the buffer is emptied after each read to stop traces from accumulating.
   */
  private static StringWriter stringWriter = new StringWriter();
  private static PrintWriter printWriter = new PrintWriter(stringWriter);
  public boolean isInEmergencyContext()
  {
    String stackTrace = null;
    synchronized (stringWriter)
    {
      new Exception().printStackTrace(printWriter);
      stackTrace = stringWriter.toString();
      stringWriter.getBuffer().setLength(0);
    }
    if (stackTrace.indexOf("com.pelvitix.server.services.emergency") >= 0)
    {
      return true;
    }
    return false;
  }
  private void provideMsgArgs(String msg)
  {
    Object [] args = new Object[1];
    args[0] = msg;
    setMsgArgs(args);
  }
  private void setEmergencyCheckIndicator()
  {
    // Resolved reflectively so the emergency service is only used when it is present
    try
    {
      Class c = Class.forName("com.pelvitix.server.services.emergency.PCEEmergencyManager");
      Method m = c.getMethod("setCheckDbOnLevelThreeIndicator", new Class [] {});
      // Any failure, including an absent class or method, is swallowed so the exception can still
      // be built.
      m.invoke(null, new Object [] {});
    }
    catch (Throwable e)
    {
    }
  }
}
