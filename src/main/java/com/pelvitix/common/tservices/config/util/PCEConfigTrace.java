package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// ********************************************************************
//
//	Description		:	Class PCEConfigTrace. Based on Singleton-pattern.
//
//*******************************************************************
//
//  Summary			:	Class that allows to perform trace of messages
//						to be entered.
//
//*-------------------------------------------------------------------*

@PCENoAopTrace
public class PCEConfigTrace {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/util/PCEConfigTrace.java $, $Revision: 1.2 $, $Date: 2009/12/22 09:14:41CET $";


	/**
	 * This is the same property that PCEConfigLoaderTrace reads, so one switch turns on both
	 * traces, each writing its own file.
	 */
	private static final String SYSTEM_PROPERTY = "configTraceActivated";
	/**
	 * The name is relative to the working directory, so the file lands wherever the JVM was
	 * started.
	 */
	private static final String TRACE_FILENAME = "./configTraceLog.prn";
	// Buffering streams for improving performance.
	private static final int LENGTH_TRACEFILE_BUFFER = 2048;

	// Holds the Instance of this singleton
	private static volatile PCEConfigTrace myConfigTrace = null;
	// Boolean value indicating whether the trace-mechanism
	// is activated or not.
	private boolean traceActivated = false;
	/**
	 * This field and dateFormatter stay null while tracing is off. Every trace method must test
	 * traceActivated before reaching storeTraceInfo.
	 */
	private BufferedOutputStream outputFile = null;
	private SimpleDateFormat dateFormatter = null;
	
	
	

	private PCEConfigTrace() {
		// Trace is on only when the property is "true", in any letter case. Absent or other values
		// keep it off.
		traceActivated = checkTraceActivated();
		if (traceActivated) {
			try {
				// create the trace file
				createTraceFile();
				// Create the object, used for storing the date in the file
				dateFormatter =
					new SimpleDateFormat(
						"EEE MMM-dd-yyyy, HH:mm:ss.SSS a z",
						Locale.US);
			} catch (IOException e) {
				// Cannot trace at the moment, because trace itself is not running
				System.err.println("Cannot create trace file");
				// Tracing is disabled here so that later calls do not reach the null stream and
				// formatter.
				traceActivated = false;
			}
		}
	}

	/**
	 * Returns the unique instance of this class (Singleton).
	 *
	 */
	public static PCEConfigTrace getInstance() {
		// Check whether instance of config-trace was already created
		if (myConfigTrace == null) {
			// Synchronize the class
			synchronized (PCEConfigTrace.class) {
				// Now check again whether instance was created.
				// If not so, create it.
				if (myConfigTrace == null) {
					myConfigTrace = new PCEConfigTrace();
				}
			}
		}
		// Creation runs inside the class lock with a second null check, so the property is read
		// and the file opened once for all callers.
		return myConfigTrace;
	}

	/**
	 * traces the original text/information only.
	 * Do not append further information to the message.
	 *
	 * @param module    the traced module
	 * @param traceInfo the associated message
	 */
	public void traceRaw(String module, String traceInfo) {
		// This guard keeps storeTraceInfo from using outputFile and dateFormatter while they are
		// null.
		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			// Each record starts with a newline rather than ending with one, e.g. "\nModule:
			// Test1\n\tTraceRaw: MyText1\n\tTime: ..., Thread Id: ...".
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append("\n\tTraceRaw: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * traces the original text/information, adding the instance-id. Do not append further
	 * information to the message.
	 *
	 * @param module     the traced module
	 * @param instanceId the instance-id
	 * @param traceInfo  the associated message
	 */
	public void traceRaw(
		String module,
		String instanceId,
		String traceInfo) {
		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append(", InstanceId: ");
			traceMsg.append(instanceId);
			traceMsg.append("\n\tTraceRaw: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * Traces the Start of a method
	 * 
	 * @param module
	 * @param traceInfo
	 */
	public void traceMethodEntry(String module, String traceInfo) {
		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append("\n\tMethod entry: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * Traces the   Start of a method
	 * 
	 * @param module
	 * @param instanceId
	 * @param traceInfo
	 */
	public void traceMethodEntry(
		String module,
		String instanceId,
		String traceInfo) {

		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append(", InstanceId: ");
			traceMsg.append(instanceId);
			traceMsg.append("\n\tMethod entry: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * Traces the Exit/End of a method
	 * 
	 * @param module
	 * @param traceInfo
	 */
	public void traceMethodExit(String module, String traceInfo) {
		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append("\n\tMethod exit: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * Traces the Exit/End of a method
	 * 
	 * @param module
	 * @param instanceId
	 * @param traceInfo
	 */
	public void traceMethodExit(
		String module,
		String instanceId,
		String traceInfo) {

		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append(", InstanceId: ");
			traceMsg.append(instanceId);
			traceMsg.append("\n\tMethod exit: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * traces the Start of a constructor
	 * 
	 * @param module
	 * @param traceInfo
	 */
	public void traceConstructor(String module, String traceInfo) {
		if (traceActivated) {
			// Generate the string to be written
			StringBuffer traceMsg = new StringBuffer();
			traceMsg.append("\nModule: ");
			traceMsg.append(module);
			traceMsg.append("\n\tConstructor: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	public final boolean isTraceActivated() {
		return traceActivated;
	}

	/**
	 * returns a value containing the information if the trace is activated.
	 */
	private boolean checkTraceActivated() {
		boolean activated = false;
		try {
			// new Boolean(null) yields false, so a missing property also means no trace.
			activated =
				(new Boolean(System.getProperty(SYSTEM_PROPERTY)))
					.booleanValue();
		} catch (Exception e) {
			// Property cannot be read - trace stays deactivated
			activated = false;
		}
		return activated;
	}

	/**
	 * Opens the trace file in append mode.
	 */
	private void createTraceFile() throws IOException {
		// The append flag keeps the entries of earlier runs. New records are added at the end of
		// the existing file.
		outputFile =
			new BufferedOutputStream(
				new FileOutputStream(TRACE_FILENAME,true),			
				LENGTH_TRACEFILE_BUFFER);
	}

	/**
	 * Appends time and thread to the message and writes it to the trace file.
	 * 
	 * @param traceMsg
	 */
	private void storeTraceInfo(StringBuffer traceMsg)  {
		// Create the time entry
		traceMsg.append("\n\tTime: ");
		// Gives weekday, month-day-year, 24-hour time with milliseconds, then the AM/PM marker and
		// time zone, in US names.
		synchronized (dateFormatter) {
			traceMsg.append(dateFormatter.format(new Date()));
		}
		// Create the thread-id
		traceMsg.append(", Thread Id: ");
		// Thread.toString() gives the thread's name, priority and group, not a bare numeric id.
		traceMsg.append(Thread.currentThread());
		// Now store the trace message
		try {
			// getBytes() uses the platform default charset. The flush pushes each record out at
			// once rather than waiting for the 2048-byte buffer to fill.
			outputFile.write(traceMsg.toString().getBytes());
			outputFile.flush();
		} catch (IOException e) {
			// No further actions to be performed
			System.err.println("Cannot write to trace file: " + outputFile);
		}
	}

	/**
	 * static method main
	 * 
	 * This is used for testing the trace.
	 */
	public static void main(String[] args) {
		// This produces output only with -DconfigTraceActivated=true. Records are appended to the
		// existing file.
		PCEConfigTrace myTrace = PCEConfigTrace.getInstance();
		myTrace.traceRaw("Test1", "MyText1");
		myTrace.traceMethodEntry("Test2", "MyText2");
		myTrace.traceMethodExit("Test3", "MyText3");
		myTrace.traceConstructor("Test4", "MyText4");
	}
}
