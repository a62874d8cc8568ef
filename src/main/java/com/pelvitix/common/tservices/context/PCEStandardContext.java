package com.pelvitix.common.tservices.context;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import javax.naming.Context;

/**
 * Holds the trace, log, config and JNDI context for one class. While trace or log are unset,
 * getTrace and getLog fall back to the startup producers.
 */
@PCENoAopTrace
public class PCEStandardContext implements IPCEContext
{

	// related class for this context
	protected Class m_relatedClass;

	// trace producer
	IPCETraceProducer m_trace;
	
	// startup-trace producer
	protected IPCETraceProducer m_startupTrace;

	// log producer
	protected IPCELogProducer m_log;
	
	// startup-log producer
	protected IPCELogProducer m_startupLog;
	
	// configuration
	protected IPCEConfig m_config;
	
	// jndi-context
	protected Context m_jndiContext;
	
    // class and version infos
    protected String m_className = null;
    protected String m_classVersionInfo = null;
    
	/**
	 * sets the class informations
	 * 
	 * @param className the class name
	 * @param version the version infos
	 */
    public void setClassInfo(String className,String version)
    {
    	// Unlike the init methods, this overwrites existing values without any check.
    	m_className = className;
    	m_classVersionInfo = version;
    }
    
	/**
	 * get the class name
	 * @return the class name
	 */
    public String getClassName()
    {
    	return m_className;
    }
    /**
	 * get the version information
	 * @return the version infos as string
	 */
    public String getClassVersionInfo()
    {
        return m_classVersionInfo;
  
    }
    
    /**
     * Creates an instance of <code>PCEStandardContext</code>
     *
     */
    public PCEStandardContext(Class relatedClass)
    {
    	// set the related class 
    	m_relatedClass = relatedClass;
    }

    
/**
 * @return Returns the relatedClass.
 */
public Class getRelatedClass() {
	return m_relatedClass;
}

/**
 * @return the trace, or the startup-trace while the trace isn't set
 */
public IPCETraceProducer getTrace() 
{
	// returns startup-trace when trace isn't initialized
	if (m_trace==null)
		return m_startupTrace;

	// return trace when initialized
	return m_trace;
}

/**
 * @return the startup-trace
 */
public IPCETraceProducer getStartupTrace()
{
	return m_startupTrace;
}

/**
 * @return the log, or the startup-log while the log isn't set
 */
public IPCELogProducer getLog() 
{

	// returns startup-log when log isn't initialized
	if (m_log==null)
		return m_startupLog;

	// return log when initialized
	return m_log;
}

/**
 * @return the startup-log
 */
public IPCELogProducer getStartupLog()
{
	return m_startupLog;
}

/**
 * Method getConfig returns the config interface
 * 
 * @return IPCEConfig
 */
public IPCEConfig getConfig()
{
	return m_config;
}

/**
 * @return the JNDI context
 */
public Context getJNDIContext() 
{
	return m_jndiContext;
}

/**
 * Method initTraceAndLog : all by PCE-Framework allocated resources
 * will be registered within the context.
 * 
 * @param trace
 * @param log
 */
public void initTraceAndLog(IPCETraceProducer trace, IPCELogProducer log)
{
	// A non-null producer may be set only once. Passing null is always allowed and clears it, so
	// getTrace and getLog then fall back to the startup producers.
	if (m_trace !=null && trace!=null) throw new IllegalArgumentException("Trace is already set.");
	m_trace = trace;

	if (m_log !=null && log!=null) throw new IllegalArgumentException("Log is already set.");
	m_log = log;
}


	/**
	 * Method initStartupTraceAndStartupLog 
	 * @param trace
	 * @param log
	 */
	public void initStartupTraceAndStartupLog(IPCETraceProducer trace, IPCELogProducer log)
	{
		if (m_startupTrace !=null && trace!=null) throw new IllegalArgumentException("Startup-Trace is already set.");
		m_startupTrace = trace;

		if (m_startupLog !=null && log!=null) throw new IllegalArgumentException("Startup-Log is already set.");
		m_startupLog = log;
	}

/**
 * Method initConfig 
 * @param config
 */
public void initConfig(IPCEConfig config)
{
	// A non-null config may be set only once. Passing null always clears it.
	if (m_config !=null && config!=null) throw new IllegalArgumentException("Config is already set.");
	m_config = config;
}


/**
	 * Method initJndiContext 
	 * @param jndiContext
	 */
	public void initJndiContext(Context jndiContext)
	{
		// A non-null context may be set only once. Passing null always clears it.
		if (m_jndiContext !=null && jndiContext!=null) throw new IllegalArgumentException("JndiContext is already set.");
		m_jndiContext = jndiContext; 
	}

}
