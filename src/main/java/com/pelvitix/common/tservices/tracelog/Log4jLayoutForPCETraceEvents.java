package com.pelvitix.common.tservices.tracelog;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

public class Log4jLayoutForPCETraceEvents extends Layout {
	/*
	 * class-scope string constants
	 */
	/**
	 * Version Control string
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jLayoutForPCETraceEvents.java $, $Revision: 1.3 $, $Date: 2011/06/09 16:32:12CEST $";

	/*
	 * object-scope variables
	 */

	protected PCETraceFormatter m_formatter = new PCETraceFormatter();

	public Log4jLayoutForPCETraceEvents() {
	}

	/**
	 * @return true, this layout ignores a throwable object that might be passed as part of the
	 *         logging event.
	 */
	public boolean ignoresThrowable() {
		return true;
	}

	/**
	 * No options to activate.
	 */
	public void activateOptions() {
	}

	/**
	 * Tracing is potentially an extremely crucial thing: if an error pops up when tracing, the
	 * initial bug is buried behind that tracing exception. Therefore we filter all exceptions
	 * happening when formatting tracing and replace the tracing by an exception message.
	 * 
	 * @param logEvent
	 *            the event containing a PCETraceEvent for tracing
	 * 
	 */
	public String format(LoggingEvent logEvent) {
		// Any exception, including ClassCastException for a message that is not a PCETraceEvent,
		// becomes a text line instead of leaving Log4j.
		String string = null;
		try {
			string = formatImpl(logEvent);
		} catch (Exception e) {
			try {
				// Concatenation calls logEvent.toString(), which can itself throw. The inner
				// fallback is a constant string for that case.
				string = "Trace error with " + logEvent + " \n(" + e + ").";
			} catch (Exception e2) {
				string = "Trace error.";
			}
		}
		return string;
	}

	private String formatImpl(LoggingEvent logEvent) {
		Object message = logEvent.getMessage();
		if (message instanceof String)
			return (String) message;

		PCETraceEvent evt = (PCETraceEvent) message;
		m_formatter.formatTraceInfo(evt);
		StringBuffer output = m_formatter.getFormattedData();
		// Trace output is always masked through the shared PCEPciTrace instance, while String
		// messages return earlier and skip masking.
		String pciComplientOutput = PCEPciTrace.getInstance().maskConfidentials(output.toString());
		return pciComplientOutput;
	}
}
