package com.pelvitix.common.tservices.tracelog;

import java.util.EventObject;

// $Date: 2008/12/15 09:33:03CET $
// $Revision: 1.2 $

/**
 * Class formats all data which is used for the trace function and put
 * it into a formatted output print.If you want to change the type of print
 * just modify the formatter methods for the corresponding types. Use 
 * the corresponding get-methods (see PCETraceLogFormatter) for retrieving 
 * the trace print to be written.
 **/
public class PCETraceFormatter
	extends PCETraceLogFormatter
{
	// versioning info
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCETraceFormatter.java $, $Revision: 1.2 $, $Date: 2008/12/15 09:33:03CET $";

	/** Initial buffer length for formatting outputs in trace. **/
	private static final int LENGTH_TRACEFILE_BUFFER = 2048;


	/**
	 * The buffer starts with room for 2048 characters and grows as needed. One buffer is reused
	 * for every trace this formatter writes.
	 */
	public PCETraceFormatter()
	{
		super(LENGTH_TRACEFILE_BUFFER);
	}


	/**
	 * Formatting a constructor trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatConstructor(String  aMethodName,
								  String[] theInputParams)
	{
		// Labels are padded to a fixed width so that values line up in the trace output.
		append("    Constructor     :  ");
		append(aMethodName);
		append(lineFeed);
		formatInputParams(theInputParams);
	}
	//-----------------------------------------------------------
	/**
	 * Formatting a constructor trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatConstructor(String[] theInputParams)
	{
		// Abbreviated form: the method name is expected to have been written already, on the mode
		// line from formatTraceClass.
		formatInputParams(theInputParams);
	}	
	//-----------------------------------------------------------
	/**
	 * Formatting a method entry trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatMethodEntry(String   aMethodName,
								  String[] theInputParams)
	{
		append("    Method Entry    :  ");
		append(aMethodName);
		append(lineFeed);
		formatInputParams(theInputParams);
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a method entry trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatMethodEntry(String[] theInputParams)
	{
		formatInputParams(theInputParams);
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a method exit trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatMethodExit(String aMethodName,
							     String theReturnValue )
	{
		append("    Method exit     :  ");
		append(aMethodName);
		append(lineFeed);
		
		// A null or empty return value writes no Return value line; only the exit line remains.
		if ((theReturnValue != null) && (theReturnValue.compareTo("") != 0))
		{
			append("    Return value    :  ");
			append(theReturnValue);
			append(lineFeed);
		}
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a method exit trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatMethodExit(String theReturnValue )
	{
		if ((theReturnValue != null) && (theReturnValue.compareTo("") != 0))
		{
			append("    Return value    :  ");
			append(theReturnValue);
			append(lineFeed);
		}
	}	


	//-----------------------------------------------------------
	/**
	 * Formatting a event fired trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatEventFired(String aMethodName,
								 EventObject theEvent)
	{
		append("    Event fired in  :  ");
		append(aMethodName);
		append(lineFeed);
		formatEvent(theEvent);
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a event fired trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatEventFired(EventObject theEvent)
	{
		formatEvent(theEvent);
	}	

	//-----------------------------------------------------------
	/**
	 * Formatting a event handler trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatEventHandler(String aMethodName,
							   EventObject theEvent)
	{
		append("    Event handled in:  ");
		append(aMethodName);
		append(lineFeed);
		formatEvent(theEvent);
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a event handler trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatEventHandler(EventObject theEvent)
	{
		formatEvent(theEvent);
	}	


	//-----------------------------------------------------------
	/**
	 * Formatting a exception trace of exception case.
	 **/
	//-----------------------------------------------------------

	public void formatException(String aMethodName,
							    Throwable theThrowable)
	{
		append("    Exception thrown in method: ");
		append(aMethodName);
		append(lineFeed);
		super.formatThrowable(theThrowable);
	}


	//-----------------------------------------------------------
	/**
	 * Formatting a exception trace of exception case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatException(Throwable theThrowable)
	{
		// The label shares a line with the first stack trace, which formatThrowable starts with
		// four spaces.
		append("    Description     :  ");
		super.formatThrowable(theThrowable);
	}	


	//-----------------------------------------------------------
	/**
	 * Formatting a catched exception trace of exception case.
	 **/
	//-----------------------------------------------------------

	public void formatCatchedException(String aMethodName,
									   Throwable theThrowable)
	{
		append("    Exception caught in method: ");
		append(aMethodName);
		append(lineFeed);
		super.formatThrowable(theThrowable);
	}


	//-----------------------------------------------------------
	/**
	 * Formatting a catched exception trace of exception case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatCatchedException(Throwable theThrowable)
	{
		super.formatThrowable(theThrowable);
	}	



	//-----------------------------------------------------------
	/**
	 * Formatting a accessor method trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatAccessor(String aMethodName,
							   String theValue)
	{
		append("    AccessorMethod  :  ");
		append(aMethodName);
		append(lineFeed);

		// Only null is left out here; an empty string still writes a Value line, unlike the return
		// value in formatMethodExit.
		if (theValue != null)
		{
			append("    Value            :  ");
			append(theValue);
			append(lineFeed);
		}
	}

	//-----------------------------------------------------------
	/**
	 * Formatting a accessor method trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatAccessor(String theValue)
	{
		if (theValue != null)
		{
			append("    Value   :  ");
			append(theValue);
			append(lineFeed);
		}
	}	


	//-----------------------------------------------------------
	/**
	 * Formatting a raw method trace of normal case.
	 **/
	//-----------------------------------------------------------

	public void formatRawInfo(int traceBit,
							  String aMethodName,
							  String individualText)
	{
		append("    Tracebit        :  ");
		// This goes through the int overload of append, so the bit prints as a decimal number.
		append(traceBit);
		append(lineFeed);
		if ((aMethodName != null) && (aMethodName.compareTo("") != 0)) {
			append("    Method          :  ");
			append(aMethodName);
			append(lineFeed);
		}
		// Unlike the two-argument form, multi-line text is written here without re-indenting its
		// continuation lines.
		if ((individualText != null) && (individualText.compareTo("") != 0)) {
			append("    Text            :  ");
			append(individualText);
			append(lineFeed);
		}
	}


	//-----------------------------------------------------------
	/**
	 * Formatting a raw method trace of normal case.
	 * This is an abbreviated call only displaying parameters.
	 **/
	//-----------------------------------------------------------

	public void formatRawInfo(int traceBit,
							  String individualText)
	{
		append("    Tracebit        :  ");
		append(traceBit);
		append(lineFeed);
		if ((individualText != null) && (individualText.compareTo("") != 0)) {
			append("    Text            :  ");
			// Continuation lines of multi-line text are indented so that they start under the
			// first line's text rather than at the left margin.
			individualText = PCEUtil.replace(individualText,"\n","\n                       ");
			append(individualText);
			append(lineFeed);
		}
	}	



	//-----------------------------------------------------------
	/**
	 * This method is used internal for handling the procedure of the output in
	 * case of input parameter.
	 **/
	//-----------------------------------------------------------

	private void formatInputParams(String[] inputParams)
	{
		//check inputparameter for null reference
		if (inputParams != null)
		{
			//loop over all input parameters
			for (int i=0;i < inputParams.length;i++)
			{
				// Null entries are skipped, but the numbering follows array position. For {"a",
				// null, "c"} the output shows parameter-1 and parameter-3.
				if (inputParams[i] != null)
				{
					//input parameter available => write all input data
					append("    Input parameter-" + (i+1) + ":  ");
					append(inputParams[i]);
					append(lineFeed);
				}
			}
		}
	}


	//-----------------------------------------------------------
	/**
	 * This method is used internal for handling the procedure of the output in
	 * case of an event.
	 **/
	//-----------------------------------------------------------

	private void formatEvent(EventObject event)
	{
		String eventName = null;

		//if no data available actual event name will be set to null
		if (event != null)
		{
			// A null event, or one whose toString returns null, writes nothing.
			eventName = event.toString();
		}

		//check if any event data available
		if (eventName != null)
		{
			//event data available => write all event data
			append("    Event           :  ");
			append(eventName);
			append(lineFeed);
		}
	}

	/**
	 * Formatting the mode line followed by package, class and revision of the traced class.
	 **/
	public void formatTraceClass(String clsName, String aClassVersionInfo, String methodName, String modeName) 
	{
		if(clsName != null)
		{
			// clsName must contain a dot, or the package substring below throws
			// StringIndexOutOfBoundsException. For "com.x.Y" the mode line shows "Y.method" and
			// the package line shows "com.x".
			String clsNameLast = clsName.substring(clsName.lastIndexOf(".")+1);
			append("    " + modeName);
			append(clsNameLast);
			append(".");
			append(methodName);
			append(lineFeed);		   
			append("    Package         :  ");
			append(clsName.substring(0,clsName.lastIndexOf(".")));
			append(lineFeed);
			append("    Class           :  ");
			append(clsName);
			append(lineFeed);
			// Version info that is empty or "?" counts as unknown and gives no Revision line.
			if (aClassVersionInfo!=null && aClassVersionInfo.length()>0 && !"?".equals(aClassVersionInfo)) 
			{			
				append("    Revision        :  ");
				append(aClassVersionInfo);
				append(lineFeed);
			}
		}
	}


	//-----------------------------------------------------------
	/**
	 * Main method of this class. Invoking all type specific methods of this 
	 * class using the PCETraceEvent as input.
	 **/
	//-----------------------------------------------------------

	public synchronized void formatTraceInfo(PCETraceEvent aPCETraceEvent)
	{
		String modeName = "";
		
		// getClassname must be non-null. "(StartupTracer)", in any letter case, selects the
		// startup layout. Both paths clear the buffer first, so afterwards it holds only this
		// trace.
		if (aPCETraceEvent.getClassname().equalsIgnoreCase("(StartupTracer)"))
		{
			// formatStartupTraceInfo also locks this formatter. Java monitors are reentrant, so
			// this call does not block.
			formatStartupTraceInfo(aPCETraceEvent);
			
		} else {
			// clear buffer
			clearBuffer();

			//test trace type: trace calls through session call with standard tools
			formatHeader("[TRACE]  ",
						aPCETraceEvent.getTimestamp(),
						aPCETraceEvent.getThreadId(),
						aPCETraceEvent.getServerName(),
						aPCETraceEvent.getWsId());

			//call corresponding format method for formatting the data according the tracebit

			switch(aPCETraceEvent.getTraceBit())
			{
				// 0 to 7 are the predefined modes. A negative trace bit matches no case and skips
				// the raw branch, so only the header is written.
				case(0):	{
																	modeName = "<> Constructor  :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	// The abbreviated overloads are used here because
																	// formatTraceClass already wrote Class.method on the
																	// mode line.
																	formatConstructor(aPCETraceEvent.getAdditionalInformation());
																	break;
																}
				case(1):			{
																	modeName = ">> Entry        :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	formatMethodEntry(aPCETraceEvent.getAdditionalInformation());
																	break;
																}
				case(2):			{
																	modeName = "<< Exit         :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	String[] addInfo = aPCETraceEvent.getAdditionalInformation();
																	String returnValue = null;		// return value will be first string in array

																	if (addInfo != null)
																	{
																		// Element 0 is the return value. A non-null array
																		// must hold at least one element, or this throws
																		// ArrayIndexOutOfBoundsException.
																		returnValue = addInfo[0];
																	}
																	
																	
																	formatMethodExit(returnValue);
																	break;
																}
				case(3)	:	{
																	modeName = "!! Exception    :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	formatException(aPCETraceEvent.getThrowable());
																	break;
																}
				case(4)	:	{
																	modeName = "^^ Event        :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	formatEventFired(aPCETraceEvent.getEvent());
																	break;
																}
				case(5):		{
																	modeName = "** EventHandler :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	formatEventHandler(aPCETraceEvent.getEvent());
																	break;
																}
				case(6):			{
																	modeName = "++ Accessor     :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	String[] addInfo = aPCETraceEvent.getAdditionalInformation();
																	String value = null;		// value will be first string in array

																	if (addInfo != null)
																	{
																		// Same rule as for exit: a non-null array needs at
																		// least one element, and only element 0 is shown.
																		value = addInfo[0];
																	}
																	
																	formatAccessor(value);
																	break;
																}
				case(7) :	{
																	modeName = "!! Catched      :  ";
																	formatTraceClass(aPCETraceEvent.getClassname(),
																				 aPCETraceEvent.getClassVersionInfo(),
																				 aPCETraceEvent.getMethodName(),
																				 modeName);
																	formatCatchedException(aPCETraceEvent.getThrowable());
																	break;
																}
			}
				
			// trace bits above the predefined modes are raw traces
			if (aPCETraceEvent.getTraceBit() > 7)
			{
				// Raw traces reuse the class layout. The mode line does not show the bit, so
				// formatRawInfo prints it.
				modeName = "[] Raw          :  ";
				formatTraceClass(aPCETraceEvent.getClassname(),
					aPCETraceEvent.getClassVersionInfo(),
					aPCETraceEvent.getMethodName(),
					modeName);

					String[] addInfo = aPCETraceEvent.getAdditionalInformation();
					String individualText = null;
					// raw trace call should have single texte

					if (addInfo != null)
					{
						// Only element 0 is used. A non-null array must not be empty.
						individualText = addInfo[0];
					}
					
					// The two-argument form is used because the method name is already on the mode
					// line.
					formatRawInfo(aPCETraceEvent.getTraceBit(),individualText);
			}
		}
	}

	//----------------------------------------------------------------------------
	//
	//  Tracing of startup phase for middle layered systems
	//
	// 

	//-----------------------------------------------------------
	/**
	 * Main method of this class. Invoking all type specific methods of this 
	 * class using the PCETraceEvent as input.
	 **/
	//-----------------------------------------------------------

	public synchronized void formatStartupTraceInfo(PCETraceEvent aPCETraceEvent)
	{
		
			// clear buffer
			clearBuffer();

			//test trace type: trace calls through session call with standard tools
			formatHeader("",
						aPCETraceEvent.getTimestamp(),
						aPCETraceEvent.getThreadId(),
						aPCETraceEvent.getWsId());

			//call corresponding format method for formatting the data according the tracebit
			formatClass(aPCETraceEvent.getClassname(),aPCETraceEvent.getClassVersionInfo());

			// Startup layout: a plain class line comes first. Each mode then writes its own
			// labelled method line, so the overloads that take the method name are used.
			switch(aPCETraceEvent.getTraceBit())
			{
				case(0):	{
																	formatConstructor(aPCETraceEvent.getMethodName(),aPCETraceEvent.getAdditionalInformation());
																	break;
																}
				case(1):			{
																	formatMethodEntry(aPCETraceEvent.getMethodName(),aPCETraceEvent.getAdditionalInformation());
																	break;
																}
				case(2):			{
																	String[] addInfo = aPCETraceEvent.getAdditionalInformation();
																	String returnValue = null;		// return value will be first string in array

																	if (addInfo != null)
																	{
																		// A non-null array must hold at least one element;
																		// only element 0 is shown.
																		returnValue = addInfo[0];
																	}
																	
																	formatMethodExit(aPCETraceEvent.getMethodName(),returnValue);
																	break;
																}
				case(3)	:	{
																	formatException(aPCETraceEvent.getMethodName(),aPCETraceEvent.getThrowable());
																	break;
																}
				case(4)	:	{
																	formatEventFired(aPCETraceEvent.getMethodName(),aPCETraceEvent.getEvent());
																	break;
																}
				case(5):		{
																	formatEventHandler(aPCETraceEvent.getMethodName(),aPCETraceEvent.getEvent());
																	break;
																}
				case(6):			{
																	String[] addInfo = aPCETraceEvent.getAdditionalInformation();
																	String value = null;		// value will be first string in array

																	if (addInfo != null)
																	{
																		value = addInfo[0];
																	}
																	
																	formatAccessor(aPCETraceEvent.getMethodName(),value);
																	break;
																}
				case(7) :	{
																	formatCatchedException(aPCETraceEvent.getMethodName(),aPCETraceEvent.getThrowable());
																	break;
																}
			}
				
			// trace bits above the predefined modes are raw traces
			if (aPCETraceEvent.getTraceBit() > 7)
			{
					String[] addInfo = aPCETraceEvent.getAdditionalInformation();
					String individualText = null;
					// raw trace call should have single texte

					if (addInfo != null)
					{
						individualText = addInfo[0];
					}
					
					// The method name is passed here because the startup layout has no mode line
					// that shows it.
					formatRawInfo(aPCETraceEvent.getTraceBit(),aPCETraceEvent.getMethodName(),individualText);
			}
		
	}


}
