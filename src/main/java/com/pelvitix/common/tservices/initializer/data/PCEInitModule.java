package com.pelvitix.common.tservices.initializer.data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Describes a Module to be initialized.
 *
 *
 *
 */
public class PCEInitModule {

	/** Name of this tag in the XML document */
	public final static String TAG_NAME_INIT_MODULE = "initialize";
	/**
	 * A module under this tag is only instantiated. The reader sets initialize to false for it.
	 */
	public final static String TAG_NAME_INST_MODULE = "instantiate";

	/** Name of the attribute to store the a module name */
	public final static String ATTR_NAME_MODULE = "moduleName";

	/** Name of the attribute to store the Java Class name */
	public final static String ATTR_NAME_CLASS = "class";

	/** Name of the attribute to store the mandatory flag */
	public final static String ATTR_MANDATORY = "mandatory";

	/**
	 * Version Control String
	 */
	 public static final String PCE_VERSION_CONTROL ="@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/data/PCEInitModule.java $, $Revision: 1.1 $, $Date: 2004/05/03 14:15:24CEST $";

	/** Logical name of the Module */
	private String moduleName = null;

	/** String containing the fully qualified Java class name */
	private String className = null;

	/** ArrayList containing the Java class parameters */
	private ArrayList initParams = new ArrayList();

	/** Flag indicating that the module shall be initialized or just instantiated */
	private boolean initialize = true;

	/**
	 * indicator of importance of this module. If mandatory is false, Exceptions
	 * while initialisation of that class will be ignored
	 */
	private boolean mandatory = false;

	/** Reference to the Class object */
	private Class moduleClass = null;

	/**
	 * Constructor
	 *
	 * @param className
	 *            the string containing the fully qualifed class name
	 *
	 */
	public PCEInitModule(String className) {
		this.className = className;
	}

	/**
	 * Constructor
	 */
	public PCEInitModule() {
	}

	/**
	 * Tries to resolve the Class object
	 *
	 */
	public void resolveClass() throws ClassNotFoundException {
		// className must be set first. Class.forName uses the loader of this class. getModuleClass
		// stays null until this succeeds.
		moduleClass = Class.forName(className);
	}

	/**
	 * Adds another parameter to the list of parameters for this class.
	 *
	 * @param param
	 *            the parameter to add
	 *
	 */
	public void addInitParam(PCEInitParam param) {
		// Order of addition is the order the params are returned.
		initParams.add(param);
	}

	/**
	 * Returns an Iterator of parameters
	 *
	 *
	 * @return the Iterator which contains the params
	 */
	public Iterator getInitParams() {
		// The iterator runs over the live list. The reader uses hasNext() to test for an empty
		// list.
		return initParams.iterator();
	}

	/**
	 * Returns the Classname
	 *
	 *
	 * @return the fully qualified Classname
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Sets the fullyqualified classname
	 *
	 * @param className
	 *            the fully qualified classname
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Returns the logical name of the module.
	 *
	 *
	 * @return the logical name
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * Sets the logical module name
	 *
	 * @param moduleName
	 *            the logicla module name
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * Removes all the parameters from this class
	 */
	public void removeAllParams() {
		// Leaves the module with no params, unlike the at-least-one rule the reader keeps.
		initParams.clear();
	}

	/**
	 * Returns a String representation
	 *
	 * @return the module name
	 */
	public String toString() {
		// Returns null when no module name is set.
		return moduleName;
	}

	/**
	 * Indicates if this module shall be initialilzed or just instantiated.
	 *
	 * @return <code>true</code> if module shall be initialized.
	 */
	public boolean isInitialize() {
		return initialize;
	}

	/**
	 * Flags if this module shall be initialized or just instantiated.
	 *
	 * @param initialize
	 *            the flag to set
	 */
	public void setInitialize(boolean initialize) {
		this.initialize = initialize;
	}

	/**
	 * @return <code>true</code> if the module is mandatory
	 */
	public boolean isMandatory() {
		return mandatory;
	}

	/**
	 * @param mandatory
	 *            the mandatory flag to set
	 */
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Returns the loaded Class object of this module.
	 *
	 * @return Class object that represents the reloaded class
	 */
	public Class getModuleClass() {
		// Null until resolveClass() has succeeded.
		return moduleClass;
	}

}
