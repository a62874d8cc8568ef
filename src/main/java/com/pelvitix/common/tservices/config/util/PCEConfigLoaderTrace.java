package com.pelvitix.common.tservices.config.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// ********************************************************************
//
//===================================================================*
//
// 	Description        : Class PCEConfigLoaderTrace. This class allows
//						to perform trace within the config-package.
//
//====================================================================

public class PCEConfigLoaderTrace {

	// System.property for activating the Trace of the config-Loader
	private static final String SYSTEM_PROPERTY		= "configTraceActivated";
	// Filename for the Trace, relative to the working directory
	private static final String TRACE_FILENAME		= "./configLoaderTraceLog.prn";
	// Buffering streams for improving performance.
	private static final int LENGTH_TRACEFILE_BUFFER = 2048;


	// Holds the Instance of this singleton
	private static volatile PCEConfigLoaderTrace myConfigTrace = null;
	// Boolean value indicating whether the trace-mechanism
	// is activated or not.
	private boolean traceActivated;
	/**
	 * This field and dateFormatter stay null while tracing is off. Every trace method must test
	 * traceActivated before reaching storeTraceInfo.
	 */
	private BufferedOutputStream outputFile = null;
	private SimpleDateFormat dateFormatter = null;

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/util/PCEConfigLoaderTrace.java $, $Revision: 1.1 $, $Date: 2004/04/29 10:44:33CEST $";


	/**
	 * constructor of PCEConfigLoaderTrace class
	 */
	private PCEConfigLoaderTrace() {
		// Trace is on only when the system property "configTraceActivated" is "true", in any
		// letter case. Any other value, or no property at all, leaves it off.
		traceActivated = checkTraceActivated();
		if (traceActivated) {
			try {
				createTraceFile();
				// Create the object, used for storing the date in the file
				dateFormatter =
					new SimpleDateFormat(
						"EEE MMM-dd-yyyy, HH:mm:ss.SSS a z",
						Locale.US);
			} catch (IOException e) {
				// Cannot trace at the moment, because trace itself is not running
				System.err.println("Cannot create trace file");
				// If the file cannot be opened, tracing is switched off. Later trace calls then
				// return early instead of using the null stream and formatter.
				traceActivated = false;
			}
		}
	}

	/**
	 * returns the unique instance of this class (Singleton).
	 */
	public static PCEConfigLoaderTrace getInstance() {
		// Check whether instance of config-trace was already created
		if (myConfigTrace == null) {
			// Synchronize the class
			synchronized (PCEConfigLoaderTrace.class) {
				// Now check again whether instance was created.
				// If not so, create it.
				if (myConfigTrace == null) {
					myConfigTrace = new PCEConfigLoaderTrace();
				}
			}
		}
		// Creation runs inside the class lock with a second null check, so the property is read
		// and the file opened once. Every caller shares that one instance.
		return myConfigTrace;
	}


	/**
	 * Trace the original text/information only.
	 * Do not append further information to the message.
	 * 
	 * @param module
	 * @param traceInfo
	 */
	public void traceRaw(String module, String traceInfo) {
		// This guard is what keeps storeTraceInfo from touching outputFile and dateFormatter while
		// they are null.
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

	/*
	 * Trace the original text/information, adding the instance-id. Do not append further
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
			traceMsg.append(", InstanceId: ").append(instanceId);
			traceMsg.append("\n\tTraceRaw: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * method traceMethodEntry  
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
	 * method traceMethodEntry  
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
			traceMsg.append(", InstanceId: ").append(instanceId);
			traceMsg.append("\n\tMethod entry: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * method traceMethodExit  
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
	 * method traceMethodExit  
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
			traceMsg.append(", InstanceId: ").append(instanceId);
			traceMsg.append("\n\tMethod exit: ");
			traceMsg.append(traceInfo);
			storeTraceInfo(traceMsg);
		}
	}

	/**
	 * method traceConstructor 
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

	/**
	 * Reads the system property that activates the trace.
	 */
	private boolean checkTraceActivated() {
		boolean activated = false;
		try {
			// new Boolean(null) gives false, so a missing property means no trace.
			activated =
				(new Boolean(System.getProperty(SYSTEM_PROPERTY)))
					.booleanValue();
		} catch (Exception e) {
		}
		return activated;
	}

	private void createTraceFile() throws IOException {
		// The stream is opened without the append flag, so each start overwrites the file left by
		// the previous run. The relative name resolves against the working directory.
		outputFile =
			new BufferedOutputStream(
				new FileOutputStream(TRACE_FILENAME),
				LENGTH_TRACEFILE_BUFFER);

	}

	public final boolean isTraceActivated() {
		return traceActivated;
	}

	/**
	 * Appends time and thread to the message and writes it to the trace file.
	 */
	private synchronized void storeTraceInfo(StringBuffer traceMsg)  {
		// Create the time entry
		traceMsg.append("\n\tTime: ");
		// Gives weekday, month-day-year, 24-hour time with milliseconds, then the AM/PM marker and
		// time zone, in US names.
		traceMsg.append(dateFormatter.format(new Date()));
		// Create the thread-id
		traceMsg.append(", Thread Id: ");
		// Thread.toString() gives the thread's name, priority and group, not a bare numeric id.
		traceMsg.append(Thread.currentThread());
		try {
			// getBytes() uses the platform default charset. Flushing after each record writes it
			// out at once instead of waiting for the 2048-byte buffer to fill.
			outputFile.write(traceMsg.toString().getBytes());
			outputFile.flush();
		} catch (IOException e) {
			System.err.println("Cannot write to trace file: " + outputFile);
		}
	}

	/**
	 * This is used for testing the trace.
	 */
	public static void main(String[] args) {
		// This writes to the file only when started with -DconfigTraceActivated=true. Otherwise
		// all four calls return without output.
		PCEConfigLoaderTrace myTrace = PCEConfigLoaderTrace.getInstance();
		myTrace.traceRaw("Test1", "MyText1");
		myTrace.traceMethodEntry("Test2", "MyText2");
		myTrace.traceMethodExit("Test3", "MyText3");
		myTrace.traceConstructor("Test4", "MyText4");
	}
}
