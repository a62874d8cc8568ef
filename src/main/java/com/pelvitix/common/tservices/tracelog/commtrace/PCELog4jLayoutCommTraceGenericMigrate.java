/*
 * A generic layout whose events are formatted by the migrate formatter, while the header still
 * lists the formats from the shared generic formatter.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Format all events using PCECommTraceFormatterGenericMigrate.
 */
public class PCELog4jLayoutCommTraceGenericMigrate extends
		PCELog4jLayoutCommTraceGeneric {
	boolean firstGetHeader = true;
	
	public PCELog4jLayoutCommTraceGenericMigrate() {
		super();
		m_formatter = new PCECommTraceFormatterGenericMigrate();
	}
}
