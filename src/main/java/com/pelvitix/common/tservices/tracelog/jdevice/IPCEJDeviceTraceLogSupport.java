package com.pelvitix.common.tservices.tracelog.jdevice;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.types.PCEException;

import org.apache.log4j.Appender;

/**
 * This interface declares methods, that are useful to use Classes of <code>JDevice</code>!<br>
 */
public interface IPCEJDeviceTraceLogSupport {

	/** This extended string inclusive the <code>CVS Revision Number</code>*/
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/jdevice/IPCEJDeviceTraceLogSupport.java $, $Revision: 1.1 $, $Date: 2004/05/03 15:38:16CEST $";

	/**
	 * This method configures the standard jDevice trace handler and all jDevice internal objects that have methods to get and set
	 * the trace appender.<br>
	 * the <code>Appender Class</code> must offer a constructor without parameters!<br>
	 * 
	 * @param config Parameter IPCEConfig from where to get the jDevice configuration
	 * @throws PCEException
	 */
	public void configureJDeviceTracing(final IPCEConfig config) throws PCEException;

	/**
	 * This method gets the currently active jDevice trace <code>Appender</code>, which is set by
	 * the <code>configureJDeviceTracing</code> method.
	 * 
	 * @return <code>Appender</code>, the jDevice trace <code>Appender</code>
	 */
	public Appender getJDeviceTraceAppender();

	/**
	 * Tells if the jDevice trace handler was successfully configured.
	 *
	 * @return <code>true</code>, if the jDevice trace handler was successfully configured<br>
	 * <code>false</code>, otherwise
	 */
	public boolean isTraceSuccessfullyConfigured();

	/**
	 * This method configures the standard jDevice log handler and all jDevice internal objects that have methods to get and set
	 * the log appender.<br>
	 * the <code>Appender Class</code> must offer a constructor without parameters!<br>
	 * 
	 * @param config Parameter IPCEConfig from where to get the jDevice configuration
	 * @throws PCEException
	 */
	public void configureJDeviceLogging(final IPCEConfig config) throws PCEException;

	/**
	 * This method gets the currently active jDevice log <code>Appender</code>, which is set by
	 * the <code>configureJDeviceLogging</code> method.
	 * 
	 * @return <code>Appender</code>, the jDevice log <code>Appender</code>
	 */
	public Appender getJDeviceLogAppender();

	/**
	 * Tells if the jDevice log handler was successfully configured.
	 *
	 * @return <code>true</code>, if the jDevice log handler was successfully configured<br>
	 * <code>false</code>, otherwise
	 */
	public boolean isLogSuccessfullyConfigured();
}
