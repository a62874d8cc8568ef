package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.util.PCEServerUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Logs communication trace events via a wrapped log4j logger.
 */
public class PCELog4jCommTraceProducer implements IPCECommTraceProducer {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCELog4jCommTraceProducer.java $, $Revision: 1.9 $, $Date: 2008/07/30 16:38:03CEST $";
	
	/**
	 * Synchronized because enabling and disabling may run while other threads check activation.
	 */
	Set m_enabledEisIds;
	Logger m_wrappedLog4jLogger;
	
	public PCELog4jCommTraceProducer (Logger wrappedLog4jLogger) {
		m_enabledEisIds = Collections.synchronizedSet(new HashSet());
		m_wrappedLog4jLogger = wrappedLog4jLogger;
	}
	
	public void resetEisIds() {
		m_enabledEisIds.clear();
	}
	
	public void enableEisId(String eisId) {
		if(eisId == null) {
			throw new IllegalArgumentException("Parameter 'eisId' is null");
		}
		m_enabledEisIds.add(eisId);
	}

	public void disableEisId(String eisId) {
		if(eisId == null) {
			throw new IllegalArgumentException("Parameter 'eisId' is null");
		}
		m_enabledEisIds.remove(eisId);
	}

	public Set getEnabledEisIds() {
		// Returns a copy; changing it does not affect tracing.
		synchronized (m_enabledEisIds) {
			return new HashSet(m_enabledEisIds);
		}
	}

	/**
	 * "*" activates tracing for every EIS id. A null id throws, so every trace overload rejects a
	 * null EIS id.
	 */
	public boolean isCommTraceActivated(String eisId) {
		if(eisId == null) {
			throw new IllegalArgumentException("Parameter 'eisId' is null");
		}
		else if(m_enabledEisIds.contains(eisId) || m_enabledEisIds.contains("*")) {
			return true;
		}
		return false;
	}

	/**
	 * Create an PCECommunicationTraceEvent, and logs it. 
	 * If the communication trace is not activated, nothing happens
	 * 
	 * @param aWsId active PCI Client ID
	 * @param aEISId ID of EIS as configured in the "EISs"
	 * @param aClassname Java class of the object
	 * @param oEventExcept Either an event or an exception
	 * @param aMethodName name of the method or null if not applicable
	 * @param aDataArray data (SQL-data, arguments, return value, ...)
	 */
	public void traceCommunication(
			String aWsId,
			String aEISId,
			String aClassname,
			Object oEventExcept,
			String aMethodName,
			byte[] aDataArray )
	{
		// The check runs first so no event is built when tracing is off.
		if(isCommTraceActivated(aEISId)) {
	    	IPCECommTraceEvent evt = new PCECommTraceEvent(
					PCEServerUtil.getServerName(),
					aWsId,
					aEISId,
					aClassname,
					new Date(),
					oEventExcept,
					aMethodName,
					aDataArray);
	    	try {
	    		// Logged at Level.ALL, so it is written only when the wrapped logger's effective
	    		// level is ALL. Unlike the other overloads, this path does not call preLog().
	    		m_wrappedLog4jLogger.log(Level.ALL, evt);
	    	}
	    	catch(Exception e) {
	    		// log4j Exception - ignore
	    	}
		}
	}

	
	/**
     * Create an PCECommunicationTraceEvent, and logs it. 
     * If the communication trace is not activated, nothing happens
     * 
	 * @param aWsId active PCI Client ID
	 * @param aEISId ID of EIS as configured in the "EISs"
	 * @param aClassname Java class of the object
	 * @param oEventExcept Either an event or an exception
	 * @param aMethodName name of the method or null if not applicable
	 * @param aDataArray data (SQL-data, arguments, return value, ...)
     * @param encoding encoding of the data, if null the platform default
     * is used
	 */
	public void traceCommunication(
		String aWsId,
		String aEISId,
		String aClassname,
		Object oEventExcept,
		String aMethodName,
		byte[] aDataArray,
		String encoding )
	{
		// A null encoding falls back to the overload without one.
		if (encoding == null)
			traceCommunication(aWsId, aEISId, aClassname, oEventExcept,
					aMethodName, aDataArray);
		else {
			if(isCommTraceActivated(aEISId)) {
				IPCECommTraceEvent evt = new PCECommTraceEvent(
						PCEServerUtil.getServerName(),
						aWsId,
						aEISId,
						aClassname,
						new Date(),
						oEventExcept,
						aMethodName,
						aDataArray,
						encoding);
		    	log(evt);
			}
		}
	}

	
	/**
     * Create an PCECommunicationTraceEvent, and logs it. 
     * If the communication trace is not activated, nothing happens
     * 
 	 * @param isRequest indicates wether it is a request (true) or a response (false), may also be null if not applicable
 	 * @param hostname name of the communication partner, may be null if not applicable or unknow
	 * @param aWsId active PCI Client ID
	 * @param aEISId ID of EIS as configured in the "EISs"
	 * @param aClassname Java class of the object
	 * @param oEventExcept Either an event or an exception
	 * @param aMethodName name of the method or null if not applicable
	 * @param aDataArray data (SQL-data, arguments, return value, ...)
     * @param encoding encoding of the data, if null the platform default
     * is used
	 */
	public void traceCommunication(
		String aWsId,
		String aEISId,
		Boolean isRequest,
		String hostname,
		String aClassname,
		Object oEventExcept,
		String aMethodName,
		byte[] aDataArray,
		String encoding )
	{
		if(isCommTraceActivated(aEISId)) {
			PCECommTraceEvent evt = new PCECommTraceEvent(
					PCEServerUtil.getServerName(),
					aWsId,
					aEISId,
					aClassname,
					new Date(),
					oEventExcept,
					aMethodName,
					aDataArray,
					encoding);
	    	// Direction and host are set after construction; a null direction prints no direction
	    	// line.
	    	evt.setIsRequest(isRequest);
	    	evt.setHostName(hostname);
	    	log(evt);
		}
	}
	
	/**
     * Create an PCECommunicationTraceEvent, and logs it. 
     * If the communication trace is not activated, nothing happens
     * 
 	 * @param isRequest indicates wether it is a request (true) or a response (false), may also be null if not applicable
 	 * @param hostname name of the communication partner, may be null if not applicable or unknow
	 * @param aWsId active PCI Client ID
	 * @param aEISId ID of EIS as configured in the "EISs"
	 * @param aClassname Java class of the object
	 * @param aMethodName name of the method or null if not applicable
	 * @param traceMsg Trace message
	 */
	public void traceCommunication(
        String aWsId,
        String aEISId,
        Boolean isRequest,
        String hostname,
        String aClassname,
        String aMethodName,
        String traceMsg
		)
	{
		if(isCommTraceActivated(aEISId)) {
			// Data and encoding are null, so formatters print the trace message.
			PCECommTraceEvent evt = new PCECommTraceEvent(
					PCEServerUtil.getServerName(),
					aWsId,
					aEISId,
					aClassname,
					new Date(),
					null,
					aMethodName,
					null,
					null);
	    	evt.setTraceMsg(traceMsg);
	    	evt.setIsRequest(isRequest);
	    	evt.setHostName(hostname);
	    	log(evt);
		}
	}

	public void traceCommunication(IPCECommTraceEvent event) {
		// The event's id is checked as its EIS id; a null id throws.
		if(isCommTraceActivated(event.getId())) {
			log(event);
		}
	}	
	
	/**
	 * log event via log4j.
	 */
	private void log(IPCECommTraceEvent event) {
		// preLog runs before the logger passes the event to layouts. All exceptions are swallowed
		// so tracing never breaks the caller.
		try {
			event.preLog();
			m_wrappedLog4jLogger.log(Level.ALL, event);
		} catch(Exception e) {
    		// log4j Exception - ignore
		}
	}
}
