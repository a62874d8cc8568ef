package com.pelvitix.common.tservices.tracelog.commtrace;

import java.util.Date;

/**
 * Event passed to a producer. The producer calls preLog just before logging, so fields filled
 * there can still be missing at construction.
 */
public interface IPCECommTraceEvent {
	Date getTimestamp();
	String getId();
	/**
	 * Will be called by a producer before logging the event.
	 * It is a callback to realise customizations
	 * 
	 */
	void preLog();
}
