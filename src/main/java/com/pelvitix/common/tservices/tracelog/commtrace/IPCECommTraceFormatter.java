/*
 * Declares a formatter contract: formatCommTraceInfo takes a comm trace event, and
 * getFormattedData returns the formatted text as a StringBuffer.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

public interface IPCECommTraceFormatter {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/IPCECommTraceFormatter.java $, $Revision: 1.4 $, $Date: 2010/02/25 11:06:22CET $";

  public void formatCommTraceInfo(IPCECommTraceEvent event);
  public StringBuffer getFormattedData();
}
