package com.pelvitix.common.tservices.tracelog.commtrace;

/**
 * Formats the CommunicationTrace events with the default
 * PCECommTraceFormatter.
 * 
 */
public class PCELog4jLayoutCommTraceString
extends PCELog4jLayoutForCommTraceEvents {
}
