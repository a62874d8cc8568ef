package com.pelvitix.common.interfaces;

import java.util.EventObject;

/**
 * This interface is used by objects which can trace information about
 * Functions, checkpoints, and accessors which are enabled from the
 * Trace Tool.
 */

public interface IPCETraceProducer extends IPCETraceLogProducer
{
	/**
	 * As a String literal field in an interface, this is implicitly public static final and a
	 * compile-time constant. javac copies its value into every class that reads it, so editing it
	 * changes nothing in those classes until they are recompiled.
	 */
	public static final String	PCE_VERSION_CONTROL	= "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCETraceProducer.java $, $Revision: 1.7 $, $Date: 2010/02/26 15:51:16CET $";

	/**
	 * Checks to see if tracing is on for Accessors
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceAccessorActivated();

	/**
	 * Checks to see if tracing is on for Constructors
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceConstructorActivated();

	/**
	 * Checks to see if tracing is on for Events
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceEventActivated();

	/**
	 * Checks to see if tracing is on for Event Handlers
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceEventHandlerActivated();

	/**
	 * Checks to see if tracing is on for Exceptions
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceExceptionActivated();

	/**
	 * Checks to see if tracing is on for Exceptions
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceCatchedExceptionActivated();

	/**
	 * Checks to see if tracing is on for Method Entry
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceMethodEntryActivated();

	/**
	 * Checks to see if tracing is on for Method Exit
	 * 
	 * @return true if enabled
	 */
	public boolean isTraceMethodExitActivated();

	/**
	 * Checks to see if raw tracing is on for the given level
	 * 
	 * @param p_nLevel -
	 *            the level of the Function Entry / Exit or Checkpoint
	 * @return true if enabled
	 */
	public boolean isTraceRawActivated(int p_nLevel);

	/**
	 * Checks to see if a specific trace bit is set for this object
	 * 
	 * @param p_nTraceLevelBit --
	 *            the bit in the 2 byte int which represents the trace level
	 * @return true if enabled
	 */
	public boolean isTraceBitActivated(int p_nTraceLevelBit);

	/**
	 * Used to trace an Accessor of this object
	 * 
	 * @param p_szAccessorName -
	 *            the name of the accessor
	 * @param p_oAccessorValue -
	 *            the value of the accessor
	 */
	public void traceAccessor(String p_szAccessorName,
		Object p_oAccessorValue);

	/**
	 * Used to trace an Event of this object
	 * 
	 * @param p_szEventName -
	 *            the name of the event
	 * @param p_Event -
	 *            the event itself (custom and save to implement the toString()
	 *            to print the events accessors)
	 */
	public void traceEvent(String p_szEventName,
		EventObject p_Event);

	/**
	 * Used to trace an Event Handler of this object
	 * 
	 * @param p_szEventHandlerName -
	 *            the name of the event handler
	 * @param p_Event -
	 *            the event itself (custom and save to implement the toString()
	 *            to print the events accessors)
	 */
	public void traceEventHandler(String p_szEventHandlerName,
		EventObject p_Event);

	/**
	 * Used to trace an Exception message for this object
	 * 
	 * @param p_szExceptionName -
	 *            the name of the exception
	 * @param p_oException -
	 *            the value of the exception
	 */
	public void traceException(String p_szExceptionName,
		Throwable p_oException);

	/**
	 * Used to trace the stacktrace of an exception for this object
	 * 
	 * @param p_szExceptionName -
	 *            the name of the exception
	 * @param p_oException -
	 *            the value of the exception
	 */
	public void traceCatchedException(String p_szExceptionName,
		Throwable p_oException);

	/**
	 * Used to trace a raw text with a given level
	 * 
	 * @param p_nLevel -
	 *            the trace level
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 */
	public void traceRaw(int p_nLevel,
		String p_szCategoryName,
		String p_szTraceText);

	/**
	 * Used to trace a raw text
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText);

	/**
	 * Used to trace any function entry with an unknown number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_asNames -
	 *            the names of the parameters
	 * @param p_aoObjects -
	 *            the values of the parameters
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String[] p_asNames,
		Object[] p_aoObjects);

	/**
	 * Used to trace any function entry with a number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_szName1 -
	 *            the name of the parameter
	 * @param p_oObject1 -
	 *            the value of the parameter
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String p_szName1,
		Object p_oObject1);

	/**
	 * Used to trace any function entry with a number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_szName1 -
	 *            the name of the parameter
	 * @param p_oObject1 -
	 *            the value of the parameter
	 * @param p_szName2 -
	 *            the name of the parameter
	 * @param p_oObject2 -
	 *            the value of the parameter
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String p_szName1,
		Object p_oObject1,
		String p_szName2,
		Object p_oObject2);

	/**
	 * Used to trace any function entry with a number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_szName1 -
	 *            the name of the parameter
	 * @param p_oObject1 -
	 *            the value of the parameter
	 * @param p_szName2 -
	 *            the name of the parameter
	 * @param p_oObject2 -
	 *            the value of the parameter
	 * @param p_szName3 -
	 *            the name of the parameter
	 * @param p_oObject3 -
	 *            the value of the parameter
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String p_szName1,
		Object p_oObject1,
		String p_szName2,
		Object p_oObject2,
		String p_szName3,
		Object p_oObject3);

	/**
	 * Used to trace any function entry with a number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_szName1 -
	 *            the name of the parameter
	 * @param p_oObject1 -
	 *            the value of the parameter
	 * @param p_szName2 -
	 *            the name of the parameter
	 * @param p_oObject2 -
	 *            the value of the parameter
	 * @param p_szName3 -
	 *            the name of the parameter
	 * @param p_oObject3 -
	 *            the value of the parameter
	 * @param p_szName4 -
	 *            the name of the parameter
	 * @param p_oObject4 -
	 *            the value of the parameter
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String p_szName1,
		Object p_oObject1,
		String p_szName2,
		Object p_oObject2,
		String p_szName3,
		Object p_oObject3,
		String p_szName4,
		Object p_oObject4);

	/**
	 * Used to trace any function entry with a number of parameters
	 * 
	 * @param p_szCategoryName -
	 *            the category (class name) of the variable to trace
	 * @param p_szTraceText -
	 *            the text to trace (normally a method name or checkpoint)
	 * @param p_szName1 -
	 *            the name of the parameter
	 * @param p_oObject1 -
	 *            the value of the parameter
	 * @param p_szName2 -
	 *            the name of the parameter
	 * @param p_oObject2 -
	 *            the value of the parameter
	 * @param p_szName3 -
	 *            the name of the parameter
	 * @param p_oObject3 -
	 *            the value of the parameter
	 * @param p_szName4 -
	 *            the name of the parameter
	 * @param p_oObject4 -
	 *            the value of the parameter
	 * @param p_szName5 -
	 *            the name of the parameter
	 * @param p_oObject5 -
	 *            the value of the parameter
	 */
	public void traceRaw(String p_szCategoryName,
		String p_szTraceText,
		String p_szName1,
		Object p_oObject1,
		String p_szName2,
		Object p_oObject2,
		String p_szName3,
		Object p_oObject3,
		String p_szName4,
		Object p_oObject4,
		String p_szName5,
		Object p_oObject5);

	/**
	 * Used to trace any method entry with a unknown number of object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObjects -
	 *            the array of object parameters
	 */
	public void traceMethodEntry(
		String p_szMethodName,
		Object[] p_oObjects);

	/**
	 * Used to trace any method entry with 1 object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObject1 -
	 *            the object parameters
	 */
	public void traceMethodEntry(String p_szMethodName,
		Object p_oObject1);

	/**
	 * Used to trace any method entry with 2 object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 */
	public void traceMethodEntry(String p_szMethodName,
		Object p_oObject1,
		Object p_oObject2);

	/**
	 * Used to trace any method entry with 3 object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 */
	public void traceMethodEntry(String p_szMethodName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3);

	/**
	 * Used to trace any method entry with 4 object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 * @param p_oObject4 -
	 *            the object parameter 4
	 */
	public void traceMethodEntry(String p_szMethodName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3,
		Object p_oObject4);

	/**
	 * Used to trace any method entry with 5 object parameters
	 * 
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 * @param p_oObject4 -
	 *            the object parameter 4
	 * @param p_oObject5 -
	 *            the object parameter 5
	 */
	public void traceMethodEntry(String p_szMethodName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3,
		Object p_oObject4,
		Object p_oObject5);

	/**
	 * Used to trace any method exit with 1 parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class running this method
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_oObjectReturnValue -
	 *            the return value of the method
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName,
		Object p_oObjectReturnValue);

	/**
	 * Used to trace any method exit with 1 parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class running this method
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_nReturnValue -
	 *            the return value of the method
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName,
		long p_nReturnValue);

	/**
	 * Used to trace any method exit with 1 parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class running this method
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_nReturnValue -
	 *            the return value of the method
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName,
		double p_nReturnValue);

	/**
	 * Used to trace any method exit with 1 parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class running this method
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_nReturnValue -
	 *            the return value of the method
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName,
		char p_nReturnValue);

	/**
	 * Used to trace any method exit with 1 parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class running this method
	 * @param p_szMethodName -
	 *            the name of the method
	 * @param p_nReturnValue -
	 *            the return value of the method
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName,
		boolean p_nReturnValue);

	/**
	 * Used to trace any constructor with an unknown number of object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObjects -
	 *            an array of constructor parameters
	 */
	public void traceConstructor(
		String p_szClassName,
		Object[] p_oObjects);

	/**
	 * Used to trace any constructor with 1 object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObject1 -
	 *            the object parameter 1
	 */
	public void traceConstructor(String p_szClassName,
		Object p_oObject1);

	/**
	 * Used to trace any constructor with 2 object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 */
	public void traceConstructor(String p_szClassName,
		Object p_oObject1,
		Object p_oObject2);

	/**
	 * Used to trace any constructor with 3 object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 */
	public void traceConstructor(String p_szClassName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3);

	/**
	 * Used to trace any constructor with 4 object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 * @param p_oObject4 -
	 *            the object parameter 4
	 */
	public void traceConstructor(String p_szClassName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3,
		Object p_oObject4);

	/**
	 * Used to trace any constructor with 5 object parameters
	 * 
	 * @param p_szClassName -
	 *            the name of the class
	 * @param p_oObject1 -
	 *            the object parameter 1
	 * @param p_oObject2 -
	 *            the object parameter 2
	 * @param p_oObject3 -
	 *            the object parameter 3
	 * @param p_oObject4 -
	 *            the object parameter 4
	 * @param p_oObject5 -
	 *            the object parameter 5
	 */
	public void traceConstructor(String p_szClassName,
		Object p_oObject1,
		Object p_oObject2,
		Object p_oObject3,
		Object p_oObject4,
		Object p_oObject5);

	/**
	 * Used to write a raw trace line with a the method name and list of
	 * parameters.
	 * 
	 * @param p_szMethodName -
	 *            the name of the method or checkpoint to trace
	 * @param p_asObjects -
	 *            a String array containing a list of the objects to trace
	 */
	public void traceMethodEntry(String p_szMethodName,
		String[] p_asObjects);

	/**
	 * Used to write a raw trace line for a method exit without a return
	 * value.
	 * 
	 * @param p_szClassName -
	 *            the name of the class where the method belongs to
	 * @param p_szMethodName -
	 *            the name of the method or checkpoint to trace
	 */
	public void traceMethodExit(String p_szClassName,
		String p_szMethodName);

	/**
	 * Used to write a raw trace line with the constructor name and list of
	 * parameters.
	 * 
	 * @param p_szMethodName -
	 *            the name of the method or checkpoint to trace
	 * @param p_asObjects -
	 *            a String array containing a list of the objects to trace
	 */
	public void traceConstructor(String p_szMethodName,
		String[] p_asObjects);
}
