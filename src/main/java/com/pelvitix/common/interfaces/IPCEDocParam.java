/*
 * Describes one documented configuration parameter through string properties and an int modifier,
 * each with a getter and a setter. The name and the owning IPCEDocSection have getters only, which
 * link the parameter back to its section.
 */
package com.pelvitix.common.interfaces;

public interface IPCEDocParam
{
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEDocParam.java $, $Revision: 1.1 $, $Date: 2002/09/16 11:23:30CEST $";

	public String getDefaultValue();

	public void setDefaultValue(String defaultValue);

	public String getDescription();

	public void setDescription(String description);

	public String getRange();

	public void setRange(String range);

	public String getType();

	public void setType(String type);

	public String getSearchKeys();

	public void setSearchKeys(String searchKeys);

	public String getDependencies();

	public void setDependencies(String description);

	public IPCEDocSection getDocSection();

	public void setVisibility(String visibility);

	public String getVisibility();

	public void setAccessMode(String accessMode);

	public String getAccessMode();

	/**
	 * Modifier is the only property held as an int rather than a string.
	 */
	public void setModifier(int modifier);
	
	public int getModifier();	

	public String getName();
}
