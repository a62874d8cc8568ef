package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.errorlog.PCETraceLogVo;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.db.sql.PCEDBException;

import java.util.Date;
import java.util.EventObject;

// $Date: 2009/03/03 13:56:37CET $
// $Revision: 1.3 $

//===========================================================
/**
 * This class contains all data which is used for the asynchronous trace function.
 * It will be used more or less as a value object. Each of the delivered data like threadId etc.
 * will be retrieved using the corresponding get-method.
 **/
public class PCETraceEvent
	extends EventObject 
{
	// versioning info
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/PCETraceEvent.java $, $Revision: 1.3 $, $Date: 2009/03/03 13:56:37CET $";

	/**
	 * Shared by all events; used here only to report a failed value-object build.
	 */
	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCETraceEvent.class);

	// attributes
	private String        srvName;		 // logical servername of server
	private String        wsId;        // workstation id of client
	private String		  classname;
	private String        classVersionInfo;
	private int			  traceBit;    // contains the information what type of trace is raised 
	private String 		  threadId;
	private Date          timestamp;
	private String		  methodName;
	private String[]	  stringArray;
	private Throwable	  throwable;
	private EventObject   event;

	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of any non-Exception trace calls.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/
	//-----------------------------------------------------------
	public PCETraceEvent(String aWsId,
						String aClassname,
						String aClassVersionInfo,
						int	   aTraceBit,
						String aThreadId,
						Date   aTimestamp,
						String aMethodName,
						String[] aStringArray)
	{
		// The class name is also the event source, and EventObject rejects a null source with
		// IllegalArgumentException, so aClassname must be non-null.
		super(aClassname);
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		// The Date is kept by reference, so later changes the caller makes to it show up in this
		// event.
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		// Only the string-array payload is set: throwable and event stay null. srvName also stays
		// null, so a header built from this event shows the server as null.
		stringArray        = aStringArray;
	}
	//-----------------------------------------------------------
	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of a trace call containing exception information.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/

	//-----------------------------------------------------------
	public PCETraceEvent(String aWsId,
						String aClassname,
						String aClassVersionInfo,
						int	   aTraceBit,
						String aThreadId,
						Date   aTimestamp,
						String aMethodName,
						Throwable	aThrowable)
	{
		// Same rule as above: aClassname must be non-null.
		super(aClassname);
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		// Only the throwable payload is set; stringArray, event and srvName stay null.
		throwable          = aThrowable;
	}

	//-----------------------------------------------------------
	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of a trace call containing event information.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/
	//-----------------------------------------------------------

	public PCETraceEvent(String aWsId,
						String aClassname,
						String aClassVersionInfo,
						int	   aTraceBit,
						String aThreadId,
						Date   aTimestamp,
						String aMethodName,
						EventObject	aEventObject)
	{
		super(aClassname);
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		// Only the event payload is set; stringArray, throwable and srvName stay null.
		event              = aEventObject;
	}



	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of any non-Exception trace calls.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/
	//-----------------------------------------------------------
	public PCETraceEvent(String aSrvName,
							String aWsId,
							String aClassname,
							String aClassVersionInfo,
							int	   aTraceBit,
							String aThreadId,
							Date   aTimestamp,
							String aMethodName,
							String[] aStringArray)
	{
		// Like the overload without a server name, but srvName is recorded too. Each constructor
		// fills exactly one of stringArray, throwable or event.
		super(aClassname);
		srvName			   = aSrvName;
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		stringArray        = aStringArray;
	}


	//-----------------------------------------------------------
	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of a trace call containing exception information.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/

	//-----------------------------------------------------------
	public PCETraceEvent(String aSrvName,
						String aWsId,
						String aClassname,
						String aClassVersionInfo,
						int	   aTraceBit,
						String aThreadId,
						Date   aTimestamp,
						String aMethodName,
						Throwable	aThrowable)
	{
		super(aClassname);
        srvName            = aSrvName;
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		throwable          = aThrowable;
	}

	//-----------------------------------------------------------
	/**
	 * Constructor for assigning trace information.
	 * This method will be called in case of a trace call containing event information.
	 * The input data will be retrieved by the corresponding get-methods (see below).
	 **/
	//-----------------------------------------------------------

	public PCETraceEvent(String aSrvName,
						String aWsId,
						String aClassname,
						String aClassVersionInfo,
						int	   aTraceBit,
						String aThreadId,
						Date   aTimestamp,
						String aMethodName,
						EventObject	aEventObject)
	{
		super(aClassname);
        srvName            = aSrvName;
        wsId               = aWsId;
		classname          = aClassname;
		classVersionInfo   = aClassVersionInfo;
		traceBit           = aTraceBit;
		threadId           = aThreadId;
		timestamp		   = aTimestamp;
		methodName         = aMethodName;
		event              = aEventObject;
	}



	/**
	 * Use this accessor method for getting the server name, which issued the current trace.
	 **/
	//-----------------------------------------------------------
    public String getServerName()
    {
        // Null for events built with the constructors that take no server name.
        return srvName;
    }
	
    /**
	 * Use this accessor method for getting the workstation id, which issued the current trace.
	 **/
	//-----------------------------------------------------------
    public String getWsId()
    {
        return wsId;
    }


	 /**
	 * Use this accessor method for getting the classname, which issued the current trace.
	 **/
	//-----------------------------------------------------------
	public String getClassname()
	{
		return classname;
	}

	/**
	 * Use this access method for getting the version info of this class.
	 **/
	//-----------------------------------------------------------
	public String getClassVersionInfo()
	{
		return classVersionInfo;
	}	
	
	/**
	 * Use this accessor method for getting the type of the current trace.
	 * Following types are predefined: entry, exit, exception, constructor, event, raw
	 **/
	//-----------------------------------------------------------
	public int getTraceBit()
	{
		// PCETraceFormatter reads 0 to 7 as constructor, entry, exit, exception, event, event
		// handler, accessor and caught exception, and anything above 7 as a raw trace.
		return traceBit;
	}


	/**
	 * Use this accessor method for getting the thread id of the current trace.
	 **/
	//-----------------------------------------------------------

	public String getThreadId()
	{
		return threadId;
	}

	/**
	 * Use this accessor method for getting the time of the current trace.
	 **/
	//-----------------------------------------------------------

	public Date getTimestamp()
	{
		return timestamp;
	}

	/**
	 * Use this accessor method for getting the name of the effected method of the current trace.
	 **/
	//-----------------------------------------------------------

	public String getMethodName()
	{
		return methodName;
	}


	/**
	 * Use this accessor method for getting all the different additional information
	 * of the current trace as an array of strings.
	 **/
	//-----------------------------------------------------------

	public String[] getAdditionalInformation()
	{
		// Returns the stored array itself, so callers share it with this event. It is null unless
		// a string-array constructor was used. For exit, accessor and raw traces the formatter
		// reads only element 0.
		return stringArray;
	}


	/**
	 * Use this accessor method for getting the exception of the current trace.
	 **/
	//-----------------------------------------------------------

	public Throwable getThrowable()
	{
		return throwable;
	}


	/**
	 * Use this accessor method for getting the event object of the current trace.
	 **/
	//-----------------------------------------------------------

	public EventObject getEvent()
	{
		return event;
	}		


	//-----------------------------------------------------------
	/**
	 * Use this accessor method for getting the value object of this class.
	 * @return instance of PCETraceLogVo
	 **/
	//-----------------------------------------------------------

	public PCETraceLogVo getValueObject() 
	{
		// Returns null if building the value object raises PCEDBException. The failure is logged
		// and not rethrown, so callers must handle a null result.
		PCETraceLogVo vo = null;
		try 
		{
			vo = new PCETraceLogVo();
			vo.setClassname(this.getClassname());
			vo.setClassVersionInfo(this.getClassVersionInfo());
			// The timestamp must be non-null here. It is stored as milliseconds since the epoch,
			// and only PCEDBException is caught.
			vo.setLogdate(this.getTimestamp().getTime());
			vo.setMethodname(this.getMethodName());
			vo.setServerName(this.getServerName());
			vo.setThreadid(this.getThreadId());
			vo.setTracebit(this.getTraceBit());
			vo.setWorkstationid(this.getWsId());
			// The event is not carried into the value object. The string array is, passed through
			// PCEUtil.arrayToString with "|" as the separator, and the throwable as its stack trace.
			String helper = PCEUtil.arrayToString(this.stringArray, "|");
			vo.setStringarray( helper);
			if (getThrowable() != null) {
				vo.setStacktrace(PCEUtil.stacktraceToString(getThrowable()));
			}
		}
		catch (PCEDBException e) 
		{
			context.getLog().logException(350052L, 
			3, 
			"Cannot create value object of type PCETraceLogVo!",
			e);
		}
		return vo;
	}
}
