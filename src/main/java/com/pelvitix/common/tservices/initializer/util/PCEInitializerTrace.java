package com.pelvitix.common.tservices.initializer.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class to provide some trace facilities during Server initialization
 */
public class PCEInitializerTrace 
{
	/*
	 * class-scope string constants
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/util/PCEInitializerTrace.java $, $Revision: 1.1 $, $Date: 2004/04/29 11:59:02CEST $"; 

    /**
     * if this system property is set (true), the trace data is written to a file
     */
    private static final String SYSTEM_PROPERTY = "initTraceActivated";

    /**
     * file name for tracing
     */
    private String fileName = "./initTraceLog.prn";

	/**
     * buffer size of the trace file stream
     */
    private static final int LENGTH_TRACEFILE_BUFFER = 2048;
    
    //--------------------------------------------------------------------
	// object data variables
    //--------------------------------------------------------------------
    
    /**
     * static reference to own instance (singleton)
     */
    private static volatile PCEInitializerTrace myInitTrace = null;

    private boolean traceActivated = false;
    
    private BufferedOutputStream outputFile = null;
    
    private SimpleDateFormat dateFormatter = null;
    
	//--------------------------------------------------------------------
    // object control methods
	//--------------------------------------------------------------------
    
    /**
     * protects against instantiation from other classes
     */
    private PCEInitializerTrace()
    {
        // The system property is read only once, here. Boolean(String) is true only for "true" in
        // any letter case, so a missing or other value leaves tracing off.
        traceActivated = checkTraceActivated();
        if (traceActivated)
        {
            init();
        }
    }
    
    /**
     * returns instance of this class
     * @return  the only instance
     */
    public static PCEInitializerTrace getInstance()
    {
        // The first check skips the lock on every call once the instance exists. The second check,
        // under the lock, keeps two racing threads from each building an instance.
        if (myInitTrace == null)
        {
            synchronized (PCEInitializerTrace.class)
            {
                if (myInitTrace == null)
                {
                    myInitTrace = new PCEInitializerTrace();
                }
            }
        }
   
        return myInitTrace;
    }

    
    /**
     * intitializes this class
     */
    private void init()
    {
        try
        {
            // The file is opened before the formatter is created. If opening fails, dateFormatter
            // stays null, and the catch turns tracing off so storeTraceInfo is never reached.
            createTraceFile();

            // Locale.US fixes the day names and the AM/PM marker whatever the default locale is.
            // HH gives the hour as 0-23 even though the marker is printed too.
            dateFormatter = new SimpleDateFormat("EEE MMM-dd-yyyy, HH:mm:ss.SSS a z", Locale.US);
        }
        catch(IOException ioe)
        {
            System.err.println("PCEInitializer: Cannot create trace file: " + ioe);
            traceActivated = false;
        }
    }
    
	//--------------------------------------------------------------------
    // object action methods
	//--------------------------------------------------------------------
    
    /**
     * prepare string and store in trace file
     * @param module module name
     * @param traceInfo String to be traced
     */
    public void traceRaw(String module, String traceInfo)
    {
        // While tracing is off, the message is not even built.
        if (traceActivated)
        {
            StringBuffer traceMsg = new StringBuffer();

	        // Each entry starts with a newline and has none at its end, so the file begins with an
	        // empty line.
	        traceMsg.append("\nModule: ");
	        traceMsg.append(module);
			traceMsg.append("\n\tTraceRaw: ");
	        traceMsg.append(traceInfo);

	        storeTraceInfo(traceMsg);
        }
    }

    /**
     * prepare string and store in trace file
     * @param module module name
     * @param instanceId Instance Id
     * @param traceInfo String to be traced
     */
    public void traceRaw(String module, String instanceId, String traceInfo)
    {
        if (traceActivated)
        {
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
     * prepare string and store in trace file
     * @param module module name
     * @param traceInfo String to be traced
     */
    public void traceMethodEntry(String module, String traceInfo)
    {
        if (traceActivated)
        {
            StringBuffer traceMsg = new StringBuffer();

	        traceMsg.append("\nModule: ");
	        traceMsg.append(module);
			traceMsg.append("\n\tMethod entry: ");
	        traceMsg.append(traceInfo);
	        
	        storeTraceInfo(traceMsg);
        }
    }

    /**
     * prepare string and store in trace file
     * @param module module name
     * @param instanceId Instance Id
     * @param traceInfo String to be traced
     */
    public void traceMethodEntry(String module, String instanceId, String traceInfo)
    {
        if (traceActivated)
        {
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
     * prepare string and store in trace file
     * @param module module name
     * @param traceInfo String to be traced
     */
    public void traceMethodExit(String module, String traceInfo)
    {
        if (traceActivated)
        {
            StringBuffer traceMsg = new StringBuffer();

	        traceMsg.append("\nModule: ");
	        traceMsg.append(module);
			traceMsg.append("\n\tMethod exit: ");
	        traceMsg.append(traceInfo);

	        storeTraceInfo(traceMsg);
        }
    }

    /**
     * prepare string and store in trace file
     * @param module module name
     * @param instanceId Instance Id
     * @param traceInfo String to be traced
     */
    public void traceMethodExit(String module, String instanceId, String traceInfo)
    {
        if (traceActivated)
        {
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
     * prepare string and store in trace file
     * @param module module name
     * @param traceInfo String to be traced
     */
    public void traceConstructor(String module, String traceInfo)
    {
        if (traceActivated)
        {
            StringBuffer traceMsg = new StringBuffer();

	        traceMsg.append("\nModule: ");
	        traceMsg.append(module);
			traceMsg.append("\n\tConstructor: ");
	        traceMsg.append(traceInfo);

	        storeTraceInfo(traceMsg);
        }
    }

    //--------------------------------------------------------------------
    // object attribute methods
	//--------------------------------------------------------------------

    public void setEnabled(boolean enabled)
    {
        // init() runs whatever the flag is. Each call opens fileName again and truncates it. If
        // opening fails, tracing ends up off even after setEnabled(true).
        traceActivated = enabled;
        init();
    }

    public void setFileName(String fileName)
    {
        // The name is only read when the file is opened, so call this before setEnabled. The file
        // opened by the constructor keeps the default name.
        this.fileName = fileName;
    }

    /**
     * returns, if trace messages will be printed
     * @return true, if tracing is activated
     */
    public final boolean isTraceActivated()
    {
        return traceActivated;
    }

    private boolean checkTraceActivated()
    {
        boolean activated = false;

        try
        {
            // A missing property gives null and therefore false. The catch also covers a
            // SecurityException from getProperty.
            activated = (new Boolean(System.getProperty(SYSTEM_PROPERTY))).booleanValue();
        }
        catch(Exception e)
        {
            // no entry -> no trace
        }
        
        return activated;
    }
    
    private void createTraceFile() throws IOException
    {
        // With append set to false, an existing file is truncated, so each opening starts a fresh
        // trace.
        if (outputFile != null)
        {
            outputFile.close();
        }
        outputFile = new BufferedOutputStream(new FileOutputStream(fileName, false), 
            LENGTH_TRACEFILE_BUFFER);
    }

    /**
     * inserts time and thread info to trace and stores trace info in file 
     * @param traceMsg Message buffer
     */
    private synchronized void storeTraceInfo(StringBuffer traceMsg)
    {
        traceMsg.append("\n\tTime: ");
        traceMsg.append(dateFormatter.format(new Date()));
        traceMsg.append(", Thread Id: ");
        // This appends Thread.toString(), which holds the name, priority and group, not a numeric
        // id.
        traceMsg.append(Thread.currentThread());
        
        try
        {
            // getBytes uses the platform default charset. Flushing after each entry puts every
            // traced entry in the file even if initialization stops right after it.
            outputFile.write(traceMsg.toString().getBytes());
            outputFile.flush();
        }
        catch (IOException e)
        {
            // A failed write is only reported. Tracing stays on and the next entry is tried again.
            System.err.println("Cannot write to trace file: " + outputFile);
        }
    }
    
    /**
     * test main
     * @param args input parameters (not used)
     */
    public static void main(String[] args)
    {
        // This writes only when the JVM is started with -DinitTraceActivated=true.
        PCEInitializerTrace myTrace = getInstance();
        
        myTrace.traceRaw("Test1", "MyText1");
        myTrace.traceMethodEntry("Test2", "MyText2");
        myTrace.traceMethodExit("Test3", "MyText3");
        myTrace.traceConstructor("Test4", "MyText4");
    }
    
}
