/*
 * Log4j layout that formats events through the shared generic formatter and, once activated,
 * supplies a header describing every configured format. activateOptions and each rollover turn the
 * header on. Rollover also counts files, and the header line shows that count, the current date
 * and any active condition.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Format all events using PCECTGenericFormat.
 */
public class PCELog4jLayoutCommTraceGeneric extends PCELog4jLayoutForCommTraceEvents {
    /**
     * Stays false until activateOptions or rollover is called; while it is false, getHeader
     * returns null.
     */
    private boolean isHeaderActivated = false;
    private int fileNumber = 0;
    private String fileName = null;
		
	public PCELog4jLayoutCommTraceGeneric() {
		super();
		m_formatter = PCECommTraceFormatterGeneric.getInstance();
	}
	
	public String getHeader() {
		if(!isHeaderActivated)
			return null;
		
		StringBuffer header = new StringBuffer(100);
		header.append("\n\n##Header Generic  (")
			.append(new Date())
			.append(" #")
			.append(fileNumber)
			.append(")");
		
		String conditionStr = getConditionStr();
		if(conditionStr != null) {
			header.append(" Cond=(").append(conditionStr).append(")");
		}
		header.append("\n");
		
		Map id2formats = PCECommTraceFormatterGeneric.getInstance().getId2formats();
		Iterator iter = id2formats.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry entry = (Map.Entry)iter.next();
			header.append("## id=[").append(entry.getKey());
			PCECTGenericFormat format = (PCECTGenericFormat)entry.getValue();
			header.append("] mode=[").append(format.getModeStr());
			String format2 = format.getMessageFormat().getOriginalFormat();
			// Newlines in a pattern are written as a backslash followed by n, so each format stays
			// on one header line.
			format2 = format2.replaceAll("\n", "\\\\n");
			header.append("] format=[").append(format2);
			header.append("] locale=[").append(format.getMessageFormat().getLocale());
			if (format.getParserId() != null) {
				header.append("] parserId=[").append(format.getParserId());	
			}
			header.append("]\n");
		}
		header.append("\n");
			
		return header.toString();
	}
	
	public void rollover(String fileName) {
		fileNumber++;
		this.isHeaderActivated = true;
	}

	public void activateOptions() {
		this.isHeaderActivated = true;
		super.activateOptions();
	}
}
