/*
 * Sets up and fills in the shared context objects that give classes their tracing, logging,
 * configuration and JNDI access. init() loads the configuration through PCEConfigSwitch, opens a
 * JNDI InitialContext, and configures trace, log and CommTrace in turn. It then registers
 * listeners so that later changes to named configuration sections make the trace or log re-read
 * the matching settings. The initContext variants and patchContext copy the prepared tracers,
 * loggers, configuration and JNDI context into a PCEStandardContext. initContext hands out full
 * per-class setup only after init() has run to its end.
 */
package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChangedListener;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.config.exception.PCEConfigNotInitializedException;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.context.PCEStandardContext;
import com.pelvitix.common.tservices.tracelog.commtrace.PCECommTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PCEStandardContextPreparer {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCEStandardContextPreparer.java $, $Revision: 1.5 $, $Date: 2009/06/16 17:21:20CEST $";
	
	/**
	 * Reassigned on every init() call; only used here to reach the startup log when one of the
	 * init steps fails.
	 */
	public static IPCEContext ms_context = null;
	private IPCEConfig m_configuration = null;
	/**
	 * Becomes true at the end of init() even if trace, log or CommTrace configuration threw. Only
	 * a configuration load failure leaves it false.
	 */
	private boolean m_configurationDone = false;
	/**
	 * Stays null if the InitialContext could not be created, and is then passed on as null to
	 * logging and to every context.
	 */
	private Context m_jndiContext = null;
	private PCETrace m_trace = new PCETrace();
	private PCELog m_log = new PCELog();

	public void init() {
		ms_context = PCEContextFactory.getContextForClass(PCEStandardContextPreparer.class);
		try {
			// PCEConfigSwitch.init() has to run before getConfig(). If either throws, the failure
			// is logged as 350047 and init() returns early, so no listeners are registered and
			// both initContext variants keep returning false.
			PCEConfigSwitch.init(); 
			m_configuration = PCEConfigSwitch.getConfig();
		} catch (PCEConfigNotInitializedException e) {
			ms_context.getStartupLog().logException(350047L,
					                                1,
					                                "",
					                                e);
			m_configuration = null;
			return;
		}

		try {
			// A naming failure is logged as 350048 but does not stop init(); logging is then
			// configured without a JNDI context.
			m_jndiContext = new InitialContext();
		} catch (NamingException e1) {
			ms_context.getStartupLog().logException(350048L,
					                                PCEProcessingErrorCodes.getInstance(),
					                                2,
						 							3,
						 							"",
						 							e1);
		}
		
		// init trace/log with config
		try {
    		// Trace, log and CommTrace each sit in their own try block, so a failure in one is
    		// logged (350049, 350050, 350051) and the remaining steps still run.
    		m_trace.configureTracing(m_configuration);
		}
		catch(Exception e) {
			ms_context.getStartupLog().logException(350049L,
					                                PCEProcessingErrorCodes.getInstance(),
					                                2,
												    1,
												    "Exception during configuration of tracing",
												    e);
		}
		
		try {
    		m_log.configureLogging(m_configuration, m_jndiContext);
		}
		catch(Exception e) {
			ms_context.getStartupLog().logException(350050L,
					                                PCEProcessingErrorCodes.getInstance(),
					                                2,
												    1,
												    "Exception during configuration of logging",
												    e);
		}
		
		// insert CommTrace configuration
		try {
			PCECommTrace.configureCommTrace(m_configuration);
		}
		catch(Exception e) {
			ms_context.getStartupLog().logException(350051L,
					                                PCEProcessingErrorCodes.getInstance(),
					                                2,
												    1,
												    "Exception during configuration of CommTracing",
												    e);
		}
		
		m_configurationDone = true;

        // let the error description reader load its configuration
        PCEErrorDescriptionReader.getInstance().getConfiguration();

        // add listeners for config changes
        // trace file appender
        IPCEConfigChangedListener l = new PCEConfigChangedAdapter()
        {
         @Override
         public void sectionChanged(String sectionOwner,String sectionName,Map params)
         {
        	 m_trace.rereadRollingFileAppenderConfiguration();
         }
        };
        // A change to the TraceFile section makes only the trace's rolling file appender re-read
        // its settings.
        m_configuration.addSectionChangedListener(l, PCETrace.PCETRACE_SECTION_OWNER, "TraceFile");
        
        // trace points
        l = new PCEConfigChangedAdapter()
        {
         @Override
         public void sectionChanged(String sectionOwner,String sectionName,Map params)
         {
        	 m_trace.rereadTracePointConfiguration();
         }
        };
        // One listener object serves all three trace point sections, so a change in any of them
        // re-reads the whole trace point configuration.
        m_configuration.addSectionChangedListener(l, PCETrace.PCETRACE_SECTION_OWNER, "TraceFileTracePoints");
        m_configuration.addSectionChangedListener(l, PCETrace.PCETRACE_SECTION_OWNER, "TraceDBTracePoints");
        m_configuration.addSectionChangedListener(l, PCETrace.PCETRACE_SECTION_OWNER, "TraceJDeviceTracePoints");
        
        // log
        l = new PCEConfigChangedAdapter()
        {
         @Override
         public void sectionChanged(String sectionOwner,String sectionName,Map params)
         {
        	 m_log.rereadRollingFileAppenderConfiguration();
         }
        };
        m_configuration.addSectionChangedListener(l, PCELog.PCELOG_SECTION_OWNER, "LogFile");
        
        // Log database and event appenders each get their own listener, so a change re-reads only
        // that appender.
        l = new PCEConfigChangedAdapter()
        {
         @Override
         public void sectionChanged(String sectionOwner,String sectionName,Map params)
         {
        	 m_log.rereadDBAppenderConfiguration();
         }
        };
        m_configuration.addSectionChangedListener(l, PCELog.PCELOG_SECTION_OWNER, "LogDB");

        l = new PCEConfigChangedAdapter()
        {
         @Override
         public void sectionChanged(String sectionOwner,String sectionName,Map params)
         {
        	 m_log.rereadEventAppenderConfiguration();
         }
        };
        m_configuration.addSectionChangedListener(l, PCELog.PCELOG_SECTION_OWNER, "LogPceEvent");
	}

	public boolean initContext(IPCEContext context,
			                       @SuppressWarnings("rawtypes")
					Class cls) {
		
		// The cast fails with ClassCastException for any IPCEContext that is not a
		// PCEStandardContext.
		PCEStandardContext stdContext = (PCEStandardContext)context;

		// The startup tracer and logger are set even when configuration is not done, so the
		// context can still report startup problems.
		stdContext.initStartupTraceAndStartupLog(m_trace.getStartupTracer(), m_log.getStartupLogger());
		if(m_configurationDone) {
		    stdContext.initTraceAndLog(m_trace.createTracer(cls), m_log.createLogger(cls));
		    stdContext.initConfig(m_configuration);
		    stdContext.initJndiContext(m_jndiContext);
		    return true;
		}
		
		return false;
	}

	
	/**
	 * Same as the other initContext, except that the tracer also receives classSimpleName; the
	 * logger is still built from proxyClass alone.
	 */
	public boolean initContext(IPCEContext context,
                               @SuppressWarnings("rawtypes")
            			           Class proxyClass,
            			           String classSimpleName) {

		PCEStandardContext stdContext = (PCEStandardContext)context;

		stdContext.initStartupTraceAndStartupLog(m_trace.getStartupTracer(), m_log.getStartupLogger());
		if(m_configurationDone) {
		    stdContext.initTraceAndLog(m_trace.createTracer(proxyClass, classSimpleName), m_log.createLogger(proxyClass));
		    stdContext.initConfig(m_configuration);
		    stdContext.initJndiContext(m_jndiContext);
		    return true;
		}
		
		return false;
	}
	
	public void patchContext(IPCEContext context) {
		PCEStandardContext stdContext = (PCEStandardContext)context;
		
		IPCETraceProducer trace = context.getTrace();
		// The name and version are taken over only when the context already has a trace. Otherwise
		// classSimpleName stays null and setClassInfo is skipped for the new tracer and logger.
		String classSimpleName = null;
        String versionString = "";
		if(trace != null) {
		  classSimpleName = stdContext.getClassName();
		  versionString = stdContext.getClassVersionInfo();
		}
		 
	    // Rebuilds trace and log for the context's related class without checking
	    // m_configurationDone, then overwrites the context's config and JNDI fields with the
	    // current values.
	    trace = m_trace.createTracer(stdContext.getRelatedClass(), classSimpleName);
	    IPCELogProducer log = m_log.createLogger(stdContext.getRelatedClass());
	    if(classSimpleName != null) {
	      trace.setClassInfo(classSimpleName, versionString);
	      log.setClassInfo(classSimpleName, versionString);
	    }
	    
	    stdContext.initTraceAndLog(trace, log);
	    stdContext.initConfig(m_configuration);
	    stdContext.initJndiContext(m_jndiContext);
	}
}
