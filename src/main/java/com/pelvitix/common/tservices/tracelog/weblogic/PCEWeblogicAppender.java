package com.pelvitix.common.tservices.tracelog.weblogic;

import com.pelvitix.common.tservices.tracelog.PCELogEvent;
import com.pelvitix.common.tservices.tracelog.PCELogFormatter;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This class is an appender class which writes all Log Messages into Weblogic.<br>
 * 
 * @see org.apache.log4j.Appender
 */
public class PCEWeblogicAppender extends AppenderSkeleton {
	/** The formatter object */
	PCELogFormatter m_logFormatter = new PCELogFormatter();

	/** An object which writes the messages into the weblogic server */
	IPCEWeblogicLogSupport m_weblogicLogSupport;

	/**
	 * The constructor.<br>
	 * An appender will be created.<br>
	 */
	public PCEWeblogicAppender() {
		try {
			// Loaded by name so this class has no compile-time reference to the weblogic package.
			// The implementation needs a public no-argument constructor and exactly this name.
			Class clss = Class.forName("com.pelvitix.common.tservices.tracelog.weblogic.PCEWeblogicLogSupportImpl");
			m_weblogicLogSupport  = (IPCEWeblogicLogSupport) clss.newInstance ();
			boolean success = m_weblogicLogSupport.initWeblogicLogSupport();
			if (!success) {
				// With no support object, append still formats each event but writes nothing.
				m_weblogicLogSupport = null;
			}
		} catch (final Exception e) {
			e.printStackTrace();
			m_weblogicLogSupport = null;
		}
	}

	/**
	 * This method is called by the <code>doAppend</code> method.<br>
	 * <br>
	 * Write a LoggingEvent into Weblogic.<br>
	 * 
	 * @see org.apache.log4j.AppenderSkeleton#append(org.apache.log4j.spi.LoggingEvent)
	 * @param logEvent The event to be logged.
	 */
	protected void append(final LoggingEvent logEvent) {
		// Every event passed to this appender must carry a PCELogEvent as its message. Any other
		// type throws ClassCastException.
		final PCELogEvent pceLogEvent = (PCELogEvent) logEvent.getMessage();

		// The formatter buffer is reused for each event, so it is cleared first.
		// AppenderSkeleton.doAppend is synchronized, which serializes this use.
		m_logFormatter.clearBuffer();
		m_logFormatter.formatLogInfo(pceLogEvent);
		final String message = m_logFormatter.getFormattedData().toString();
		if (m_weblogicLogSupport != null) {
			// level 2 is a warning, levels 3 and 4 are errors
			switch (pceLogEvent.getLevel()) {
				case 2:
					m_weblogicLogSupport.logWarningMessage(message);
					break;
	
				case 3:
				case 4:
					m_weblogicLogSupport.logErrorMessage(message);
					break;
	
				// Levels 0, 1 and anything above 4 are logged as info.
				default:
					m_weblogicLogSupport.logInfoMessage(message);
					break;
			}
		}
	}

	/**
	 * Does nothing.<br>
	 * 
	 * @see org.apache.log4j.Appender#close()
	 */
	public void close() {
		return;
	}

	/**
	 * This appender does not need a layout to format a LoggingEvent.
	 * 
	 * @see org.apache.log4j.Appender#requiresLayout()
	 */
	public boolean requiresLayout() {
		return false;
	}
}
