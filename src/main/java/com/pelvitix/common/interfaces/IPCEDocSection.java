/*
 * Describes one documented section inside an IPCEDocData, identified by owner and name, which have
 * no setters. Its parameters are read by key through getDocParam, created with newDocParam and
 * removed with delDocParam. commit is declared to throw PCEConfigDocException.
 */
package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.config.exception.PCEConfigDocException;

import java.util.Set;

public interface IPCEDocSection {

	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEDocSection.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:26CET $";

	public void commit() throws PCEConfigDocException;

	public IPCEDocParam getDocParam(String key);

	public IPCEDocData getDocData();

	public Set getKeys();

	/**
	 * Erzeugt ein neues DocParam-Objekt.
	 */
	public IPCEDocParam newDocParam(String strKey) throws PCEConfigDocException;

	/**
	 * Loescht das Objekt mit dem gegebenen Namen
	 */
	public void delDocParam(String strKey) throws PCEConfigDocException;

	/**
	 * The section metadata mirrors the IPCEDocParam properties of the same names and adds a module
	 * name, but it has no default value, range or type.
	 */
	public String getSearchKeys();

	public void setSearchKeys(String searchKeys);

	public String getDependencies();

	public void setDependencies(String dependencies);

	public String getDescription();

	public void setDescription(String description);

	public void setModuleName(String moduleName);

	public String getModuleName();

	public void setVisibility(String visibility);

	public String getVisibility();

	public void setAccessMode(String accessMode);

	public String getAccessMode();

	public void setModifier(int modifier);

	public int getModifier();

	public String getOwner();

	public String getName();
}
