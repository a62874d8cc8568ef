/*
 * Formats communication trace events as multi-line text blocks: the timestamp, server and client
 * id, EIS id, an optional direction with host, class and method, then a body and a closing rule of
 * '=' signs. The body is the trace message if one is set, otherwise the trace bytes decoded as
 * text, otherwise the attached PCEException. The static dumpString helpers render bytes as a hex
 * dump with offset, hex and text columns.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.tservices.tracelog.PCETraceLogFormatter;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * This class formats the CommunicationTrace events.
 */
class PCECommTraceFormatterString 	extends PCETraceLogFormatter
									implements IPCECommTraceFormatter{
	
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceFormatterString.java $, $Revision: 1.4 $, $Date: 2008/12/15 09:31:55CET $";
	
	/**
	 * SimpleDateFormat is not thread-safe; this instance's formatter is used only inside the
	 * synchronized formatting method.
	 */
	private SimpleDateFormat sdDateFormatter	= new SimpleDateFormat("EEE MMM-dd-yyyy, HH:mm:ss.SSS a z",Locale.US) ;

	public PCECommTraceFormatterString() {
		super(1024);
	}
	
  	/**
	 * Formats the event record 
	 * 
	 * @param aPCECommTraceEvent the event record
	 */
	public synchronized void formatCommTraceInfo( PCECommTraceEvent aPCECommTraceEvent ) {
		clearBuffer();

		final String sTimeStampEntry =
			sdDateFormatter.format(aPCECommTraceEvent.getTimestamp());
		append(sTimeStampEntry);
		append( lineFeed ) ;

		super.formatServerName(aPCECommTraceEvent.getServerName()) ;
		super.formatWsId(aPCECommTraceEvent.getWsId()) ;
		
		// EIS Id
		append("    EIS Id          :  ") ;
		append(aPCECommTraceEvent.getEisId()) ;
		append(lineFeed) ;
		
		// A missing host name shows as "Host"; the direction line is left out when isRequest is
		// null.
		String hostName = aPCECommTraceEvent.getHostName() == null ? "Host" : aPCECommTraceEvent.getHostName();
		if(aPCECommTraceEvent.isRequest() != null) {
			if(aPCECommTraceEvent.isRequest())
				append("    Direction       : -> from PCE to ").append(hostName).append(lineFeed) ;
			else
				append("    Direction       : <- from ").append(hostName).append(" to PCE").append(lineFeed) ;
		}

		// Classname
		super.formatClass(aPCECommTraceEvent.getClassname(), null) ;

		append("\tMethod:\t\t") ;
		append(aPCECommTraceEvent.getMethodName()) ;
		append(lineFeed) ;
		
		final byte[] traceData = aPCECommTraceEvent.getTraceData() ;
		// The trace message wins over the trace bytes even when both are set; with no encoding the
		// bytes are decoded with the platform default charset.
		if(aPCECommTraceEvent.getTraceMsg() != null) {
			append(aPCECommTraceEvent.getTraceMsg());
		} else if(traceData != null && traceData.length != 0) {
			append("-----------------------------------------------------------\n");
			
			// Data
			final String encoding = aPCECommTraceEvent.getEncoding();
			String value = null;
			try {
				value = (encoding == null) ?
						new String(traceData) :
						PCEEncodingConverter.getString(traceData, encoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// An unknown encoding still produces a body, the error message, so the block stays
				// complete.
				value = "Internal error: " + e.getMessage();
			}
			append( value );
		} else {
			append("Trace of an event or exception:\n");
			
			// Exception
			final PCEException e = (aPCECommTraceEvent.getEvtexpobj() instanceof PCEException) ?
				(PCEException)aPCECommTraceEvent.getEvtexpobj() : null ;
			final String exData = (e == null) ? "no data"
				: (e.getOriginalException() != null) ? e.getOriginalException().toString() : e.toString();
			append( "PCEException: " ).append( exData ).append( '\n' ) ;
		}

		append( "\n===========================================================\n\n" ) ;
	}

	/**
	 * Dumps the hex representation of the given byte array
	 *
	 * @param b the byte array
	 * @return 	a string holding a formated hex representation of data.
	 */
	public final static String dumpString( byte[] b ) {
		return dumpString(b, "ISO8859-1");
	}

	/**
	 * Dumps the hex representation of the given byte array
	 *
	 * @param b the byte array
	 * @param enc the encoding (name). If null or empty the encoding "ISO8859-1"
	 * will be used.
	 * @return 	a string holding a formated hex representation of data.
	 */
	public final static String dumpString( byte[] b, String enc ) {
		// A null array yields the text "null"; an empty array yields only the header and the rule.
		if ( b == null )
		return "null" ;

		String strEnc = null ;
		StringBuffer strB = null ;
		final StringBuffer buffer = new StringBuffer( 4 * b.length ) ;
		final NumberFormat df = new DecimalFormat( "00000" ) ;
		StringBuffer ascii = null ;

		if (enc == null || enc.equals("")) {
			enc = "ISO8859-1";
		}

		try {
			// A failed decode leaves strB null, which the following check also sends to the
			// ISO-8859-1 fallback.
			strEnc = PCEEncodingConverter.getString(b, enc);
			strB = new StringBuffer( strEnc ) ;
		} catch ( UnsupportedEncodingException e ) {
			e.printStackTrace() ;
		}
		// Without one character per byte, the text column shows the bytes as ISO8859-1.
		if ( strB == null || strB.length() != b.length ) {
			strB = new StringBuffer( new String( b, Charset.forName( "ISO-8859-1" ) ) ) ;
		}


		// Header: offsets 0, 4, 8 and 12 over the hex groups and 16 'a' marks over the text
		// column; it is repeated every 768 bytes (48 rows).
		buffer.append( "##### 0        4        8        12        aaaaaaaaaaaaaaaa" ) ;
		buffer.append( "\n" ) ;
		buffer.append( "-----------------------------------------------------------" ) ;
		buffer.append( '\n' ) ;

		for ( int i = 0; i < b.length; ++i ) {
			// Each row starts with a five-digit decimal offset, e.g. 00016 for the second row.
			if ( i % 16 == 0 ) {
				buffer.append( df.format( i ) ) ;
				buffer.append( ' ' ) ;
				ascii = new StringBuffer( 16 ) ;
			}

			int cb = b[ i ] ;
			// Bytes are signed, so negative values are shifted into 0..255: -1 becomes 255 and
			// prints "ff", and 10 gets a leading zero and prints "0a".
			if ( cb < 0 ) cb += 256 ;
			if ( cb < 16 ) buffer.append( '0' ) ;
			buffer.append( Integer.toHexString( cb ) ) ;
			
			// Control characters show as '.', so the text column stays on one line.
			if (Character.isISOControl(strB.charAt(i))) {
				ascii.append( '.' ) ;
			}
			else {
				ascii.append( strB.charAt(i) ) ;
			}
			// A space follows every 4th byte; after the 16th byte, one more space separates the
			// hex from the text column.
			if ( i % 4 == 3 ) buffer.append( ' ' ) ;
			if ( i % 16 == 15 ) {
				buffer.append( ' ' ) ;
				buffer.append( ascii ) ;
				buffer.append( '\n' ) ;
			}
			if ( i % 768 == 767 ) {
				buffer.append( '\n' ) ;
				buffer.append( "##### 0        4        8        12        aaaaaaaaaaaaaaaa" ) ;
				buffer.append( '\n' ) ;
				buffer.append( "-----------------------------------------------------------" ) ;
				buffer.append( '\n' ) ;
			}
		}

		// pad the last, incomplete line
		int nAdd = 16 * ( (b.length-1)/16 + 1 ) ;
		// The length check matters: for an empty array nAdd is still 16, but ascii was never
		// created.
		if ( b.length > 0 && nAdd > b.length ) {
			for ( int i = b.length; i < nAdd; ++i ) {
				buffer.append( "  " ) ;
				ascii.append( ' ' ) ;
			}

			if ( b.length % 16 <  12 ) {
				buffer.append( ' ' ) ;
				ascii.append( ' ' ) ;
			}

			if ( b.length % 16 <  8 ) {
				buffer.append( ' ' ) ;
				ascii.append( ' ' ) ;
			}

			if ( b.length % 16 <  4 ) {
				buffer.append( ' ' ) ;
				ascii.append( ' ' ) ;
			}

			buffer.append( "  " ) ;
			buffer.append( ascii ) ;
			buffer.append( '\n' ) ;
		}
		return buffer.toString() ;
	}

	@Override
	public void formatCommTraceInfo(IPCECommTraceEvent aPCECommTraceEvent) {
		// A PCECommTraceData is wrapped in a new PCECommTraceEvent so the typed method can format
		// it.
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
