/*
 * Holds the documentation attributes of a section as plain strings, beside the parameter table
 * inherited from PCEConfigSectionStore. PCEDCDocSection extends it, copies each attribute through
 * these getters and setters when converting an instance, and relies on clone() in its commit.
 */
package com.pelvitix.common.tservices.config.data;

/**
 *
 * This class is used within TDC.
 * It represents &lt;docsection&gt; in ConfDoc XML files.
 */
public class PCEDocSection extends PCEConfigSectionStore implements Cloneable {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL =
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDocSection.java $, $Revision: 1.1 $, $Date: 2002/08/02 11:15:14CEST $";

	/**
	 * section attributes (package access)
	 */

	protected String description="";
	/**
	 * Each attribute starts as an empty string, so its getter returns "" until a setter runs.
	 */
	protected String searchKeys="";
	protected String dependencies="";
	protected String moduleName="";
	protected String visibility="";
	protected String accessMode="";

	/**
	 * Constructor
	 */
	public PCEDocSection(String owner,String name) {
		super(owner,name);
	}

	// Now, some additional access methods.

	public void setDescription(String description) {
		this.description=description;
	}

	public void addDocParam(PCEDocParam aParam) {
		// Stores the parameter under its own name in the inherited map. A second parameter with
		// the same name silently replaces the first, because unlike PCEDCDocSection.newDocParam
		// there is no duplicate check here.
		parameters.put(aParam.getName(),aParam);
	}

	public String getDescription() {
		return this.description;
	}

	public String getSearchKeys() {
		return searchKeys;
	}

	public void setSearchKeys(String searchKeys) {
		this.searchKeys=searchKeys;
	}

	public String getDependencies() {
		return this.dependencies;
	}

	public void setDependencies(String dependencies) {
		this.dependencies=dependencies;
	}

	public void setModuleName(String moduleName) {
		this.moduleName=moduleName;
	}

	public String getModuleName() {
		return this.moduleName;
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
