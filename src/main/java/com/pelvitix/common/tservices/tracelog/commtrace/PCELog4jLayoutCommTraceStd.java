package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Formats all CommunicationTrace events with the default
 * PCECommTraceFormatter.
 * 
*/
public class PCELog4jLayoutCommTraceStd extends
		PCELog4jLayoutForCommTraceEvents {


}
