/*
 * Writes one line per generic communication trace entry: the entry's format is looked up by its
 * id, the timestamp is put into the entry's insert map, and the format's message pattern renders
 * that map, followed by a newline.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.types.PCEException;

import java.util.Map;

public class PCECommTraceFormatterGenericMigrate extends PCECommTraceFormatterGeneric {
	
	@Override
	public void formatCommTraceInfo(PCECommTraceData data) {
		clearBuffer();
		PCECTGenericFormat ctFormat = getFormat(data.getId());
		
		Map inserts = data.getInserts();
		updateBytesAsString(data, ctFormat);
		
		if (data.getTimestamp() != null) {
			inserts.put("timestamp", data.getTimestamp());
		}
		
		Throwable ex = data.getException();
		if (ex instanceof PCEException) {
			PCEException exception = (PCEException)ex;
			// For a PCEException that wraps another exception, the wrapped original exception is
			// shown instead of the wrapper.
			if(exception.getOriginalException() != null)
				ex = exception.getOriginalException();
			String exStr = "Trace of an event or exception:\nPCEException: " + ex + "\n";
			data.setBytesAsString(exStr);
		} else if (ex instanceof Throwable) {
			String exStr = "Trace of an event or exception:\nPCEException: " + ex + "\n";
			data.setBytesAsString(exStr);
		} else if (ex != null) {
			String exStr = "Object: " + ex + "\n";
			data.setBytesAsString(exStr);
		}
		
		String formatted = ctFormat.getMessageFormat().format(inserts);
		
		append(formatted)
			.append('\n');
	}
}
