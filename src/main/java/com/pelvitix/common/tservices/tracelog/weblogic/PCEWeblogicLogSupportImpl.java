/*
 * Wraps a WebLogic NonCatalogLogger named "PCE" behind the log support interface, so messages can
 * be written to the server log at error, warning or info level. initWeblogicLogSupport has to run
 * first; until it succeeds the logger stays null and every log method silently does nothing.
 */
package com.pelvitix.common.tservices.tracelog.weblogic;

import weblogic.logging.NonCatalogLogger;

/**
 *
 * Implementation of the weblogic log support.  
 *
 */
public class PCEWeblogicLogSupportImpl implements IPCEWeblogicLogSupport {

	NonCatalogLogger m_weblogicLogger = null;

	/* (non-Javadoc)
	 * @see com.pelvitix.common.tservices.tracelog.weblogic.IPCEWeblogicLogSupport#initWeblogicLogSupport()
	 */
	public boolean initWeblogicLogSupport() {
		try {
			m_weblogicLogger = new NonCatalogLogger("PCE");
			return true;
		} catch (final Exception e) {
			// A constructor exception leaves the logger null and is reported only through the
			// false return, not rethrown.
			m_weblogicLogger = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.pelvitix.common.tservices.tracelog.weblogic.IPCEWeblogicLogSupport#logErrorMessage(java.lang.String)
	 */
	public void logErrorMessage(final String message) {
		if (m_weblogicLogger != null) {
			m_weblogicLogger.error(message);
		}
	}

	/* (non-Javadoc)
	 * @see com.pelvitix.common.tservices.tracelog.weblogic.IPCEWeblogicLogSupport#logInfoMessage(java.lang.String)
	 */
	public void logInfoMessage(final String message) {
		if (m_weblogicLogger != null) {
			m_weblogicLogger.info(message);
		}
	}

	/* (non-Javadoc)
	 * @see com.pelvitix.common.tservices.tracelog.weblogic.IPCEWeblogicLogSupport#logWarningMessage(java.lang.String)
	 */
	public void logWarningMessage(final String message) {
		if (m_weblogicLogger != null) {
			m_weblogicLogger.warning(message);
		}
	}
}
