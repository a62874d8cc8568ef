package com.pelvitix.common.tservices.tracelog.weblogic;

/**
 *
 * Interface for PCEWeblogicLogSupport. It is defined as an interface so that it can be implemented differently.
 *
 */
public interface IPCEWeblogicLogSupport {

	/**
	 * Initializes the Weblogic Logging. This method has to be called before any logging takes place
	 * @return <code>true</code> if the Weblogic Logging was successfully initialized<br>
	 * <code>false</code>, otherwise
	 */
	public boolean initWeblogicLogSupport ();

	/**
	 * Log an error message into the weblogic logfile
	 * @param message
	 */
	public void logErrorMessage (String message);

	/**
	 * Log an info message into the weblogic logfile
	 * @param message
	 */
	public void logInfoMessage (String message);

	/**
	 * Log a warning message into the weblogic logfile
	 * @param message
	 */
	public void logWarningMessage (String message);


}
