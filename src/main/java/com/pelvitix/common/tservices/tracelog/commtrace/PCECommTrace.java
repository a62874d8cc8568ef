package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.tservices.tracelog.PCEUtil;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Class to work with CommTrace
 */
public class PCECommTrace {
  public static final String OWNER = "PCECommon.CommTrace";
  public static final String STD_COMM_TRACE = "CommTraceFile";
  public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTrace.java $, $Revision: 1.13 $, $Date: 2012/06/26 13:15:32CEST $";

  private static IPCEContext ms_context; // context of this class for all trace and logger operations

  /** The standard <code>IPCECommTraceProducer</code> object */
  private static IPCECommTraceProducer ms_commTraceProducer = null;
  private static Map<String, IPCECommTraceProducer> name2CommTraceProducer = new HashMap<String, IPCECommTraceProducer>();

  /** The current configuration */
  private static IPCEConfig m_configuration = null;

  /** Set while a change listener rereads its section; guarded by the class lock */
  private static boolean ms_rereadSection = false;

  /**
   * Returns the <code>IPCECommTraceProducer</code> object
   *
   * @return the <code>IPCECommTraceProducer</code> object
   */
  public static IPCECommTraceProducer getCommTraceProducer() {
    return ms_commTraceProducer;
  }

  public static void configureCommTrace(IPCEConfig configuration) {
    // Sets ms_context, which the section overload and createFileAppender log through. Call this
    // before getCommTraceProducer(String).
    ms_context = PCEContextFactory.getContextForClass(PCECommTrace.class);
    ms_context.getStartupTrace().traceMethodEntry("configureCommTrace", (Object) null);

    // A null configuration keeps the stored one.
    if (configuration != null) {
      m_configuration = configuration;
    }

    configureCommTrace(configuration, STD_COMM_TRACE);
  }

  /**
   * Reconfigure the PCECommTrace object
   *
   * @param configuration - new configuration to set
   * @param sectionName the name of the section to configure
   */
  public static synchronized void configureCommTrace(IPCEConfig configuration, String sectionName) {
    // Each section is set up only once, unless its change listener rereads it. Later calls for the
    // same name return here and keep the existing producer and appenders.
    if (name2CommTraceProducer.containsKey(sectionName) && !ms_rereadSection) {
      return;
    }

    Map myConfigParams = null;

    try {
      // Parameters come from the stored configuration, not from the argument.
      // IllegalArgumentException is treated as "section not found".
      myConfigParams = m_configuration.getParams(OWNER, sectionName);
    }
    catch (IllegalArgumentException e) {
    }
    
    // if nothing is found then search under the name of this class. This is here for older configurations.
    if ( myConfigParams == null ) {
    	try {
            myConfigParams = m_configuration.getParams(PCECommTrace.class.getName(), sectionName);
          } catch (IllegalArgumentException e) {
          }
    }
    
    // The producer is created and registered even without parameters, so any name still yields a
    // producer. Additivity off keeps entries out of parent loggers' appenders.
    Logger commTraceLogger = Logger.getLogger(sectionName);
    commTraceLogger.setAdditivity(false);
    PCELog4jCommTraceProducer commTraceProducer = (PCELog4jCommTraceProducer) name2CommTraceProducer.get(sectionName);
    boolean isNewSection = commTraceProducer == null;
    if (isNewSection) {
      commTraceProducer = new PCELog4jCommTraceProducer(commTraceLogger);
      name2CommTraceProducer.put(commTraceLogger.getName(), commTraceProducer);
    }
    // Only the first standard section becomes the default, and only if setCommTraceProducer has
    // not already set one.
    if (ms_commTraceProducer == null && STD_COMM_TRACE.equals(sectionName)) {
      ms_commTraceProducer = commTraceProducer;
    }
    
    if (myConfigParams != null) {
      ms_context.getStartupTrace().traceRaw(16,
                                                  "configureTracing",
                                                  "Parsing configuration data for commTracing");

      FileAppender rfa = createFileAppender(myConfigParams);
      if (rfa != null) {
        // Old appenders are removed only once a new file appender exists; if creation failed they
        // stay.
        commTraceLogger.removeAllAppenders();
        String bufferSizeStr = (String) myConfigParams.get("bufferSize");
        // A missing, non-numeric or non-positive bufferSize gives a direct, synchronous appender.
        int bufferSize = 0;
        try {
          bufferSize = bufferSizeStr == null ? 0 : Integer.valueOf(bufferSizeStr).intValue();
        }
        catch (Exception e) {
          // ignore wrong formatet string
        }
        if (bufferSize > 0) {
          AsyncAppender asyncAppender = new AsyncAppender();
          asyncAppender.addAppender(rfa);
          asyncAppender.setBufferSize(bufferSize);
          // With blocking off, log4j discards events when the buffer is full instead of stalling
          // the tracing thread.
          asyncAppender.setBlocking(false);
          commTraceLogger.addAppender(asyncAppender);
        }
        else {
          commTraceLogger.addAppender(rfa);
        }
        // Level ALL lets every comm trace event reach the appender.
        commTraceLogger.setLevel(Level.ALL);
        // Wenn EIS-IDs angegeben sind, trage diese in Liste ein
        commTraceProducer.resetEisIds();
        String enabledIds = (String) myConfigParams.get("ListOfEIS");
        if (enabledIds != null) {
          StringTokenizer st = new StringTokenizer(enabledIds, ",");
          while (st.hasMoreTokens()) {
            commTraceProducer.enableEisId(st.nextToken().trim());
          }
        }
      }
      // The listener is added once per section when parameters exist, even if no appender could be created.
      if (isNewSection) {
        addListener(configuration, sectionName);
      }
    }
  }

  /**
   * Creates single rolling file appender, depending on if rolling should be done daily or by size.
   * @param myConfigParams configuration parameter
   * @return rolling file appender
   */
  protected static FileAppender createFileAppender(Map myConfigParams) {
    FileAppender rfa;
    try {
      boolean useDailyRollingFileAppender = false;
      try {
        // Boolean parsing is true only for "true" in any case; a missing value gives false.
        useDailyRollingFileAppender = new Boolean((String) myConfigParams.get("UseDailyRollingFileAppender")).booleanValue();
      }
      catch (Exception e) {
        //ignore, means that daily rolling file appender will not be used
      }

      if (useDailyRollingFileAppender) {
        rfa = PCEUtil.createDailyRollingFileAppender(myConfigParams,
                                                     new PCELog4jLayoutCommTraceStd(),
                                                     "CommTrace",
                                                     "ctr", // extension = commtrace
                                                     ".",   // directory
                                                     "-1",
                                                     "'.'yyyy-MM-dd");  // default date pattern
      }
      else {
        rfa = PCEUtil.createRollingFileAppender(myConfigParams,
                                                new PCELog4jLayoutCommTraceStd(),
                                                "CommTrace",
                                                "ctr",
                                                ".",
                                                "5mb",
                                                "-1",
                                                "5");
      }
    }
    catch (IOException e) {
      // Returning null tells the caller to keep the current appenders.
      ms_context.getStartupLog().logException(350043L,
          PCEProcessingErrorCodes.getInstance(),
          2, 3,
          "Can't create RollingFileAppender for CommTrace", e);
      rfa = null;
    }
    return rfa;
  }

  /**
   * Add a listener for changes of configuration
   *
   * @param configuration - the configuration
   * @param sectionName the name of the section the listener is for
   */
  private static void addListener(IPCEConfig configuration, String sectionName) {
    configuration.addSectionChangedListener(new PCEConfigChangedAdapter() {
      @Override
      public void sectionChanged(String sectionOwner, String sectionName, Map params) {
        // reread the configuration
        try {
          // Rereads the changed section from the stored configuration.
          synchronized (PCECommTrace.class) {
            ms_rereadSection = true;
            try {
              PCECommTrace.configureCommTrace(m_configuration, sectionName);
            }
            finally {
              ms_rereadSection = false;
            }
          }
          ms_context.getTrace().traceRaw("sectionChanged", "Set new configuration parameters for CommTrace");
        }
        catch (Exception e) {
          // Problems with the param file logging
          ms_context.getLog().logException(350044L,
              PCEProcessingErrorCodes.getInstance(),
              2, 3,
              "Cannot reread CommTrace-Configuration", e);
        }
      }
    }, OWNER, sectionName);
  }

  public static void setCommTraceProducer(IPCECommTraceProducer commTraceProducer) {
    // Replaces the default producer; configureCommTrace does not overwrite a non-null default.
    ms_commTraceProducer = commTraceProducer;
  }

  public static synchronized IPCECommTraceProducer getCommTraceProducer(String name) {
    if (!name2CommTraceProducer.containsKey(name)) {
      // Unknown names are configured on first request, which registers a producer under that name.
      configureCommTrace(m_configuration, name);
    }
    IPCECommTraceProducer commTraceProducer = name2CommTraceProducer.get(name);
    return commTraceProducer;
  }
}
