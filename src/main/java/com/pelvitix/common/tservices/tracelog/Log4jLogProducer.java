package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCENumberedException;
import com.pelvitix.common.types.PCENumberedRuntimeException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.common.util.PCEServerUtil;

import java.util.Date;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * LogProducer based on log4j. When calling the log() methods of this
 * LogProducer, the given log information will be wrapped into a
 * PCELogEvent object and handed over to log4j, asynchronously if an
 * asynchronous logger is set up.
 */
public class Log4jLogProducer extends Log4jAbstractProducer implements IPCELogProducer
{
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jLogProducer.java $, $Revision: 1.16 $, $Date: 2011/01/28 15:06:59CET $";
  
  static private final String LOG_PREFIX = "PCE.PCECommon.Log4jLogProducer: ";
  
  /**
   * Internal method handling log invocations occurring from the LogHandle.
   * Will hand the actual logging over to the asynchronous logger, if one
   * is set up. Falls back on performing synchronous logging otherwise.
   * 
   * @param logLevel
   * @param logInformation
   */
  protected void log(Level logLevel, Object logInformation) {
    PCELogFormatter tmpLogFormatter = null;
    // Logging stays synchronous when no asynchronous logger is set up or the server version is 0
    // or below.
    if (Log4jAsyncProducer.getAsyncLogger() == null || PCEServerUtil.getServerVersion() <= 0) {
      super.log(logLevel, logInformation);
    }
    else 
    {
      // A thread that is already logging, or is processing a log event, must not queue another
      // event, since that could cycle back into this method. Such events go to emergencyLog
      // instead.
      if (!AvoidReentrance.isAlreadyLogging() && !AvoidReentrance.isWhileLogEventProcessing())  
      {
        // A result of 0 has the event logged synchronously here. 1 (queue overflow) and 2 (queue
        // shut down) divert it to emergencyLog. Any other result needs nothing further here.
        switch(Log4jAsyncProducer.getAsyncLogger().log(
            logLevel, logInformation, this))
        {
          case 0:
            super.log(logLevel, logInformation);
            break;

          case 1:
            tmpLogFormatter = new PCELogFormatter();
            // The async branches cast logInformation to PCELogEvent, so only PCELogEvent objects
            // may reach them.
            tmpLogFormatter.formatLogInfo((PCELogEvent)logInformation);
            emergencyLog(LOG_PREFIX + "QUEUE_OVERFLOW -> \n"
              + tmpLogFormatter.getFormattedData().toString());
            break;

          case 2:
            tmpLogFormatter = new PCELogFormatter();
            tmpLogFormatter.formatLogInfo((PCELogEvent)logInformation);
            emergencyLog(LOG_PREFIX + "QUEUE_SHUTDOWN due to application shutdown -> \n"
              + tmpLogFormatter.getFormattedData().toString());
            break;

          default:
        }
      } 
      else {
        // make sure no log events get lost in the AvoidReentrance process
        tmpLogFormatter = new PCELogFormatter();
        // The event is formatted before the state dump is printed. The message text itself goes
        // out in the second emergencyLog call.
        tmpLogFormatter.formatLogInfo((PCELogEvent)logInformation);
        emergencyLog(LOG_PREFIX + " Log4jAsyncProducer.getAsyncLogger() = "
            + Log4jAsyncProducer.getAsyncLogger()
            + " AvoidReentrance.isAlreadyLogging() = "
            + AvoidReentrance.isAlreadyLogging()
            + " AvoidReentrance.isWhileLogEventProcessing() = "
            + AvoidReentrance.isWhileLogEventProcessing());
        emergencyLog(LOG_PREFIX + "LogMessage can not be queued since current thread is already "
           + "logging and otherwise cycles may be a result so this message will be logged to System.out. -> \n"
           + tmpLogFormatter.getFormattedData().toString());
      }
    }
  }  
  
  /**
   * Delegate method of a "last chance" logging that will be performed in case
   * the log queue overflows or the log queue is shut down 
   * (due to application shutdown).
   * 
   * @param inString input to "last chance" logging call
   */
  protected void emergencyLog(String inString) 
  {
    // This is only reached from the asynchronous branch of log(), where getAsyncLogger() was
    // non-null. The mode is read again on every call.
    switch(Log4jAsyncProducer.getAsyncLogger().getEmergencyLogMode())
    {
    // In mode 1 the message is discarded; every other mode prints it to System.out.
    case 1:
      // message is discarded in this mode
      break;

    default:
      System.out.println(inString);
      break;
    }
  }
  
  /**
   * Constructor.
   * 
   * @param logClass used to compose the class' name and to retrieve
   *        the create variant's (logproducer-) version id. 
   * @param loggersToAttachAppenders used to initially add appenders 
   * to the logproducers Logger 
   */
  public Log4jLogProducer(final Class logClass, Logger loggersToAttachAppenders[]) {
    super(logClass, loggersToAttachAppenders);
  }
  
  /**
   * Constructor.
   * 
   * @param className used to compose the class' name, no version id provided
   * @param loggersToAttachAppenders used to initially add appenders 
   * to the logproducers Logger 
   */
  public Log4jLogProducer(final String className, Logger loggersToAttachAppenders[]) {
    super(className, loggersToAttachAppenders);
  }
  
  /**
   * converts a PCELogProducer-log level to a log4j-Level
   */
  protected Level getLog4jLogLevel(final int pceLogLevel) 
  {
    // Maps 1 to INFO and 2 to WARN. Every other value (0, negative, 3 and up) maps to ERROR.
    Level log4jLevel = Level.ERROR;
    if(pceLogLevel == 1) {
      log4jLevel = Level.INFO;
    }
    else {
      if(pceLogLevel == 2) {
        log4jLevel = Level.WARN;
      }
    }
    return log4jLevel;
  }
  
  public void log(
    long errorNumber, 
    PCEErrorCodeBase codeBase,
    int extendedErrorCode, 
    int level, 
    String additionalInfo, 
    boolean generateStackTrace,
    Object msgArgs[])
  {
    Throwable aThrowable = null;
    // This Exception is never thrown. It only captures the caller's stack trace for the event.
    if ( generateStackTrace ) {
      aThrowable = new Exception();
    }
    PCELogEvent logEvent = null;
    // With a code base, the event carries the server name and the error number. Without one,
    // errorNumber is not passed on, and the error code comes from the throwable if it is a
    // PCEException, else -1.
    if (codeBase != null) {
      logEvent = new PCELogEvent(PCEServerUtil.getServerName(), getWsId(), errorNumber, 
        codeBase, m_className, m_classVersionInfo, Thread.currentThread().toString(),
        new Date(), aThrowable, extendedErrorCode, level, additionalInfo, msgArgs);
    } else {
      int errorCode = -1;
      if (aThrowable instanceof PCEException) {
        errorCode = ((PCEException)aThrowable).getErrorCode();
      }
      logEvent = new PCELogEvent(getWsId(), m_className, m_classVersionInfo, 
        Thread.currentThread().toString(), new Date(), aThrowable, errorCode,
        extendedErrorCode, level, additionalInfo, msgArgs);
    }
    // The current PCI trace is attached before the event is handed to log4j, so it is carried by
    // the event itself.
    logEvent.setPciTrace(PCEPciTrace.getInstance());
    log(getLog4jLogLevel(level), logEvent);
  }
  
  public void log(
    long errorNumber, 
    PCEErrorCodeBase codeBase,
    int extendedErrorCode, 
    int level, 
    String additionalInfo, 
    boolean generateStackTrace)
  {
    // Same as the full variant, without message arguments.
    log(
      errorNumber, 
      codeBase,
      extendedErrorCode, 
      level, 
      additionalInfo, 
      generateStackTrace,
      null);
  }
  
  public void logException(
    long errorNumber, 
    PCEErrorCodeBase codeBase,
    int extendedErrorCode, 
    int level, 
    String additionalInfo, 
    Throwable throwable)
  {
    // Same as the full variant, without message arguments.
    logException(
      errorNumber, 
      codeBase, 
      extendedErrorCode, 
      level, 
      additionalInfo, 
      throwable,
      null);
  }
  
  public void logException(
    long errorNumber, 
    PCEErrorCodeBase codeBase, 
    int extendedErrorCode, 
    int level, 
    String additionalInfo, 
    Throwable throwable, 
    Object msgArgs[])
  {
    PCELogEvent logEvent = null;
    if (codeBase != null) {
      // Unlike log(), the caller supplies the throwable here, so its stack trace is the one
      // recorded.
      logEvent = new PCELogEvent(PCEServerUtil.getServerName(), getWsId(), errorNumber,
        codeBase, m_className, m_classVersionInfo, Thread.currentThread().toString(),
        new Date(), throwable, extendedErrorCode, level, additionalInfo, msgArgs);
    } else {
      int errorCode = -1;
      if (throwable instanceof PCEException) {
        errorCode = ((PCEException)throwable).getErrorCode();
      }
      logEvent = new PCELogEvent(getWsId(), m_className, m_classVersionInfo, 
        Thread.currentThread().toString(), new Date(), throwable, errorCode,
        extendedErrorCode, level, additionalInfo, msgArgs);
      logEvent.setPciTrace(PCEPciTrace.getInstance());
    }  
    logEvent.setPciTrace(PCEPciTrace.getInstance());
    log(getLog4jLogLevel(level), logEvent);
  }

  /**
   * Utility method for dedicated Exception handling
   * Logs the exception passed as the last parameter. 
   * 
   * @param errorNumber
   * @param logLevel
   * @param additionalInfo
   * @param exception
   */
  public void logException(
    final long errorNumber, 
    final int logLevel,
    final String additionalInfo, 
    final PCEException exception)
  {
    // exception must be non-null. Its error code object, extended error code and message arguments
    // feed the event along with the exception itself.
    logException(
      errorNumber,
      exception.getErrorCodeObject(),
      exception.getExtendedErrorCode(),
      logLevel,
      additionalInfo,
      exception,
      exception.getMsgArgs()
    );
  }
  
  /**
   * The error number comes from the exception itself rather than from the caller.
   */
  public void logNumberedException(int level, String additionalInfo, PCENumberedException numberedException) {
    logException(
      numberedException.getErrorNumber(),
      level,
      additionalInfo,
      numberedException);
  }
  
  public void logNumberedRuntimeException(int level, String additionalInfo, 
    PCENumberedRuntimeException numberedRuntimeException) 
  {
    // Runtime exceptions are always reported against PCEProcessingErrorCodes with extended error
    // code 2, and without message arguments.
    logException(
      numberedRuntimeException.getErrorNumber(), 
      PCEProcessingErrorCodes.getInstance(), 
      2, 
      level, 
      additionalInfo, 
      numberedRuntimeException);
  }
}
