package com.pelvitix.common.tservices.config.data;

/**
 * Class PCEConfigSection is the base of a configuration section with its parent,
 * modifier and update mode.
 */

public abstract class PCEConfigSection extends PCEConfigSectionKey implements Comparable, IPCEConfigurationConstants {

    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEConfigSection.java $, $Revision: 1.2 $, $Date: 2005/08/26 12:47:47CEST $";

	//Describes the kind of sorting performed within this class
	private int sortBy = SORT_BY_OWNER;

	/**
	 * Starts as DOC_NOT_SET; setParent stores a null as given, and toString prints either case as
	 * null.
	 */
	protected String parent = DOC_NOT_SET;
	/**
	 * Transient, so updateMode is null after deserialization.
	 */
	protected transient String updateMode = null;
	protected int modifier = NEW;


	/**
	 * Standard Section Constructor sets owner and name
	 */
	public PCEConfigSection(String owner, String name) {
        super(owner, name);
	}

	/**
	 * Section Constructor setting owner, name and parent
	 * @param owner
	 * @param name
	 * @param parent
	 */
	public PCEConfigSection(String owner, String name, String parent) {
        super(owner, name);
		this.parent = (parent == null) ? DOC_NOT_SET : parent;
	}


	/**
	 * Method getParent retrieves the Section's parent.
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * Method setParent sets the Section's parent.
	 */
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * Method getModifier retrieves the Sections modifier. The modifier
	 * indicates whether Section is new or was modified.
	 */
	public int getModifier() {
		return modifier;
	}

	/**
	 * Method setModifier sets the Sections modifier. The modifier
	 * indicates whether Section is new or was modified.
	 */
	public void setModifier(int modifier) {
		this.modifier = modifier;
	}

	/**
	 * Method getUpdateMode returns the mode that will be used when the data is updated.
	 */
	public String getUpdateMode() {
		return updateMode;
	}

	/**
	 * Method setUpdateMode sets the mode for updating the data.
	 * @param updateMode
	 */
	public void setUpdateMode(String updateMode) {
		this.updateMode = updateMode;
	}

	/**
	 * Method toString returns a string representing this class with its data.
	 */
	public String toString(){
		// A parent that is null or DOC_NOT_SET is printed as null.
		return new StringBuilder(super.toString()).append(", ")
					.append((parent == null || parent.equals(DOC_NOT_SET)) ? null : parent)
					.append(", UpdateMode: ").append(updateMode).toString();
	}


	/**
	 * Method compareTo compares this PCEConfigSection to another PCEConfigSection
	 * comparison mode depends on the sortBy value
	 * sortBy defaults to SORT_BY_OWNER
	 * other values are: SORT_BY_NAME
	 */
	public int compareTo(Object o) {
		// Under SORT_BY_OWNER, sections of the same owner compare as 0 whatever their names. The
		// argument must be a PCEConfigSection.
		if (sortBy == SORT_BY_OWNER)
			return owner.compareTo(((PCEConfigSection)o).getOwner());
		else
			return name.compareTo(((PCEConfigSection)o).getName());
	}

	/**
	 * Method getParams returns all parameters contained in that Section
	 */
	public abstract PCEConfigParam[] getParams();

	/**
	 * Returns the sortBy.
	 * @return int
	 */
	public int getSortBy() {
		return sortBy;
	}

	/**
	 * Sets the sortBy.
	 * @param sortBy The sortBy to set
	 */
	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

}
