/*
 * Renders each communication trace event as one pipe-separated line, date|client
 * id|direction|method|data, into the inherited buffer, which is cleared at the start of every
 * call. Events given as PCECommTraceData are first wrapped in a PCECommTraceEvent, so both kinds
 * go through the same formatting method. The data field is chosen in priority order: the attached
 * event or exception object, then the trace message, then the raw trace bytes.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.tservices.tracelog.PCETraceLogFormatter;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.util.PCEHex;
import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This class formats the CommunicationTrace events.
 */
class PCECommTraceFormatterMinimal 	extends PCETraceLogFormatter
									implements IPCECommTraceFormatter
{
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceFormatterMinimal.java $, $Revision: 1.6 $, $Date: 2010/02/25 11:07:13CET $";
	
	/**
	 * Shared by all instances; SimpleDateFormat keeps mutable state, so every use is synchronized
	 * on it.
	 */
	private static SimpleDateFormat dateFormatter 	= new SimpleDateFormat("yyyy-MM-dd|HH:mm:ss.SSS",Locale.US) ;
	
	public PCECommTraceFormatterMinimal() {
		super(1024);
	}

  	/**
	 * Formats the event record
	 *
	 * @param event the event record
	 */
	public synchronized void formatCommTraceInfo( PCECommTraceEvent event ) {
		String seperator = "|";
		clearBuffer();
		
		// date
		synchronized (dateFormatter) {
			append(dateFormatter.format(event.getTimestamp()));
		}
		// pci client id
		append(seperator).append(event.getWsId());
		// direction
		String direction = "?";
		if (event.isRequest() != null) {
			// isRequest is a Boolean: true gives "->", false gives "<-", and null leaves "?".
			direction = event.isRequest() ? "->" : "<-";
		}
		append(seperator).append(direction);
		// method name
		append(seperator).append(event.getMethodName());
		// data
		String data = null;
		Object obj = event.getEvtexpobj();
		if (obj != null) {
			// exception?
			if (obj instanceof PCEException) {
				PCEException pex = (PCEException)obj;
				Throwable originalException = pex.getOriginalException();
				data = (originalException != null) ? originalException.toString() : pex.toString();
			} else {
				data = obj.toString();
			}
		} else if (event.getTraceMsg() != null) {
			data = event.getTraceMsg();
		} else {
			try {
				String encoding = event.getEncoding();
				// Missing or empty trace bytes print "-"; without an encoding the bytes print as
				// hex, otherwise they are decoded with that encoding.
				if (event.getTraceData() == null || event.getTraceData().length == 0) {
					data = "-";
				} else {
					if (encoding == null)
						data = PCEHex.toHex(event.getTraceData());
					else {
						data = PCEEncodingConverter.getString(event.getTraceData(), encoding);
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// An unknown encoding name puts the exception text into the data field, so the
				// line is still written.
				data = e.toString();
			}
		}
		
		append(seperator).append(data);
		
		append("\n");
	}
	
	/**
	 * Formats the event record
	 * 
	 * @param aPCECommTraceEvent the event record
	 */
	
	@Override
	public void formatCommTraceInfo(IPCECommTraceEvent aPCECommTraceEvent) {
		PCECommTraceEvent event = null;
		if(aPCECommTraceEvent instanceof PCECommTraceData) {
			event = new PCECommTraceEvent((PCECommTraceData)aPCECommTraceEvent);
		}
		else if(aPCECommTraceEvent instanceof PCECommTraceEvent) {
			event = (PCECommTraceEvent)aPCECommTraceEvent;
		}
		formatCommTraceInfo(event);
	}
}
