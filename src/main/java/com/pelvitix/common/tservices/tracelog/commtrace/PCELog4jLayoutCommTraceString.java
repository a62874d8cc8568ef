package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Formats the CommunicationTrace events with the
 * PCECommTraceFormatterString: the trace data as text.
 * 
 */
public class PCELog4jLayoutCommTraceString
extends PCELog4jLayoutForCommTraceEvents {
	public PCELog4jLayoutCommTraceString() {
		super();
		m_formatter = new PCECommTraceFormatterString();
	}
}
