package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Format all "date|pci client id|direction <-|-> |Method|data" with
 * one message per line.
 *
 */
public class PCELog4jLayoutCommTraceMinimal extends
		PCELog4jLayoutForCommTraceEvents {
	public PCELog4jLayoutCommTraceMinimal() {
		super();
		// Each layout gets its own formatter instance.
		m_formatter = new PCECommTraceFormatterMinimal();
	}
}
