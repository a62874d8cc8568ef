/*
 * Renders one comm trace event as a multi-line text entry in the inherited buffer. The entry holds
 * the timestamp, server, workstation id, EIS id and an optional direction line, then the class,
 * method and any attached exception or object. Next comes either the free-text trace message or a
 * hex dump of the raw bytes, and a separator line closes it. hexDump lays out 16 bytes per row: a
 * decimal offset, the hex values in groups of four and a decoded text column, with the last
 * partial row padded so the text stays aligned. The interface overload turns a PCECommTraceData
 * into an event first, then takes the same formatting path.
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
 * Title:        CommTrace
 * Description:  Generates a text representation of a PCECommTraceEvent.
 */
public class PCECommTraceFormatter extends PCETraceLogFormatter implements IPCECommTraceFormatter

{
  /**
   * $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceFormatter.java $, $Revision: 1.14 $, $Date: 2010/02/25 11:06:51CET $
   **/

  public final static String PCE_VERSION_CONTROL =
    "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceFormatter.java $, $Revision: 1.14 $, $Date: 2010/02/25 11:06:51CET $";

  /**
   * Overwritten by every format call; it holds only the most recent entry's timestamp text.
   */
  private String sTimeStampEntry = new String();
  /**
   * SimpleDateFormat keeps mutable state, and this shared instance is used only inside the
   * synchronized formatCommTraceInfo.
   */
  private SimpleDateFormat sdDateFormatter =
      new SimpleDateFormat("EEE MMM-dd-yyyy, HH:mm:ss.SSS a z", Locale.US);
  /**
   * Constructor
   */
  public PCECommTraceFormatter()
  {
    super( 1024 );
  }

  /*-------------------------------------------------------------------------------------------*/
  /**
   * Formats an entry of the CommTrace into the buffer, synchronized.
   *
   * @param aPCECommTraceEvent the event to format
   */
  public synchronized void formatCommTraceInfo(PCECommTraceEvent aPCECommTraceEvent)
  {
    // Each call starts from an empty buffer, so the buffer holds exactly one entry after
    // formatting.
    this.clearBuffer();
    this.sTimeStampEntry = sdDateFormatter.format(aPCECommTraceEvent.getTimestamp());
    this.append(sTimeStampEntry);
    this.append(PCETraceLogFormatter.lineFeed);
    super.formatServerName(aPCECommTraceEvent.getServerName());
    super.formatWsId(aPCECommTraceEvent.getWsId());
    this.append("\tEIS Id:\t\t").append(aPCECommTraceEvent.getEisId()).append(PCETraceLogFormatter.lineFeed);    
    // Without a host name, the direction line uses the generic label "Host".
    String hostName = aPCECommTraceEvent.getHostName() == null ? "Host" : aPCECommTraceEvent.getHostName();
    // isRequest has three states: null leaves out the direction line, true means outgoing from PCE
    // and false means incoming to PCE.
    if (aPCECommTraceEvent.isRequest() != null) {
		if (aPCECommTraceEvent.isRequest()) {
			this.append("    Direction       : -> from PCE to ").append(hostName).append(
					PCETraceLogFormatter.lineFeed);
		} else {
			this.append("    Direction       : <- from ").append(hostName).append(" to PCE").append(
					PCETraceLogFormatter.lineFeed);
		}
    }
    super.formatClass(aPCECommTraceEvent.getClassname(), null);
    this.append("\tMethod:\t\t").append(aPCECommTraceEvent.getMethodName()).append(PCETraceLogFormatter.lineFeed);
    Object obj = aPCECommTraceEvent.getEvtexpobj();
    // For a PCEException the wrapped original exception is printed when there is one; otherwise
    // the PCEException itself is printed.
    if (obj instanceof PCEException) {
		PCEException exception = (PCEException) obj;
		if (exception.getOriginalException() != null) {
			obj = exception.getOriginalException();
		}
		this.append("Trace of an event or exception:\nPCEException: ").append(obj).append('\n');
	} else if (obj instanceof Throwable) {
		this.append("Trace of an event or exception:\nPCEException: ").append(obj).append('\n');
	} else if (obj != null) {
		// Non-exception objects get a plain "Object: " prefix instead of the exception heading.
		this.append("Object: ").append(obj).append('\n');
	}
    // A trace message takes precedence over the raw bytes, and an empty byte array produces no
    // dump at all.
    if (aPCECommTraceEvent.getTraceMsg() != null) {
        this.append(aPCECommTraceEvent.getTraceMsg());
    } else if (aPCECommTraceEvent.getTraceData() != null && aPCECommTraceEvent.getTraceData().length > 0) {
        this.append(hexDump(aPCECommTraceEvent.getTraceData(), aPCECommTraceEvent.getEncoding()));
    }
    // Every entry ends with this separator and a blank line, so entries stay visually apart.
    this.append("===========================================================\n\n");
  }


  /**
   * Uses the same default encoding that the two-argument version applies to a null or empty
   * encoding.
   */
  public static final String hexDump(byte[] b)
  {
    return hexDump(b, "ISO8859-1");
  }
  /**
   * Returns a byte array as a hex dump with its text representation on the right side.
   *
   * @param b Array of bytes
   * @param enc encoding used for the text representation
   */
  public static final String hexDump(byte[] b, String enc)
  {
    // A null array gives the literal text "null" rather than an empty dump.
    if (b == null)
      return "null";

    String strEnc = null;
    StringBuffer strB = null;
    StringBuffer buffer = new StringBuffer(4* b.length);  // estimated length
    // Offsets are printed zero-padded to five digits, for example byte 16 starts a row labelled
    // "00016".
    NumberFormat df = new DecimalFormat("00000");
    StringBuffer ascii = null;

    if ((enc == null)
    || (enc.equals("")))
    {
    	enc = "ISO8859-1";
    }
    
    // On an unsupported encoding the stack trace is printed and strB stays null, which sends it to
    // the fallback below.
    try
    {
    	// get ascii-string to display it on the right side of the hex-dump
    	strEnc = PCEEncodingConverter.getString(b, enc);
    	strB = new StringBuffer(strEnc);
    }catch(UnsupportedEncodingException e)
    {
    	e.printStackTrace();
    }
    // Without one character per byte, the text column shows the bytes as ISO8859-1.
    if ((strB == null) || (strB.length() != b.length))
    {
    	strB = new StringBuffer(new String(b, Charset.forName("ISO-8859-1")));
    }

    buffer.append("##### " + "0        " + "4        " + "8        " + "12        " + "aaaaaaaaaaaaaaaa" + "\n" + "-----------------------------------------------------------\n");

    for (int i=0 ; i<b.length ; ++i)
    {
      if (i%16 == 0)
      {
        buffer.append(df.format(i));
        buffer.append(' ');
        ascii = new StringBuffer(16);
      }

      // Java bytes are signed, so for example byte -1 becomes 255 and prints as "ff".
      int cb = b[i];

      //keep Hex-Values positive:
      if (cb < 0)
       cb += 256;

      // Pads to two hex digits, for example 10 prints as "0a".
      if (cb < 16)
        buffer.append('0');

      buffer.append( Integer.toHexString(cb) );

      // strB has exactly one char per byte, so index i picks the character for this byte; control
      // characters are shown as '.'.
      if ( Character.isISOControl(strB.charAt(i)) )
      	ascii.append('.');
      else
      	ascii.append(strB.charAt(i));
      
      if (i%4 == 3)
      {
        buffer.append(' ');
      }
      // Together with the group space just added, two spaces separate the hex part from the text
      // column.
      if (i%16 == 15)
      {
        buffer.append(' ');
        buffer.append(ascii);
        buffer.append('\n');
      }
      // After every 768 bytes (48 rows) the column header repeats, preceded by a blank line.
      if (i%0x300 == 0x2FF)
        buffer.append("\n" + "##### " + "0        " + "4        " + "8        " + "12        " + "aaaaaaaaaaaaaaaa" + "\n" + "-----------------------------------------------------------\n");
    }

    // For a non-empty array this rounds the length up to a multiple of 16: with 20 bytes,
    // (19/16+1)*16 gives 32, so 12 positions are padded.
    int taillen = 16 * ((b.length-1)/16 + 1);
    if (taillen > b.length)
    {
      int i;
      for (i=b.length ; i<taillen ; ++i)
      {
        buffer.append("  ");
        ascii.append(' ');
      }
      // These add the group spaces the missing bytes would have produced after the 12th, 8th and
      // 4th byte. With 5 bytes, 5 is below 12 and 8, so two spaces are added here.
      if (b.length%16 < 12)
      {
        buffer.append(' ');
        ascii.append(' ');
      }
      if (b.length%16 < 8)
      {
        buffer.append(' ');
        ascii.append(' ');
      }
      if (b.length%16 < 4)
      {
        buffer.append(' ');
        ascii.append(' ');
      }

      // Covers the space after the 16th byte and the extra row-end space, matching a full row.
      buffer.append("  ");
      buffer.append(ascii);
      buffer.append('\n');
    }
    return buffer.toString();
  }

	/**
	 * Converts a PCECommTraceData through the event's protected constructor; an existing event is
	 * formatted as it is.
	 */
	public void formatCommTraceInfo(IPCECommTraceEvent aPCECommTraceEvent) {
		PCECommTraceEvent event = null;
		if (aPCECommTraceEvent instanceof PCECommTraceData) {
			event = new PCECommTraceEvent((PCECommTraceData) aPCECommTraceEvent);
		} else if (aPCECommTraceEvent instanceof PCECommTraceEvent){
			event = (PCECommTraceEvent) aPCECommTraceEvent;
		}
		formatCommTraceInfo(event);
	}
}
