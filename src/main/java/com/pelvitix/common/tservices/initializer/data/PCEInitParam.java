package com.pelvitix.common.tservices.initializer.data;

/**
 * Describes a Parameter in a Module to be initialized.
 *
 *
 *
 */
public class PCEInitParam {

    /**
     * Version Control String
     */
     public static final String PCE_VERSION_CONTROL ="@(#) $RCSfile: src/com/pelvitix/common/tservices/initializer/data/PCEInitParam.java $, $Revision: 1.1 $, $Date: 2002/07/30 11:31:00CEST $";
	 
	/** Name of this tag in the XML document */
	public final static String TAG_NAME = "param";

	/** Name of the attribute to denote that this value defines a filename */
	public final static String ATTR_RELATIVE_FILE = "relativeFile";

	/**
	 * Appended to the display text when relativeFile is true.
	 */
	private final static String IS_RELATIVE_STRING = " (relative filename)";
	/** Logical name of the Param */
	private String parameter = "";
	/**
	 * Cached display text. Both setters rebuild it, so it is right in either order. For example,
	 * "conf/a.xml" with relativeFile true gives "conf/a.xml (relative filename)".
	 */
	private String toStringValue = "";

	private boolean relativeFile = false;

	/**
	 * Constructor
	 *
	 */
	public PCEInitParam() {
	}

	/**
	 * Returns the parameter's logical name.
	 *
	 * @return the logical name
	 */
	public String getParameter() {
		return parameter;
	}

	/**
	 * Sets the logical name
	 *
	 * @param parameter
	 *            the logicla name
	 */
	public void setParameter(String parameter) {
		this.parameter = parameter;
		
		// A null parameter gives a null display text, or "null (relative filename)" when the flag
		// is set.
		this.toStringValue = parameter;
		if (relativeFile) {
			this.toStringValue = toStringValue + IS_RELATIVE_STRING;
		}
	}

	/**
	 * Returns the flag indicating if this a relative file parameter
	 * 
	 * @return <code>true</code> if the parameter is a relative filename
	 */
	public boolean isRelativeFile() {
		return relativeFile;
	}

	/**
	 * Sets the flag if this is a file parameter
	 * 
	 * @param relativeFile
	 *            the flag to set
	 */
	public void setRelativeFile(boolean relativeFile) {
		this.relativeFile = relativeFile;
		
		// Rebuilt from the current parameter, so calling this before or after setParameter yields
		// the same text.
		this.toStringValue = parameter;
		if (relativeFile) {
			this.toStringValue = toStringValue + IS_RELATIVE_STRING;
		}
	}

	/**
	 * Returns a String representation
	 *
	 * @return the parameter value, marked if it is a relative filename
	 */
	public String toString() {
		return toStringValue;
	}
}
