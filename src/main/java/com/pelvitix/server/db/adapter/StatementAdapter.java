package com.pelvitix.server.db.adapter;

import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>This adapter can be the superclass for a statement monitor.</p>
 */
public class StatementAdapter implements Statement {

	/**
	 * The wrapped statement that every public instance method forwards to; it is assigned only in
	 * the constructor, and being protected lets subclasses reach the driver's statement directly.
	 * A null passed to the constructor is stored as is, so later forwarding calls then throw
	 * NullPointerException.
	 */
	protected Statement delegate = null;

  	/**
  	 * Single trace aspect instance shared by all adapters of this class; it is created in the
  	 * static block, and the traced methods reach it through the lookup method below rather than
  	 * reading the field.
  	 */
  	private static transient PCECommonMethodEntryExitTraceAspect traceAspectInstance;

  	// looked up by name by the per-type-within trace aspect
  	public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
  		return traceAspectInstance;
  	}

	  /**
	   * Executes the query on the given statement.
	   *
	   * @param adapter      The adapter owning the statement
	   * @param statement    The statement about to be executed
	   * @param sql          The query to be executed
	   * @return             The result of the statement
	   */
	  private static final ResultSet rawExecuteQuery(StatementAdapter adapter, Statement statement, String sql) throws SQLException {
		// Runs the query on the statement it is given, which executeQuery sets to the delegate,
		// and lets any SQLException pass up so monitoredExecuteQuery can time and report it.
		return statement.executeQuery(sql);
	  }

	  /**
	   * Registers the statement with the monitor service, times its execution and reports the outcome.
	   *
	   * @param statement    The statement about to be executed
	   * @return             The result of the statement
	   */
	  private static final Object monitoredExecuteQuery(StatementAdapter adapter, Statement target, String query, PCEJdbcMonitorAspect monitorAspect, Statement statement, String sql, AroundClosure aroundClosure) throws SQLException {
	     
	    // add a statement to the list (track by sql)
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).addStatement(sql, statement);
	      
	    // time the execution
	    long startTime = System.currentTimeMillis();
	    // Registration happens before startTime is read, so the reported duration covers only the
	    // driver call. The result is held as Object so this helper has the same shape as the
	    // update and execute helpers, and executeQuery casts it back to ResultSet.
	    Object ret = null;
	      
	    try {
	        // execute the statement
	      	AroundClosure closure = aroundClosure;
	        // The query reaches the driver through rawExecuteQuery on the statement argument. Only
	        // SQLException is caught below, so an unchecked exception from the driver leaves this
	        // method without either notification.
	        ret = rawExecuteQuery(adapter, statement, sql);
	    } catch (java.sql.SQLException e) {
	        // get the end time to compute the difference
	        long endTime = System.currentTimeMillis();
	        // Elapsed wall-clock milliseconds from just before the call: a start of 1000 and a
	        // failure at 1240 give a duration of 240.
	        long duration = endTime - startTime;
	        // notify the exception
	        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyException(statement, duration, e);
	            
	        // Rethrows the same exception object after notifyException, so the caller sees the
	        // driver's error unchanged and the success notification below is skipped.
	        throw e;
	    }
	      
	    // get the end time to compute the difference
	    long endTime = System.currentTimeMillis();
	    // Reached only when the driver call returned normally; a start of 1000 and an end of 1015
	    // pass 15 to notifyExecution.
	    long duration = endTime - startTime;
	    // notify the monitor service.
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyExecution(statement, duration);
	      
	    // Returns the driver's ResultSet itself, not a wrapper, so reads on it go straight to the
	    // driver without passing through this adapter.
	    return ret;
	  }

	  /**
	   * Executes the update on the given statement.
	   *
	   * @param adapter      The adapter owning the statement
	   * @param statement    The statement about to be executed
	   * @param sql          The update to be executed
	   * @return             The result of the statement
	   */
	  private static final int rawExecuteUpdate(StatementAdapter adapter, Statement statement, String sql) throws SQLException {
		// Returns the driver's update count as a primitive; the monitored helper boxes it because
		// its own return type is Object.
		return statement.executeUpdate(sql);
	  }

	  /**
	   * Registers the statement with the monitor service, times its execution and reports the outcome.
	   *
	   * @param statement    The statement about to be executed
	   * @return             The result of the statement
	   */
	  private static final Object monitoredExecuteUpdate(StatementAdapter adapter, Statement target, String query, PCEJdbcMonitorAspect monitorAspect, Statement statement, String sql, AroundClosure aroundClosure) throws SQLException {
	     
	    // add a statement to the list (track by sql)
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).addStatement(sql, statement);
	      
	    // time the execution
	    long startTime = System.currentTimeMillis();
	    // Same order as the query helper, registration first and timing after, so durations from
	    // both helpers are measured the same way.
	    Object ret = null;
	      
	    try {
	        // execute the statement
	      	AroundClosure closure = aroundClosure;
	        // Conversions.intObject boxes the count so it fits the Object result, and
	        // executeUpdate(String) unboxes it with Conversions.intValue; a count of 3 travels as
	        // Integer 3 and comes back as int 3.
	        ret = Conversions.intObject(rawExecuteUpdate(adapter, statement, sql));
	    } catch (java.sql.SQLException e) {
	        // get the end time to compute the difference
	        long endTime = System.currentTimeMillis();
	        // The failure duration is taken before notifyException is called, so the
	        // notification's own cost is not counted.
	        long duration = endTime - startTime;
	        // notify the exception
	        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyException(statement, duration, e);
	            
	        // The original SQLException propagates, so the outer catch in executeUpdate(String)
	        // can hand it to the afterThrowing trace advice.
	        throw e;
	    }
	      
	    // get the end time to compute the difference
	    long endTime = System.currentTimeMillis();
	    // Success duration, measured up to the moment the driver returned and before
	    // notifyExecution is called.
	    long duration = endTime - startTime;
	    // notify the monitor service.
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyExecution(statement, duration);
	      
	    return ret;
	  }

	  /**
	   * Closes the given statement.
	   *
	   * @param adapter      The adapter owning the statement
	   * @param statement    The statement to close
	   */
	  private static final void rawClose(StatementAdapter adapter, Statement statement) throws SQLException {
		// Closes the statement it is given, which close() sets to the delegate; an SQLException
		// here leaves monitoredClose before notifyStatementClosed runs.
		statement.close();
	  }

	  /**
	   * Closes the statement and notifies the monitor service.
	   *
	   * @param statement     The statement to close.
	   */
	  private static final void monitoredClose(StatementAdapter adapter, Statement target, PCEJdbcMonitorAspect monitorAspect, Statement statement, AroundClosure aroundClosure) throws SQLException {
	    // close the statement
	    AroundClosure closure = aroundClosure;
	    // Closing comes first and is not timed, so the monitor service hears of a statement only
	    // after the driver's close returned without an SQLException.
	    rawClose(adapter, statement);
	      
	    // notify the monitor service.
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyStatementClosed(statement);
	  }

	  /**
	   * Executes the sql on the given statement.
	   *
	   * @param adapter      The adapter owning the statement
	   * @param statement    The statement about to be executed
	   * @param sql          The sql to be executed
	   * @return             The result of the statement
	   */
	  private static final boolean rawExecute(StatementAdapter adapter, Statement statement, String sql) throws SQLException {
		// Returns the driver's flag, which under JDBC is true when the first result is a ResultSet
		// and false when it is an update count or there is no result.
		return statement.execute(sql);
	  }

	  /**
	   * Registers the statement with the monitor service, times its execution and reports the outcome.
	   *
	   * @param statement    The statement about to be executed
	   * @return             The result of the statement
	   */
	  private static final Object monitoredExecute(StatementAdapter adapter, Statement target, String query, PCEJdbcMonitorAspect monitorAspect, Statement statement, String sql, AroundClosure aroundClosure) throws SQLException {
	     
	    // add a statement to the list (track by sql)
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).addStatement(sql, statement);
	      
	    // time the execution
	    long startTime = System.currentTimeMillis();
	    Object ret = null;
	      
	    try {
	        // execute the statement
	      	AroundClosure closure = aroundClosure;
	        // Conversions.booleanObject boxes the flag for the Object result; execute(String)
	        // turns it back into a primitive with Conversions.booleanValue.
	        ret = Conversions.booleanObject(rawExecute(adapter, statement, sql));
	    } catch (java.sql.SQLException e) {
	        // get the end time to compute the difference
	        long endTime = System.currentTimeMillis();
	        long duration = endTime - startTime;
	        // notify the exception
	        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyException(statement, duration, e);
	            
	        throw e;
	    }
	      
	    // get the end time to compute the difference
	    long endTime = System.currentTimeMillis();
	    long duration = endTime - startTime;
	    // notify the monitor service.
	    PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(monitorAspect).notifyExecution(statement, duration);
	      
	    return ret;
	  }

  	/**
  	 * Describes this class's static initialization; it is built near the end of the static block
  	 * and passed to the trace aspect's before advice once the aspect instance exists.
  	 */
  	private static final JoinPoint.StaticPart staticInitJp;

  static {
    // Builds one static join point descriptor per traced member, then creates the trace aspect
    // instance and reports class initialization to it. Each descriptor records the member's name,
    // declaring class, parameter types and names, declared exceptions and return type as strings
    // in which each list item ends with a colon, and the matching method passes it to its advice
    // calls.
    try {
    // Class.forName throws the checked ClassNotFoundException when the name cannot be resolved,
    // which the catch below turns into an undeclared throw.
    Factory factory = new Factory("StatementAdapter.java", Class.forName("com.pelvitix.server.db.adapter.StatementAdapter"));
    // Constructor descriptor whose single parameter is the delegate statement.
    ctorJp = factory.makeSJP("constructor-execution", factory.makeConstructorSig("1", "com.pelvitix.server.db.adapter.StatementAdapter", "java.sql.Statement:", "delegate:", ""), 15);
    executeQueryJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeQuery", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:", "arg0:", "java.sql.SQLException:", "java.sql.ResultSet"), 20);
    // Type strings use the JVM array forms, such as "[I" for int[] here and "[Ljava.lang.String;"
    // for String[] in the executeUpdate and execute overloads below.
    executeBatchJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeBatch", "com.pelvitix.server.db.adapter.StatementAdapter", "", "", "java.sql.SQLException:", "[I"), 25);
    clearWarningsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearWarnings", "com.pelvitix.server.db.adapter.StatementAdapter", "", "", "java.sql.SQLException:", "void"), 30);
    setFetchDirectionJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFetchDirection", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "void"), 50);
    setFetchSizeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setFetchSize", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "void"), 55);
    addBatchJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "addBatch", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:", "arg0:", "java.sql.SQLException:", "void"), 60);
    clearBatchJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearBatch", "com.pelvitix.server.db.adapter.StatementAdapter", "", "", "java.sql.SQLException:", "void"), 65);
    executeUpdateIntJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeUpdate", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:int:", "arg0:arg1:", "java.sql.SQLException:", "int"), 70);
    executeUpdateJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeUpdate", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:", "arg0:", "java.sql.SQLException:", "int"), 75);
    executeUpdateStringsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeUpdate", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:[Ljava.lang.String;:", "arg0:arg1:", "java.sql.SQLException:", "int"), 80);
    executeUpdateIntArrayJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "executeUpdate", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:[I:", "arg0:arg1:", "java.sql.SQLException:", "int"), 85);
    getMoreResultsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getMoreResults", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "boolean"), 105);
    setCursorNameJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setCursorName", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:", "arg0:", "java.sql.SQLException:", "void"), 145);
    setEscapeProcessingJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setEscapeProcessing", "com.pelvitix.server.db.adapter.StatementAdapter", "boolean:", "arg0:", "java.sql.SQLException:", "void"), 150);
    setMaxFieldSizeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMaxFieldSize", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "void"), 155);
    setMaxRowsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setMaxRows", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "void"), 160);
    setQueryTimeoutJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setQueryTimeout", "com.pelvitix.server.db.adapter.StatementAdapter", "int:", "arg0:", "java.sql.SQLException:", "void"), 165);
    closeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "close", "com.pelvitix.server.db.adapter.StatementAdapter", "", "", "java.sql.SQLException:", "void"), 170);
    cancelJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "cancel", "com.pelvitix.server.db.adapter.StatementAdapter", "", "", "java.sql.SQLException:", "void"), 175);
    executeIntArrayJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "execute", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:[I:", "arg0:arg1:", "java.sql.SQLException:", "boolean"), 185);
    executeStringsJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "execute", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:[Ljava.lang.String;:", "arg0:arg1:", "java.sql.SQLException:", "boolean"), 190);
    executeIntJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "execute", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:int:", "arg0:arg1:", "java.sql.SQLException:", "boolean"), 195);
    executeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "execute", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:", "arg0:", "java.sql.SQLException:", "boolean"), 200);
    // Descriptor for the protected process method, with its two parameters recorded as method and
    // args and its result as Object.
    processJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "process", "com.pelvitix.server.db.adapter.StatementAdapter", "java.lang.String:[Ljava.lang.Object;:", "method:args:", "java.sql.SQLException:", "java.lang.Object"), 205);
    // Static-initialization descriptor; it lists no parameters because an initializer takes none.
    staticInitJp = factory.makeSJP("staticinitialization", factory.makeInitializerSig("8", "com.pelvitix.server.db.adapter.StatementAdapter"), 0);
    // Must run before the next statement, which reads the instance back through localAspectOf;
    // with the order reversed, the before advice would be called on null.
    traceAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.db.adapter.StatementAdapter");
    // Reports this class's own initialization to the before advice using the static part alone,
    // since no instance exists yet.
    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(staticInitJp);
    } catch (Throwable throwable) {
      // rethrow always throws, so this throw is never reached at run time; writing it lets the
      // compiler see that the catch block ends abruptly. An Error leaves class initialization as
      // is, while any other throwable is wrapped by the JVM in ExceptionInInitializerError.
      throw rethrow(throwable);
    }
  }

	  // rethrows the given throwable unchanged, without declaring it
	  @SuppressWarnings("unchecked")
	  private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown whatever its
		// type. Because T is inferred as RuntimeException at the call site, a checked exception
		// needs no throws clause, and the RuntimeException return type exists only so callers can
		// write throw rethrow(...).
		throw (T) exception;
	}

  /**
   * Like the other descriptor fields, this one is final, assigned once in the static block and
   * shared by all instances.
   */
  private static final JoinPoint.StaticPart ctorJp;

  /**
   * Standard constructor.
   * 
   * @param delegate The statement for which this object must act as adapter
   */
  public StatementAdapter(Statement delegate) {
		// Tracing happens before the field is assigned below, so at that moment this adapter's
		// delegate is still null; the argument itself travels in the join point.
		JoinPoint joinPoint = Factory.makeJP(ctorJp, this, this, delegate);
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(ctorJp, joinPoint);
		this.delegate = delegate;
	}

  private static final JoinPoint.StaticPart executeQueryJp;

  /**
   * Traced and monitored: the before advice gets the full join point with the SQL, the monitored
   * helper registers, runs and times the query, and the afterReturning advice receives the
   * ResultSet.
   */
  public ResultSet executeQuery(String sql) throws SQLException {
		// this is passed as both the executing object and the target, and sql is the only
		// argument.
		JoinPoint joinPoint = Factory.makeJP(executeQueryJp, this, this, sql);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeQueryJp, joinPoint);
			StatementAdapter adapter = this;
			Statement target = delegate;
			String targetSql = sql;
			// target and statement both refer to the delegate, and targetSql and statementSql both
			// hold sql; the helper runs and records statement and statementSql.
			Statement statement = delegate;
			String statementSql = sql;
			org.aspectj.runtime.internal.AroundClosure phantomClosure = null;
			// The monitor aspect is fetched on each call, and the helper reads its monitorService
			// through an accessor for each notification it sends.
			com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect monitorAspect = com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect.aspectOf();
			// The helper returns Object, so the result is cast back to ResultSet; when the query
			// fails with an SQLException, the monitor has already been told by the time the catch
			// below runs.
			ResultSet ret = (ResultSet)com.pelvitix.server.db.adapter.StatementAdapter.monitoredExecuteQuery(adapter, target, targetSql, monitorAspect, statement, statementSql, phantomClosure);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)ret, executeQueryJp);
			return ret;
		} catch(Throwable throwable) {
			// Every throwable from the try body, checked or not, goes to the afterThrowing advice
			// before leaving; for SQL failures this comes after the monitor's notifyException.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeQueryJp);
			// Precise rethrow lets the caught Throwable be thrown again while the method still
			// declares only SQLException, because the try body can throw no other checked
			// exception.
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeBatchJp;

  /**
   * Batch execution is traced but not passed to the monitor service, so its time and failures
   * reach only the trace advice.
   */
  public int[] executeBatch() throws SQLException {
		try {
			// With no arguments to record, no JoinPoint object is built, and the before advice
			// receives only the static part.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(executeBatchJp);
			int[] ret = delegate.executeBatch();
			// The array of per-command counts is handed to the afterReturning advice and then
			// returned to the caller as the same array object.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)ret, executeBatchJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeBatchJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart clearWarningsJp;

  public void clearWarnings() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(clearWarningsJp);
			delegate.clearWarnings();
			// Void methods use the afterReturning advice that takes only the static part, since
			// there is no value to pass.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(clearWarningsJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, clearWarningsJp);
			throw throwable;
		}
	}

  /**
   * Getters like this one skip both tracing and monitoring and forward straight to the delegate.
   */
  public SQLWarning getWarnings() throws SQLException {
		return delegate.getWarnings();
	}

  public int getFetchDirection() throws SQLException {
		return delegate.getFetchDirection();
	}

  public int getFetchSize() throws SQLException {
		return delegate.getFetchSize();
	}

  private static final JoinPoint.StaticPart setFetchDirectionJp;

  public void setFetchDirection( int i) throws SQLException {
		// The int is boxed with Conversions.intObject because a join point holds its arguments as
		// objects.
		JoinPoint joinPoint = Factory.makeJP(setFetchDirectionJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setFetchDirectionJp, joinPoint);
			delegate.setFetchDirection(i);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setFetchDirectionJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setFetchDirectionJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart setFetchSizeJp;

  public void setFetchSize( int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setFetchSizeJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setFetchSizeJp, joinPoint);
			delegate.setFetchSize(i);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setFetchSizeJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setFetchSizeJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart addBatchJp;

  /**
   * Queued SQL is traced here but not registered with the monitor service, and executeBatch, which
   * runs it, is not monitored either.
   */
  public void addBatch(String s) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(addBatchJp, this, this, s);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(addBatchJp, joinPoint);
			delegate.addBatch(s);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(addBatchJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, addBatchJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart clearBatchJp;

  public void clearBatch() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(clearBatchJp);
			delegate.clearBatch();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(clearBatchJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, clearBatchJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeUpdateIntJp;

  /**
   * Unlike executeUpdate(String), this overload and the String[] and int[] overloads below call
   * the delegate directly and are only traced, so the monitor service never sees their SQL.
   */
  public int executeUpdate(String s,  int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeUpdateIntJp, this, this, s, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeUpdateIntJp, joinPoint);
			int ret = delegate.executeUpdate(s, i);
			// The count is boxed only for the advice; the caller gets the primitive returned by
			// the delegate.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.intObject(ret), executeUpdateIntJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeUpdateIntJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeUpdateJp;

  public int executeUpdate(String sql) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeUpdateJp, this, this, sql);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeUpdateJp, joinPoint);
			StatementAdapter adapter = this;
			Statement target = delegate;
			String targetSql = sql;
			Statement statement = delegate;
			String statementSql = sql;
			org.aspectj.runtime.internal.AroundClosure phantomClosure = null;
			com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect monitorAspect = com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect.aspectOf();
			// Conversions.intValue unboxes the Integer built in monitoredExecuteUpdate, so the
			// count passes through the Object-typed helper unchanged.
			int ret = org.aspectj.runtime.internal.Conversions.intValue(com.pelvitix.server.db.adapter.StatementAdapter.monitoredExecuteUpdate(adapter, target, targetSql, monitorAspect, statement, statementSql, phantomClosure));
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.intObject(ret), executeUpdateJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeUpdateJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeUpdateStringsJp;

  public int executeUpdate(String s, String[] as) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeUpdateStringsJp, this, this, s, as);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeUpdateStringsJp, joinPoint);
			int ret = delegate.executeUpdate(s, as);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.intObject(ret), executeUpdateStringsJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeUpdateStringsJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeUpdateIntArrayJp;

  public int executeUpdate(String s, int[] ai) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeUpdateIntArrayJp, this, this, s, ai);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeUpdateIntArrayJp, joinPoint);
			int ret = delegate.executeUpdate(s, ai);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.intObject(ret), executeUpdateIntArrayJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeUpdateIntArrayJp);
			throw throwable;
		}
	}

  public ResultSet getGeneratedKeys() throws SQLException {
		return delegate.getGeneratedKeys();
	}

  public int getMaxFieldSize() throws SQLException {
		return delegate.getMaxFieldSize();
	}

  public int getMaxRows() throws SQLException {
		return delegate.getMaxRows();
	}

  private static final JoinPoint.StaticPart getMoreResultsJp;

  /**
   * This overload is traced, while the no-argument getMoreResults below forwards untraced; under
   * JDBC the int tells the driver what to do with the current ResultSet.
   */
  public boolean getMoreResults( int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(getMoreResultsJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(getMoreResultsJp, joinPoint);
			boolean ret = delegate.getMoreResults(i);
			// The boolean result is boxed with Conversions.booleanObject for the advice, and the
			// primitive is returned.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.booleanObject(ret), getMoreResultsJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, getMoreResultsJp);
			throw throwable;
		}
	}

  public boolean getMoreResults() throws SQLException {
		return delegate.getMoreResults();
	}

  public int getQueryTimeout() throws SQLException {
		return delegate.getQueryTimeout();
	}

  public ResultSet getResultSet() throws SQLException {
		return delegate.getResultSet();
	}

  public int getResultSetConcurrency() throws SQLException {
		return delegate.getResultSetConcurrency();
	}

  public int getResultSetHoldability() throws SQLException {
		return delegate.getResultSetHoldability();
	}

  public int getResultSetType() throws SQLException {
		return delegate.getResultSetType();
	}

  public int getUpdateCount() throws SQLException {
		return delegate.getUpdateCount();
	}

  /**
   * Closed state is read from the delegate, so it also reflects a close made on the delegate
   * directly rather than through close() here.
   */
  public boolean isClosed() throws SQLException {
		return delegate.isClosed();
	}

  /**
   * Unlike the setters above, setPoolable and closeOnCompletion are neither traced nor monitored.
   */
  public void setPoolable(boolean poolable) throws SQLException {
		delegate.setPoolable(poolable);
	}

  public boolean isPoolable() throws SQLException {
		return delegate.isPoolable();
	}

  public void closeOnCompletion() throws SQLException {
		delegate.closeOnCompletion();
	}

  public boolean isCloseOnCompletion() throws SQLException {
		return delegate.isCloseOnCompletion();
	}

  /**
   * Unwrapping is answered by the delegate alone, so whether a given interface or class can be
   * unwrapped is decided by the driver's statement, not by this adapter.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
		return delegate.unwrap(iface);
	}

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return delegate.isWrapperFor(iface);
	}

  private static final JoinPoint.StaticPart setCursorNameJp;

  public void setCursorName(String s) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setCursorNameJp, this, this, s);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setCursorNameJp, joinPoint);
			delegate.setCursorName(s);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setCursorNameJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setCursorNameJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart setEscapeProcessingJp;

  public void setEscapeProcessing( boolean b) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setEscapeProcessingJp, this, this, org.aspectj.runtime.internal.Conversions.booleanObject(b));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setEscapeProcessingJp, joinPoint);
			delegate.setEscapeProcessing(b);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setEscapeProcessingJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setEscapeProcessingJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart setMaxFieldSizeJp;

  public void setMaxFieldSize( int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setMaxFieldSizeJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setMaxFieldSizeJp, joinPoint);
			delegate.setMaxFieldSize(i);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setMaxFieldSizeJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setMaxFieldSizeJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart setMaxRowsJp;

  public void setMaxRows( int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setMaxRowsJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setMaxRowsJp, joinPoint);
			delegate.setMaxRows(i);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setMaxRowsJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setMaxRowsJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart setQueryTimeoutJp;

  public void setQueryTimeout( int i) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(setQueryTimeoutJp, this, this, org.aspectj.runtime.internal.Conversions.intObject(i));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(setQueryTimeoutJp, joinPoint);
			delegate.setQueryTimeout(i);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(setQueryTimeoutJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, setQueryTimeoutJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart closeJp;

  /**
   * The before advice runs first; if monitoredClose throws, the afterThrowing advice runs instead
   * of the afterReturning call.
   */
  public void close() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(closeJp);
			StatementAdapter adapter = this;
			Statement target = delegate;
			Statement statement = delegate;
			org.aspectj.runtime.internal.AroundClosure phantomClosure = null;
			com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect monitorAspect = com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect.aspectOf();
			// A second close reaches the driver again, and since JDBC treats closing a closed
			// statement as a no-op that returns normally, notifyStatementClosed fires each time.
			com.pelvitix.server.db.adapter.StatementAdapter.monitoredClose(adapter, target, monitorAspect, statement, phantomClosure);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(closeJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, closeJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart cancelJp;

  /**
   * Cancel is traced only; the monitor service is not told of it.
   */
  public void cancel() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(cancelJp);
			delegate.cancel();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(cancelJp);
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, cancelJp);
			throw throwable;
		}
	}

  /**
   * process reaches the connection through this method, so a subclass that overrides it changes
   * where savepoints are set, rolled back and released.
   */
  public Connection getConnection() throws SQLException {
		return delegate.getConnection();
	}

  private static final JoinPoint.StaticPart executeIntArrayJp;

  /**
   * The three execute overloads with a second argument are traced only; of the execute methods,
   * only execute(String) goes through the monitor.
   */
  public boolean execute(String arg0,  int[] arg1) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeIntArrayJp, this, this, arg0, arg1);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeIntArrayJp, joinPoint);
			boolean ret = delegate.execute(arg0, arg1);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.booleanObject(ret), executeIntArrayJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeIntArrayJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeStringsJp;

  public boolean execute(String arg0,  String[] arg1) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeStringsJp, this, this, arg0, arg1);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeStringsJp, joinPoint);
			boolean ret = delegate.execute(arg0, arg1);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.booleanObject(ret), executeStringsJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeStringsJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeIntJp;

  public boolean execute(String arg0,  int arg1) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeIntJp, this, this, arg0, org.aspectj.runtime.internal.Conversions.intObject(arg1));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeIntJp, joinPoint);
			boolean ret = delegate.execute(arg0, arg1);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.booleanObject(ret), executeIntJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeIntJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart executeJp;

  public boolean execute(String sql) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(executeJp, this, this, sql);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(executeJp, joinPoint);
			StatementAdapter adapter = this;
			Statement target = delegate;
			String targetSql = sql;
			Statement statement = delegate;
			String statementSql = sql;
			org.aspectj.runtime.internal.AroundClosure phantomClosure = null;
			com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect monitorAspect = com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect.aspectOf();
			// monitoredExecute boxes the driver's flag, and it is unboxed here; true means the
			// first result is a ResultSet to fetch with getResultSet.
			boolean ret = org.aspectj.runtime.internal.Conversions.booleanValue(com.pelvitix.server.db.adapter.StatementAdapter.monitoredExecute(adapter, target, targetSql, monitorAspect, statement, statementSql, phantomClosure));
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9((Object)org.aspectj.runtime.internal.Conversions.booleanObject(ret), executeJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, executeJp);
			throw throwable;
		}
	}

  private static final JoinPoint.StaticPart processJp;

	/**
	 * Process a request not yet managed, by calling the named method of the delegate
	 * inside a savepoint when auto-commit is off.
	 * 
	 * @param method the method to be called
	 * @param args the array of arguments
	 * @return the object return value, or null if the call could not be made
	 * @throws SQLException
	 */
  protected Object process(String method, Object[] args) throws SQLException {
		JoinPoint joinPoint = Factory.makeJP(processJp, this, this, method, args);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(processJp, joinPoint);
			// Parameter types for the lookup come from each argument's runtime class, so args and
			// each of its elements must be non-null; an empty array looks up a method that takes
			// no arguments.
			Class<?>[] fargs = new Class[args.length];
			for(int i=0; i<fargs.length; i++) {
				// For method "setCursorName" and args {"c1"}, fargs becomes {String.class} and
				// getMethod looks up setCursorName(String) on the delegate's class.
				fargs[i] = args[i].getClass();
			}
			// sp stays null in auto-commit mode, and the rollback and release steps below check it
			// before touching the connection.
			Savepoint sp = null;
			Object ret = null;
			try {
				// Savepoints are set only when auto-commit is off, since with auto-commit on each
				// statement is committed by itself and there is no open transaction to mark.
				if(!getConnection().getAutoCommit()) {
					sp = getConnection().setSavepoint("savepoint");
				}
				// getMethod matches only public methods with exactly these parameter classes, and
				// invoke wraps anything the delegate method throws in InvocationTargetException.
				ret = delegate.getClass().getMethod(method, fargs).invoke(delegate, args);
			} catch (java.sql.SQLException e) {
			    // Rethrows SQLExceptions from getAutoCommit or setSavepoint; listing this clause
			    // ahead of catch (Exception) keeps those failures propagating instead of being
			    // printed.
			    throw e;
			} catch (InvocationTargetException e) {
			    // A failing delegate call is undone back to the savepoint; any error from the
			    // rollback is dropped so that the delegate's own exception is the one that
			    // surfaces.
			    if(sp != null) {
			        try {
				        getConnection().rollback(sp);
				        // Clearing sp keeps the finally block from releasing a savepoint that was
				        // just rolled back to.
				        sp = null;
			        } catch(Exception f) {
			        }
			    }
			    // Unwraps InvocationTargetException so callers get the exception the delegate
			    // method threw, and through the outer catch the afterThrowing advice sees that
			    // same exception.
			    throw ((SQLException)e.getTargetException());
			} catch (Exception e) {
				// Other failures, such as no matching public method or a reflective access error,
				// are printed and leave ret null, so the caller receives null as the Javadoc
				// states.
				e.printStackTrace();
			} finally {
			    // Runs on success and on the printed-failure path, releasing the savepoint; on the
			    // rollback path sp is already null. Errors from the release are ignored, so they
			    // cannot replace the result or the delegate's exception.
			    try {
			        if(sp != null) {
			            getConnection().releaseSavepoint(sp);
			        }
			    } catch (Exception e) {
			    }
			}
			// The advice receives ret, which is null whenever the reflective call could not be
			// made.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, processJp);
			return ret;
		} catch(Throwable throwable) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(throwable, processJp);
			throw throwable;
		}
	}

}
