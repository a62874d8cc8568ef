package com.pelvitix.common.tservices.tracelog;

import java.util.Date;
import java.util.EventObject;

// $Date: 2004/05/03 14:28:48CEST $
// $Revision: 1.1 $

//===========================================================
/**
 * This class provides methods for generating trace events.
 **/
public class PCETraceEventFactory
{
	// versioning info
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCETraceEventFactory.java $, $Revision: 1.1 $, $Date: 2004/05/03 14:28:48CEST $";


	//-----------------------------------------------------------
	/**
	 * Public static method which generates a trace event with the
	 * given parameters of the normal calls (entry, exit, constructor, event, raw).
	 **/
	//-----------------------------------------------------------	
	public static PCETraceEvent generateTraceEvent(  
											String srvName,
											String wsId,
											String aClassname,
											String aClassVersionInfo,
											int    theModuleId,
											int    theTraceBit,
											String aMethodName,
											String[] aParameterArray)
						
	{
		// Thread and time are captured here, on the calling thread, because the event may be
		// formatted later on another thread. Thread.toString gives the thread's name, priority and
		// group.
		PCETraceEvent pceTraceEvent = new PCETraceEvent(srvName,
														wsId,
														aClassname,
														aClassVersionInfo,
														theTraceBit,
														Thread.currentThread().toString(),
														new Date(),
														aMethodName,
														aParameterArray);
		return(pceTraceEvent);
	}
	//-----------------------------------------------------------
	/**
	 * Public static method which generates a trace event with the
	 * given parameters of an exception call.
	 **/
	//-----------------------------------------------------------	
	public static PCETraceEvent generateTraceExceptionEvent(  
											String srvName,
											String wsId,
											String aClassname,
											String aClassVersionInfo,
											int	   theModuleId,
											int	   theTraceBit,
											String aMethodName,
											Throwable aThrowable)
						
	{
		// Exception variant: the event carries aThrowable and no string array, so its additional
		// information is null.
		PCETraceEvent pceTraceEvent = new PCETraceEvent(srvName,
														wsId,
														aClassname,
														aClassVersionInfo,
														theTraceBit,
														Thread.currentThread().toString(),
														new Date(),
														aMethodName,
														aThrowable);
		return(pceTraceEvent);
	}
	//-----------------------------------------------------------
	/**
	 * Public static method which generates a trace event with the
	 * given parameters of an event call.
	 **/
	//-----------------------------------------------------------	
	public static PCETraceEvent generateTraceEventEvent(  
											String srvName,
											String wsId,
											String aClassname,
											String aClassVersionInfo,
											int		theModuleId,
											int		theTraceBit,
											String  aMethodName,
											EventObject anEvent)
						
	{
		// Event variant: the event carries anEvent. Both its string array and its throwable stay
		// null.
		PCETraceEvent pceTraceEvent = new PCETraceEvent(srvName,
														wsId,
														aClassname,
														aClassVersionInfo,
														theTraceBit,
														Thread.currentThread().toString(),
														new Date(),
														aMethodName,
														anEvent);
		return(pceTraceEvent);
	}
}
