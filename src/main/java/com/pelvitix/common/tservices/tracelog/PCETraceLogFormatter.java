package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.util.PCEStackTraceGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// $Date: 2009/02/12 17:12:41CET $
// $Revision: 1.5 $

/**
 * Baseclass of all trace formatter.
 **/
public class PCETraceLogFormatter
{
	// versioning info
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCETraceLogFormatter.java $, $Revision: 1.5 $, $Date: 2009/02/12 17:12:41CET $";

	/**
	 * One formatter is shared by every instance. The US locale keeps the AM/PM marker and zone
	 * name in English whatever the platform locale is.
	 */
	private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss.SSS a z", Locale.US);

	/**
	 * This block must stay below the dateFormatter declaration. Static initializers run in textual
	 * order, and the field would otherwise still be null here.
	 */
	static 
	{
		try 
		{
			// The empty default means the property is unset, and the JVM default time zone is
			// kept. An unrecognised zone ID makes TimeZone return GMT instead of failing.
			String val = System.getProperty("PCETraceTimeZone","");
			
			//If PCETraceTimeZone is set, use it;
			//If PCETraceTimeZone not set, use default (location of server platform)
			if (val.length()>0) 
			{
				dateFormatter.setTimeZone(TimeZone.getTimeZone(val));
			}
		}
		catch(Throwable e) {/*ignore*/};
	}

	/**
	 * Shared by all formatters. It produces the stack trace strings used in formatThrowable.
	 */
	private static PCEStackTraceGenerator stackTraceGenerator = new PCEStackTraceGenerator();

	/** used for line feed **/
	protected static final String lineFeed = System.getProperty("line.separator");

	/** buffer used for formatting **/
	protected StringBuffer outputData;

	public PCETraceLogFormatter(int bufferLength) 
	{
		outputData = new StringBuffer(bufferLength);
	}

	//-----------------------------------------------------------
	/**
	 * Accessor for formatted output string.
	 **/
	//-----------------------------------------------------------
	public StringBuffer getFormattedData() 
	{
		// Returns the live buffer, not a copy. The next format call clears and refills it, so read
		// or copy it before then.
		return outputData;
	}	

	//-----------------------------------------------------------
	/**
	 * Method for ensuring that output from previous trace calls will be deleted.
	 * Similar to reset.
	 **/
	//-----------------------------------------------------------
	public void clearBuffer() 
	{
		// Setting the length to zero keeps the allocated capacity, so repeated traces reuse the
		// same storage.
		outputData.setLength(0);
	}	


	/**
	 * Formatting the header for all kinds of traces, including the date
	 * formatted with the current date formatter.
	 **/
	//-----------------------------------------------------------
	public void formatHeader(Date        aTimeStamp,
							String     aThreadId) 
	{
		String entry = formatTimestamp(aTimeStamp);
			   
			//write timestamp, after date, and name of Thread
			append(entry);
			append(", Thread Id: ");
			append(aThreadId);
			append(lineFeed);
	}

	private static String formatTimestamp(Date aTimeStamp)
	{
		synchronized (dateFormatter)
		{
			return dateFormatter.format(aTimeStamp);
		}
	}

	/**
	 * Formatting the header for all kinds of traces, including the date
	 * formatted with the current date formatter.
	 * This is the version for trace calls from a client/server
	 **/
	//-----------------------------------------------------------
	public void formatHeader(String  	typeTrace,
							 Date        aTimeStamp,
							 String      aThreadId,
							 String      wsId) 
	{
		// User must know what type of trace he's reading
		append(typeTrace);

		String entry = formatTimestamp(aTimeStamp);
			   
		//write timestamp, after date, and name of Thread
		append(entry);

		// A missing workstation ID is printed as 0.
		if (wsId == null)
		{
			wsId = "0";
		}

		append(" [WsId:").append(wsId).append("]");
		append(lineFeed);
		append(aThreadId);		// write name of Thread
		append(lineFeed);
	}

	public void formatHeader(String  	typeTrace,
							 Date        aTimeStamp,
							 String      aThreadId,
							 String		 serverName,
							 String      wsId) 
	{
		// User must know what type of trace he's reading
		append(typeTrace);

		String entry = formatTimestamp(aTimeStamp);
			   
		//write timestamp, after date, and name of Thread
		append(entry);

		if (wsId == null)
		{
			wsId = "0";
		}

		// serverName gets no default, so null shows as "[Server:null]".
		append(" [Server:").append(serverName).append("]");
		append(" [WsId:").append(wsId).append("]");
		append(lineFeed);
		append(aThreadId);		// write name of Thread
		append(lineFeed);
	}



	// formatter for different informations
	//-----------------------------------------------------------
	/**
	 * Formatting the workstation ID which sent the trace message.
	 * This information is only available for messages coming from the client side!
	 **/
	//-----------------------------------------------------------
	public void formatWsId(String aWsId)
	{
		append("    Workstation id  :  ");
		if (aWsId == null)
		{
			aWsId = "0";
		}
		append(aWsId);
		append(lineFeed);
	}

	//-----------------------------------------------------------
	/**
	 * Formatting the server name which sent the trace message.
	 **/
	//-----------------------------------------------------------
	public void formatServerName(String aSrvName)
	{
		append("    Server Name  :  ");
		append(aSrvName);
		append(lineFeed);
	}
	//-----------------------------------------------------------
	/**
	 * Formatting a class trace ending with line feed.
	 **/
	//-----------------------------------------------------------

	public void formatClass(String  aClassname,
							String aClassVersionInfo)
	{
		
		append("    Class           :  ");
		append(aClassname);
		append(lineFeed);
		if (aClassVersionInfo!=null && aClassVersionInfo.length()>0 && !"?".equals(aClassVersionInfo)) 
		{
			append("    Revision        :  ");
			append(aClassVersionInfo);
			append(lineFeed);
		}
	}

	//-----------------------------------------------------------
	/**
	 * This method is used for checking exception if there is a nested original exception.
	 * In case of one or more of these exceptions the stack traces of all exceptions will be 
	 * written to destination.
	 **/
	//-----------------------------------------------------------

	public void formatThrowable(Throwable throwable)
	{				
			// generate stack traces for exception (and nested original exception)
			String[] stackTraces = stackTraceGenerator.generateStackTraces(throwable);

			// write stack traces
			for (int i=0;i < stackTraces.length;i++)
			{
				// check if stack trace is available
				if (stackTraces[i] != null)
				{
					// add information for nested exceptions
					if (i == 0)
					{
						
						// The first stack trace is indented four spaces. Each nested one gets a
						// "Nested original exception" line and then eight spaces, four from each
						// append. Null entries write nothing.
						append("    ");
					}
					else
					{
						append("    Nested original exception:");
						append(lineFeed);
						append("    ");
					}

					// add spaces for better format
					if (i > 0)
					{
						append("    ");
					}

					// append original stack trace
					append(stackTraces[i]);
				}
			}
	}


	//-----------------------------------------------------------
	/**
	 * Formatter methods for adding special trace information 
	 * to the formatted trace string in case of any types.
	 **/
	//-----------------------------------------------------------
	public StringBuffer append(int i) {
		return outputData.append(i);
	}

	public StringBuffer append(Object obj) {
		// String.valueOf turns null into "null", so a null object still writes text.
		return append(String.valueOf(obj));
	}

	public StringBuffer append(String str) {
		return outputData.append(str);
	}

}
