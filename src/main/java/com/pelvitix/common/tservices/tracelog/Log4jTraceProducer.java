package com.pelvitix.common.tservices.tracelog;

import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.util.PCEHex;
import com.pelvitix.common.util.PCEServerUtil;

import java.util.EventObject;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Builds a PCETraceEvent for each trace call and hands it to log(). Each trace kind uses a fixed
 * number as its bit and event type: constructor 0, method entry 1, method exit 2, exception 3,
 * event 4, event handler 5, accessor 6, caught exception 7, and traceRaw defaults to 16. Keep
 * these numbers in step between the activation check and the factory call of each method.
 */
public class Log4jTraceProducer extends Log4jAbstractProducer implements IPCETraceProducer {
    
    // Version Control String
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/Log4jTraceProducer.java $, $Revision: 1.11 $, $Date: 2010/04/08 13:25:53CEST $";
    
    /** Prefix for emergency logging */
    private static final String LOG_PREFIX = "PCE.PCECommon.Log4jTraceProducer: "; 
    
    /**
     * This flag is set on the first queue overflow and never reset in this class. Each producer
     * instance therefore reports at most one overflow in its lifetime, and later overflowed events
     * leave no output.
     */
    private boolean bReportedQueueOverflow = false;
    
    /**
     * @see com.pelvitix.common.tservices.tracelog.Log4jAbstractProducer#log(org.apache.log4j.Level, java.lang.Object)
     * 
     * @param aLevel
     * @param anEvent
     */
    protected void log(Level aLevel, Object anEvent) {
        PCETraceFormatter formatter = null;
         
        // without an async tracer or a server version the trace is written directly
        if (Log4jAsyncProducer.getAsyncTracer() == null || PCEServerUtil.getServerVersion() <= 0) {
            super.log(aLevel, anEvent);
        } else {
            // The async tracer's result decides the path: 0 falls back to a direct write, 1 means
            // the queue overflowed, and 2 means the async processor was shut down. Any other value
            // needs nothing more here.
            switch (Log4jAsyncProducer.getAsyncTracer().log(aLevel, anEvent, this)) {
                case 0:
                    // use fallback mechanism: write the trace directly
                    super.log(aLevel, anEvent);
                    break;
                case 1:
                    // just produce one emergency output:
                    // we only have to do this ones, it's not necessary
                    // to trace all events that cannot be processed.
                    if (!bReportedQueueOverflow) {
                        bReportedQueueOverflow = true;
                        formatter = new PCETraceFormatter();
                        // Both emergency branches cast anEvent to PCETraceEvent. So while an async
                        // tracer is active, log() must only receive PCETraceEvent objects, or a
                        // ClassCastException is thrown. Every trace method in this class passes
                        // one.
                        formatter.formatTraceInfo((PCETraceEvent) anEvent);
                        emergencyLog(LOG_PREFIX + "QUEUE_OVERFLOW -> \n" 
                                                + formatter.getFormattedData().toString());
                    }
                    break;
                case 2:
                    // special emergency output: the async processor was shut down,
                    // e.g. by closing the application!
                    formatter = new PCETraceFormatter();
                    // Unlike an overflow, every event refused after shutdown is printed, so a busy
                    // shutdown can print many entries.
                    formatter.formatTraceInfo((PCETraceEvent) anEvent);
                    emergencyLog(LOG_PREFIX + "QUEUE_SHUTDOWN due to application shutdown -> \n" 
                                            + formatter.getFormattedData().toString());
                    break;
                default:
                    // nothing to do
                    break;
            }
        }
    }
    
    /**
     * Writes an emergency message to standard output, unless the emergency 
     * log mode of the async tracer suppresses it (mode 1).
     * 
     * @param aMessage The message that should be logged.
     */
    protected void emergencyLog(String aMessage) {
        // This method is called only from the async branch of log(), where getAsyncTracer() was
        // non-null. Called without an async tracer it would throw a NullPointerException. Any mode
        // other than 1 prints to standard output.
        switch (Log4jAsyncProducer.getAsyncTracer().getEmergencyLogMode()) {
            case 1:
                break;
            default:
                System.out.println(aMessage);
                break;
        }
    }

    /**
     * Constructor.
     * 
     * @param clazz Class passed by PCETrace object for getting the corresponding Log4J logger. 
     *              May be null.
     * 
     * @param wrappedLog4jLoggers Previously determined Log4J loggers according to the 
     *                            wrapping class name
     * 
     */
    public Log4jTraceProducer(Class clazz, Logger[] wrappedLog4jLoggers)
    {
        super(clazz, wrappedLog4jLoggers);
    }

    public Log4jTraceProducer(String loggerName, Logger[] wrappedLog4jLoggers)
    {
        super(loggerName, wrappedLog4jLoggers);
    }
    
    /**
     * Ask the passed Log4j logger, doesn't they have any appender assigned
     * which matches this bit? 
     * 
     * @param traceBit Number of the bit to be testet.
     * @return Will be returned, if the tested bit is active or not
     */
    protected boolean checkIsTraceActivated(int traceBit) {
        // A trace bit is first mapped to its level, so bit queries and level queries share one
        // check.
        Log4jTracePointLevel level = Log4jTracePointLevel.getTracePointLevelForBitIndex(traceBit);
        return checkIsTraceActivated(level);
    }

    /**
     * Ask the passed Log4j logger, doesn't they have any appender assigned
     * which matches this level? 
     * 
     * @param level Trace level to be tested.
     * @return Will be returned, if the trace for the tested level is active or not
     */
    protected boolean checkIsTraceActivated(Log4jTracePointLevel level) {
        // Returns true as soon as any wrapped logger is enabled for the level. With an empty
        // logger array every check returns false.
        for (int i = 0; i < m_wrappedLog4jLoggers.length; i++) {
            if (m_wrappedLog4jLoggers[i].isEnabledFor(level)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows whether a tracepoint on accessor level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceAccessorActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_ACCESSOR);
    }

    /**
     * Shows whether a tracepoint on constructor level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceConstructorActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_CONSTRUCTOR);
    }

    /**
     * Shows whether a tracepoint on event level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceEventActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_EVENT);
    }

    /**
     * Shows whether a tracepoint on event handler level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceEventHandlerActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_EVENTHANDLER);
    }

    /**
     * Shows whether a tracepoint on exception level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceExceptionActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_EXCEPTION);
    }

    /**
     * Shows whether a tracepoint on catched exception level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceCatchedExceptionActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_CATCHEDEXCEPTION);
    }

    /**
     * Shows whether a tracepoint on method entry level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceMethodEntryActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_METHODENTRY);
    }

    /**
     * Shows whether a tracepoint on method exit level is active.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceMethodExitActivated() {
        return checkIsTraceActivated(Log4jTracePointLevel.PCE_TRACELEVEL_METHODEXIT);
    }

    /**
     * Shows whether a tracepoint is active.
     * 
     * @param aTracebit the bit to ask.
     * 
     * @return true if a tracepoint for this trace bit is active.
     */
    public boolean isTraceRawActivated(int aTracebit) {
    	return checkIsTraceActivated(aTracebit);
    }

    /**
     * Shows whether a tracepoint for the passed bit is active.
     * 
     * @param aTraceBit Trace bit to ask for.
     * @return true if a tracepoint for this trace bit is active, otherwise false.
     */
    public boolean isTraceBitActivated(int aTraceBit) {
    	// This gives the same result as isTraceRawActivated for the same bit.
    	return checkIsTraceActivated (aTraceBit);
    }
    
	/**
	 * Write a trace entry at the default level (bit 16).

     * @param aMethodName Name of the method from which the traceRaw method is called.
     * @param aText Text to be written to the trace.
	 */
	public void traceRaw(String aMethodName, String aText) {
		// Bit 16 is also the bit checked and used by the parameter-list traceRaw overloads.
		traceRaw(16, aMethodName, aText);
	}

    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and all variables.
     * 
     * @param aMethodName Name of the method from which the traceRaw method is called.
     * @param aText       Text to be written to the trace (before parameters).
     * @param comments    Labels for the parameters, if a comment is not needed pass null.
     * @param objects     Parameters objects. Will be converted by toString() method. 
     */
    public void traceRaw(String aMethodName, String aText, String comments[], Object objects[]) {
        // Nothing is formatted and no toString() is called on the parameters unless bit 16 is
        // active.
        if (isTraceRawActivated(16)) {
            int i, maxLength, commentsLength = 0, objectsLength = 0;
            String comment = null;
            Object object = null;
            
            // Find the max length, both arrays can be null and have different length!
            if (comments != null) {
                commentsLength = comments.length;
            }
            if (objects != null) {
                objectsLength = objects.length;
            }
            
            // System specific line separator:
            // On Linux, Unix, Mac: "\n" - on Windows: "\r\n" 
            final String LINE_SEPARATOR = System.getProperty ( "line.separator" );

            // aText must not be null, because the StringBuffer constructor throws a
            // NullPointerException for a null string.
            StringBuffer sbuf = new StringBuffer(aText);
            // One line is written for each index up to the longer array. A missing label is left
            // out, and a missing value is written as "null". Example: two comments and three
            // objects give three lines, the third without a label.
            maxLength = Math.max(commentsLength, objectsLength);

            // Loop for all params:
            for (i = 0; i < maxLength; i++) {
                 // next parameter in a new line
                 sbuf.append(LINE_SEPARATOR);
                 // Parameters are numbered from 0, so a line reads like "\tInput parameter-0: name
                 // = value".
                 sbuf.append("\tInput parameter-").append(i).append(": ");

                 comment = (i < commentsLength) ? comments[i] : null;
                 object  = (i < objectsLength)  ? objects[i]  : null;
                
                 // write label + contents in the same trace line
                 if (comment != null && comment.length() > 0) {
                     sbuf.append(comment).append(" = ");
                 }
                
                 // convert object to string in order to write it to the trace
                 if (object != null) {
                     sbuf.append(object.toString());  
                 } else {
                     sbuf.append("null");
                 }
            }
            
            // traceRaw(int, String, String) has no activation check of its own, so the check above
            // is the only one on this path.
            traceRaw(16, aMethodName, sbuf.toString());  
        }  
    }
    
    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and one variable.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aText Text to be written to the trace.
     * @param com_1 First description string
     * @param obj_1 First object 
     */
    public void traceRaw(String aMethodName, String aText, String com_1, Object obj_1) {
        // Each fixed-arity overload wraps its labels and values into arrays of equal length. A
        // null label only drops the " = " prefix for that value.
        traceRaw(aMethodName, aText, new String[]{com_1}, 
                                     new Object[]{obj_1});
    }
    
    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and two variables.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aText Text to be written to the trace.
     * @param com_1 First description string
     * @param obj_1 First object 
     * @param com_2 Second description string
     * @param obj_2 Second object 
     */
    public void traceRaw(String aMethodName, String aText, 
                         String com_1, Object obj_1, String com_2, Object obj_2) {
        traceRaw(aMethodName, aText, new String[]{com_1, com_2}, 
                                     new Object[]{obj_1, obj_2});
    }
    
    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and three variables.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aText Text to be written to the trace.
     * @param com_1 First description string
     * @param obj_1 First object 
     * @param com_2 Second description string
     * @param obj_2 Second object 
     * @param com_3 Third description string
     * @param obj_3 Third object 
     */
    public void traceRaw(String aMethodName, String aText, 
                         String com_1, Object obj_1, String com_2, Object obj_2,
                         String com_3, Object obj_3) {
        traceRaw(aMethodName, aText, new String[]{com_1, com_2, com_3}, 
                                     new Object[]{obj_1, obj_2, obj_3});
    }
    
    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and four variables.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aText Text to be written to the trace.
     * @param com_1 First description string
     * @param obj_1 First object 
     * @param com_2 Second description string
     * @param obj_2 Second object 
     * @param com_3 Third description string
     * @param obj_3 Third object 
     * @param com_4 Fourth description string
     * @param obj_4 Fourth object 
     */
    public void traceRaw(String aMethodName, String aText, 
                         String com_1, Object obj_1, String com_2, Object obj_2,
                         String com_3, Object obj_3, String com_4, Object obj_4) {
        traceRaw(aMethodName, aText, new String[]{com_1, com_2, com_3, com_4}, 
                                     new Object[]{obj_1, obj_2, obj_3, obj_4});
    }
    
    /**
     * This method is a substitute for the output of complete method calls including 
     * method name (with class name) and five variables.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aText Text to be written to the trace.
     * @param com_1 First description string
     * @param obj_1 First object 
     * @param com_2 Second description string
     * @param obj_2 Second object 
     * @param com_3 Third description string
     * @param obj_3 Third object 
     * @param com_4 Fourth description string
     * @param obj_4 Fourth object 
     * @param com_5 Fiveth description string
     * @param obj_5 Fiveth object 
     */
    public void traceRaw(String aMethodName, String aText, 
                         String com_1, Object obj_1, String com_2, Object obj_2,
                         String com_3, Object obj_3, String com_4, Object obj_4,
                         String com_5, Object obj_5) {
        traceRaw(aMethodName, aText, new String[]{com_1, com_2, com_3, com_4, com_5}, 
                                     new Object[]{obj_1, obj_2, obj_3, obj_4, obj_5});
    }
    
    /**
     * Write a trace entry when a method is entered.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aParameterArray Array of parameters passed in the method call
     */
    public void traceMethodEntry(String aMethodName, Object[] aParameterArray) {
        // Method entry uses bit 1 for both the check and the event, and the METHODENTRY level for
        // logging.
        if (isTraceRawActivated(1)) {
            PCETraceEvent evt;
            // Parameters are converted before the event is built: byte arrays become hex dumps and
            // a null array becomes one empty string.
            String[] paramStrings = convertObjectsToStrings(aParameterArray);
            evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                          getWsId(), m_className, m_classVersionInfo, -1,
                                          1,
                                          aMethodName, paramStrings);
            log(Log4jTracePointLevel.PCE_TRACELEVEL_METHODENTRY, evt);
        }
    }

    /**
     * Write a trace entry when a method is entered.

     * @param aMethodName Name of the method from which the trace entry is invoked
	 * @param aParameterArray Array of parameters passed in the method call
     */
	public void traceMethodEntry(String aMethodName, String[] aParameterArray) {
		// The cast selects the Object[] overload. Without it the call would resolve to this same
		// method and recurse until a StackOverflowError.
		traceMethodEntry (aMethodName, (Object[])aParameterArray);
	}

	/**
	 * Write a trace entry when a method is entered.

     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anObj_1 Object passed at the method call, e.g. argument 1
	 */
	public void traceMethodEntry(String aMethodName, Object anObj_1) {
		// A single byte[] passed here still gets the hex dump, since it becomes one element of the
		// array.
		traceMethodEntry(aMethodName, new Object[] { anObj_1 });
	}

	/**
	 * Write a trace entry when a method is entered.

     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anObj_1 Object passed at the method call, e.g. argument 1
     * @param anObj_2 Object passed at the method call, e.g. argument 2
	 */
	public void traceMethodEntry(String aMethodName, Object anObj_1, Object anObj_2) {
		traceMethodEntry(aMethodName, new Object[] { anObj_1, anObj_2 });
	}

	/**
	 * Write a trace entry when a method is entered.

     * @param aMethodName Name of the method from which the trace entry is invoked
	 * @param anObj_1 Object passed at the method call, e.g. argument 1
	 * @param anObj_2 Object passed at the method call, e.g. argument 2
	 * @param anObj_3 Object passed at the method call, e.g. argument 3
	 */
	public void traceMethodEntry(String aMethodName, Object anObj_1, Object anObj_2, Object anObj_3) {
		traceMethodEntry(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3 });
	}
	
    /**
     * Write a trace entry when a method is entered.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anObj_1 Object passed at the method call, e.g. argument 1
     * @param anObj_2 Object passed at the method call, e.g. argument 2
     * @param anObj_3 Object passed at the method call, e.g. argument 3
     * @param anObj_4 Object passed at the method call, e.g. argument 4
     */
    public void traceMethodEntry(String aMethodName, 
                                 Object anObj_1, Object anObj_2, Object anObj_3,
                                 Object anObj_4) {
        traceMethodEntry(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3, anObj_4 });
    }

    /**
     * Write a trace entry when a method is entered.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anObj_1 Object passed at the method call, e.g. argument 1
     * @param anObj_2 Object passed at the method call, e.g. argument 2
     * @param anObj_3 Object passed at the method call, e.g. argument 3
     * @param anObj_4 Object passed at the method call, e.g. argument 4
     * @param anObj_5 Object passed at the method call, e.g. argument 5
     */
    public void traceMethodEntry(String aMethodName, 
                                 Object anObj_1, Object anObj_2, Object anObj_3,
                                 Object anObj_4, Object anObj_5) {
        traceMethodEntry(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3, anObj_4, anObj_5 });
    }

    /**
     * Write a trace entry when a method is exited.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aDescription  Description of value passed   
     * @param aReturnValue Value passed with method exit, e.g. method return value
     */
    public void traceMethodExit(String aMethodName, String aDescription, Object aReturnValue) {
        // Exit events carry a single string: "description = value", or just the value when the
        // description is null or empty.
        if (isTraceRawActivated(2)) {
            PCETraceEvent evt;
            StringBuffer objDescr = new StringBuffer();
            
            if (aDescription != null && aDescription.length() > 0) {
                objDescr.append(aDescription).append(" = ");
            }
            objDescr.append((aReturnValue ==  null) ?  "null" : aReturnValue.toString());
            evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                           getWsId(), m_className, m_classVersionInfo, -1,
                                           2,
                                           aMethodName, new String[]{objDescr.toString()});

            log(Log4jTracePointLevel.PCE_TRACELEVEL_METHODEXIT, evt);
        }
    }

    /**
     * Write a trace entry when a method is exited, reporting a long as the return value.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aDescription  Description of value passed   
     * @param aReturnValue Value passed with method exit, e.g. method return value
     */
    public void traceMethodExit(String aMethodName, String aDescription, long aReturnValue) {
        // The check is repeated here so the string concatenation is skipped when the trace is off.
        // The resulting String then resolves to the Object overload. Example: description "count"
        // and 42 give "count = 42".
        if (isTraceRawActivated(2)) {
            traceMethodExit(aMethodName, aDescription, "" + aReturnValue);
        }
    }
    
    /**
     * Write a trace entry when a method is exited, reporting a double as the return value.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aDescription  Description of value passed   
     * @param aReturnValue Value passed with method exit, e.g. method return value
     */
    public void traceMethodExit(String aMethodName, String aDescription, double aReturnValue) {
        if (isTraceRawActivated(2)) {
            // A double prints in Java's default form, for example 1.5 or NaN.
            traceMethodExit(aMethodName, aDescription, "" + aReturnValue);
        }
    }

    /**
     * Write a trace entry when a method is exited, reporting a char as the return value.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aDescription  Description of value passed
     * @param aReturnValue Value passed with method exit, e.g. method return value
     */
    public void traceMethodExit(String aMethodName, String aDescription, char aReturnValue) {
        if (isTraceRawActivated(2)) {
            // A char prints as the character itself, not its numeric code.
            traceMethodExit(aMethodName, aDescription, "" + aReturnValue);
        }
    }

    /**
     * Write a trace entry when a method is exited, reporting a boolean as the return value.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aDescription  Description of value passed   
     * @param aReturnValue Value passed with method exit, e.g. method return value
     */
    public void traceMethodExit(String aMethodName, String aDescription, boolean aReturnValue) {
        if (isTraceRawActivated(2)) {
            // A boolean prints as "true" or "false".
            traceMethodExit(aMethodName, aDescription, "" + aReturnValue);
        }
    }

    /**
     * Write a trace entry when a constructor is entered.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aParameterArray Array of parameters passed in the method call
     */
    public void traceConstructor(String aMethodName, Object[] aParameterArray) {
        // Constructor tracing uses bit 0 for both the check and the event, and the CONSTRUCTOR
        // level for logging.
        if (isTraceRawActivated(0)) {
            PCETraceEvent evt;
            String[] paramStrings = convertObjectsToStrings(aParameterArray);
            evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                          getWsId(), m_className, m_classVersionInfo, -1,
                                          0,
                                          aMethodName, paramStrings);
            log(Log4jTracePointLevel.PCE_TRACELEVEL_CONSTRUCTOR, evt);
            
        }
    }
    
	/**
	 * Write a trace entry when a constructor is entered.
     * @param aMethodName Name of the constructor being invoked
     * @param anObj_1 Object passed at the constructors call, e.g. argument 1
	 */
	public void traceConstructor(String aMethodName, Object anObj_1) {
		traceConstructor (aMethodName, new Object[] { anObj_1 });
	}

	/**
	 * Write a trace entry when a constructor is entered.
     * 
     * @param aMethodName Name of the constructor being invoked
     * @param anObj_1 Object passed at the constructors call, e.g. argument 1
     * @param anObj_2 Object passed at the constructors call, e.g. argument 2
	 */
	public void traceConstructor(String aMethodName, Object anObj_1, Object anObj_2) {
		traceConstructor (aMethodName, new Object[] { anObj_1, anObj_2 });
	}

	/**
	 * Write a trace entry when a constructor is entered.
     * 
     * @param aMethodName Name of the constructor being invoked
     * @param anObj_1 Object passed at the constructors call, e.g. argument 1
     * @param anObj_2 Object passed at the constructors call, e.g. argument 2
     * @param anObj_3 Object passed at the constructors call, e.g. argument 3
	 */
	public void traceConstructor(String aMethodName, Object anObj_1, Object anObj_2, Object anObj_3) {
		traceConstructor(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3 });
	}

	/**
	 * Write a trace entry when a constructor is entered.
     * 
     * @param aMethodName Name of the constructor being invoked
     * @param anObj_1 Object passed at the constructors call, e.g. argument 1
     * @param anObj_2 Object passed at the constructors call, e.g. argument 2
     * @param anObj_3 Object passed at the constructors call, e.g. argument 3
     * @param anObj_4 Object passed at the constructors call, e.g. argument 4
	 */
	public void traceConstructor(String aMethodName,
	                             Object anObj_1, Object anObj_2, Object anObj_3, Object anObj_4) {
		traceConstructor(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3, anObj_4 });
	}

	/**
	 * Write a trace entry when a constructor is entered.
     * 
     * @param aMethodName Name of the constructor being invoked
     * @param anObj_1 Object passed at the constructors call, e.g. argument 1
     * @param anObj_2 Object passed at the constructors call, e.g. argument 2
     * @param anObj_3 Object passed at the constructors call, e.g. argument 3
     * @param anObj_4 Object passed at the constructors call, e.g. argument 4
     * @param anObj_5 Object passed at the constructors call, e.g. argument 5
	 */
	public void traceConstructor(String aMethodName,
	                             Object anObj_1, Object anObj_2, Object anObj_3, Object anObj_4, Object anObj_5) {
		traceConstructor(aMethodName, new Object[] { anObj_1, anObj_2, anObj_3, anObj_4, anObj_5 });
	}

    /**
     * Write a trace entry when accessor methods (e.g. getters and setters)
     * are referenced.
     * 
     * @param aMethodName Name of the accessor method being invoked.
     * @param theValue Value of the new/old value for getter and setter methods
     */
    public void traceAccessor(String aMethodName, Object theValue) {
        // There is no activation check here: the event is always built and passed to log(). A null
        // value leaves the single array entry null, instead of the text "null" used by the other
        // methods.
        PCETraceEvent evt;
        String[] stringArray = new String[1];

        if (theValue != null) {
            stringArray[0] = theValue.toString();
        }

        evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                   getWsId(), m_className, m_classVersionInfo, -1,
                                   6, 
                                   aMethodName, stringArray);
        log(Log4jTracePointLevel.PCE_TRACELEVEL_ACCESSOR, evt);
    }

	/**
	 * Write a trace entry when a constructor is entered.
	 * 
	 * @param aMethodName Name of the constructor being invoked
	 * @param aParameterArray Array of parameters passed in the constructor call
	 */
	public void traceConstructor(String aMethodName, String[] aParameterArray) {
		// The cast selects the Object[] overload. Without it the call would resolve to this same
		// method and recurse until a StackOverflowError.
		traceConstructor (aMethodName, (Object[])aParameterArray);
	}

	
    /**
     * Write a trace entry when an event is sent off.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anEvent The event sent.
     */
    public void traceEvent(String aMethodName, EventObject anEvent) {
        // Like traceAccessor, this method, traceEventHandler, traceException and
        // traceCatchedException build their event without an activation check.
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceEventEvent(PCEServerUtil.getServerName(), 
                                       getWsId(), m_className, m_classVersionInfo, -1,
                                       4, aMethodName,
                                       anEvent);
        log(Log4jTracePointLevel.PCE_TRACELEVEL_EVENT, evt);
    }

    /**
     * Write a trace entry when entering an eventHandler.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anEvent The event sent.
     */
    public void traceEventHandler(String aMethodName, EventObject anEvent) {
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceEventEvent(PCEServerUtil.getServerName(), 
                                      getWsId(), m_className, m_classVersionInfo, -1,
                                      5, aMethodName, 
                                      anEvent);
        log(Log4jTracePointLevel.PCE_TRACELEVEL_EVENTHANDLER, evt);
    }

    /**
     * Write a trace entry when an exception is thrown.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anException The Exception being thrown
     */
    public void traceException(String aMethodName, Throwable anException) {
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceExceptionEvent(PCEServerUtil.getServerName(), 
                                           getWsId(), m_className, m_classVersionInfo, -1,
                                           3,
                                           aMethodName, anException);
        log(Log4jTracePointLevel.PCE_TRACELEVEL_EXCEPTION, evt);
    }

    /**
     * Write a trace entry when an exception is caught.
     * 
     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param anException The Exception being caught
     */
    public void traceCatchedException(String aMethodName, Throwable anException) {
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceExceptionEvent(PCEServerUtil.getServerName(), 
                                           getWsId(), m_className, m_classVersionInfo, -1,
                                           7, aMethodName, 
                                           anException);
        log(Log4jTracePointLevel.PCE_TRACELEVEL_CATCHEDEXCEPTION, evt);
    }

	/**
	 * Write a trace entry when a method is exited.

     * @param aMethodName Name of the method from which the trace entry is invoked
     * @param aReturnValue Value passed with method exit, e.g. method return value
	 */
	public void traceMethodExit(String aMethodName, String aReturnValue) {
		if (isTraceRawActivated(2)) {
			// An empty description means no label. A null aReturnValue becomes the text "null"
			// through the string concatenation.
			traceMethodExit (aMethodName, "", "" + aReturnValue);
		}
	}

	/**
	 * Write a trace entry at an user trace level.

     * @param aTraceBit Number of the bit where the tracepoint occurs
     * @param aText Text to be written to the trace.
	 */
	public void traceRaw(int aTraceBit, String aText) {
        // The method name is stored as an empty string.
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                      getWsId(), m_className, m_classVersionInfo, -1,
                                      aTraceBit, "", new String[]{aText});
        // The logging level is derived from the same bit that is stored in the event.
        Log4jTracePointLevel level = Log4jTracePointLevel.getTracePointLevelForBitIndex(aTraceBit);
        log(level, evt);
	}

	/**
	 * Write a trace entry at an user trace level.

     * @param aTraceBit Number of the bit where the tracepoint occurs
     * @param aMethodName Name of the method from which the traceRaw method is 
     * called.
     * @param aText Text to be written to the trace.
	 */
	public void traceRaw(int aTraceBit, String aMethodName, String aText) {
        PCETraceEvent evt;
        evt = PCETraceEventFactory.generateTraceEvent(PCEServerUtil.getServerName(), 
                                      getWsId(), m_className, m_classVersionInfo, -1,
                                      aTraceBit, aMethodName, new String[]{aText});
        Log4jTracePointLevel level = Log4jTracePointLevel.getTracePointLevelForBitIndex(aTraceBit);
        log(level, evt);
	}

    /**
     * Convert the objects passed in an Array to Strings.  This method doesn't
     * bother about the class name etc.  There are two cases:  1.  For a byte[]
     * argument, we hex dump the byte array.  2.  For everything else,
     * we just do toString.  Bytes are written in a hex dump instead of a string
     * representation (e.g. "[ 1 23 102 135 ... 65 3 12]") because it is easier
     * to look at a hex dump than at a string of byte numbers.
     * 
     * @param objs The objects to convert.
     * @return String[] The objects converted into an array of string.
     */
    private static String[] convertObjectsToStrings(Object[] objs) {
        String[] comments;
        Object obj;     // Temporary for convenience in code breakpoints

        // A null array yields one empty string, so the event always carries at least one parameter
        // entry. An empty array yields an empty result.
        if (objs != null) {
            comments = new String[objs.length];
    
            // For each object
            for (int i = 0; i < objs.length; i++) {
                obj = objs[i];
                if (obj != null) {
                    // Only an exact byte[] is hex dumped. Other arrays, including Byte[], fall
                    // back to toString().
                    if (obj instanceof byte[]) {
                        // byte[] will get hex output
                        comments[i] = PCEHex.toHexForTrace((byte[]) obj, 100);
                    } else {
                        // We hope the toString() will look decent
                        comments[i] = objs[i].toString();
                    }
                } else {
                    // null indicates no object 
                    comments[i] = "null";
                }
            }
        } else {
            // null indicates there were no arguments
            comments = new String[]{ "" };
        }
        
        return comments;
    }
}
