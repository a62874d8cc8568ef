package com.pelvitix.common.tservices.tracelog;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A Log4J Layout supposed to be used with PCELogEvents only
 */
public class Log4jLayoutForPCELogEvents extends Layout {
	/*
	 * class-scope string constants
	 */
	/**
	 * Version Control string
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jLayoutForPCELogEvents.java $, $Revision: 1.3 $, $Date: 2011/01/28 15:06:57CET $";

	/*
	 * object-scope variables
	 */

	protected PCELogFormatter m_formatter = new PCELogFormatter();

	public Log4jLayoutForPCELogEvents() {
	}

	/**
	 * @return true, this layout ignores a throwable object that might be passed as part of the
	 *         logging event.
	 */
	public boolean ignoresThrowable() {
		// Returning true makes Log4j appenders write the throwable themselves, since this layout
		// does not render it.
		return true;
	}

	/**
	 * No options to activate.
	 */
	public void activateOptions() {
	}

	/**
	 * Formats a PCELogEvent; String messages are returned unchanged. Confidential data is
	 * masked when the event carries a PCI trace.
	 * 
	 * @param logEvent
	 *            the event containing a PCELogEvent or a String
	 */
	public String format(LoggingEvent logEvent) {
		Object message = logEvent.getMessage();
		// String messages pass through unformatted and unmasked.
		if (message instanceof String)
			return (String) message;
		
		// Any message other than a String or a PCELogEvent throws ClassCastException out of
		// format.
		PCELogEvent evt = (PCELogEvent) message;
		m_formatter.formatLogInfo(evt);
		StringBuffer output = m_formatter.getFormattedData();
		
		PCEPciTrace pciTrace = evt.getPciTrace();
		String formatted = output.toString();
		// Output is masked only when the event carries its own PCI trace.
		String pciComplientOutput = (pciTrace == null) ? formatted : pciTrace.maskConfidentials(formatted);
		return pciComplientOutput;
	}
}
