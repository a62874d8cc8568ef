package com.pelvitix.common.tservices.initializer.data;

import com.pelvitix.common.tservices.initializer.util.PCEInitializerTrace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores and contains all the modules to be initialized.
 *
 *
 */
public class PCEInitData {
    /**
    * Version Control String
    */
    public static final String PCE_VERSION_CONTROL ="@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/data/PCEInitData.java $, $Revision: 1.1 $, $Date: 2004/05/03 14:16:00CEST $";
	
	/** Module name used in Trace */
	private final static String MODULE_NAME = "PCEInitData";

	/** Name of the root node in the configuration file */
	public final static String TAG_NAME = "pceInit";

	/**
	 * Trace instance shared by all PCEInitData objects.
	 */
	private static PCEInitializerTrace myInitTrace = PCEInitializerTrace.getInstance();

	private String fileName = null;

	/**
	 * Insertion order is the init order. Duplicates are not rejected here.
	 */
	private ArrayList initModules = new ArrayList();

	/**
	 * Constructor.
	 */
	public PCEInitData() {
	}

	/**
	 * Adds a Module to be initlialized.
	 *
	 * @param initModule
	 *            the module to add
	 *
	 */
	public void addInitModule(PCEInitModule initModule) {
		initModules.add(initModule);
		// initModule must not be null, because its name and class are read for the trace.
		myInitTrace.traceRaw(MODULE_NAME, "Module added: " + initModule.getModuleName() + ", class name: " + initModule.getClassName());
	}

	/**
	 * Returns an Iterator of PCEInitModule objects to be initialized.
	 *
	 *
	 * @return the Iterator over the PCEInitModule
	 */
	public Iterator getInitModules() {
		// The iterator runs over the live list. Adding a module while iterating makes next() throw
		// ConcurrentModificationException.
		return initModules.iterator();
	}

	/**
	 * Removes all the modules to be initialized.
	 */
	public void removeAllModules() {
		initModules.clear();
	}

	/**
	 * Returns the filename of the XML document containing the configuration.
	 *
	 *
	 * @return the filename
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Stores the filename of the configuration file.
	 *
	 * @param fileName
	 *            the filename of the XML file
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
