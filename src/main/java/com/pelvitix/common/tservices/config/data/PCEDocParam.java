/*
 * Holds the documentation attributes of one configuration parameter as plain strings, on top of
 * the inherited name and value. PCEDCDocSection's conversion constructor wraps each instance in a
 * PCEDCDocParam. Every attribute starts as an empty string, so its getter returns "" until a
 * setter runs.
 */
package com.pelvitix.common.tservices.config.data;

/**
 *
 * This class is used within TDC.
 * It represents a parameter contained in ConfDoc XML files.
 */
public class PCEDocParam extends PCEConfigParam { 

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDocParam.java $, $Revision: 1.1 $, $Date: 2002/08/02 11:15:04CEST $";

	/**
	 * parameter attributes (package access)
	 */
	protected String searchKeys="";
	protected String dependencies="";

	protected String type="";
	protected String range="";
	protected String defaultValue="";
	protected String description="";
	protected String visibility="";
	protected String accessMode="";

	/**
	 * Constructor
	 */
	public PCEDocParam() {
	}

	/**
	 * Constructor that takes the key as name.
	 */
	public PCEDocParam(String key) {
		// Passes an empty string as the initial value, so the value stays "" until setDescription
		// or the base class's setValue replaces it.
		super(key, "");
	}

	// access methods for individual attributes
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue=defaultValue;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description=description;
		// Also copies the description into the inherited value field, so after this call the value
		// equals the description. A later setValue makes the two differ again, and the description
		// field keeps the older text.
		this.value=description; 
	}

	public String getRange() {
		return this.range;
	}

	public void setRange(String range) {
		this.range=range;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type=type;
	}

	public String getSearchKeys() {
		return searchKeys;
	}

	public void setSearchKeys(String searchKeys) {
		this.searchKeys=searchKeys;
	}

	public String getDependencies() {
		return dependencies;
	}

	public void setDependencies(String dependencies) {
		this.dependencies=dependencies;
	}

	public void setVisibility(String visibility) {
		this.visibility=visibility;
	}

	public String getVisibility() {
		return this.visibility;
	}

	public void setAccessMode(String accessMode) {
		this.accessMode=accessMode;
	}

	public String getAccessMode() {
		return this.accessMode;
	}

}
