/*
 * Reads and writes configuration values addressed by owner, section and key, where a key holds one
 * string or a string array. Sections can be created under a parent, reparented, deleted and
 * listed. Changes go either straight through the setters here or through the IPCEConfigChange
 * returned by startModification, which declares commit and rollback. Listeners are registered for
 * the whole configuration, an owner, a section or a single parameter.
 */
package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigConversionException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;

import java.util.Enumeration;
import java.util.Map;

public interface IPCEConfig
  {
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEConfig.java $, $Revision: 1.1 $, $Date: 2004/07/19 10:57:25CEST $";

	// ////////////////////////////////////////////////
	//
	// public interface
	//
	// ////////////////////////////////////////////////
	public void setValueForKey (String strOwner, String strSection,
									String strKey, String strVal)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	public void setValueForKey (String strOwner, String strSection,
									String strKey, String[] strVal)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	/**
	 * Unlike the four-argument overload, this one declares PCEConfigParamNotFoundException, so
	 * callers must catch a missing key.
	 */
	public String getValueForKey (String strOwner, String strSection, String strKey)
		throws IllegalArgumentException, PCEConfigParamNotFoundException;

	/**
	 * Declares no PCEConfigParamNotFoundException, so only IllegalArgumentException can reach a
	 * caller that supplies strDefault.
	 */
	public String getValueForKey (String strOwner, String strSection, String strKey, String strDefault)
		throws IllegalArgumentException;

	public String[] getValueForKeyAsArray (String strOwner, String strSection, String strKey)
		throws IllegalArgumentException, PCEConfigParamNotFoundException;

	/**
	 * Returns Object[] rather than String[] and adds PCEConfigConversionException, yet still
	 * declares PCEConfigParamNotFoundException despite taking a default.
	 */
	public Object[] getValueForKeyAsArray( String strOwner, String strSection, String strKey, String strDefault)
		throws IllegalArgumentException, PCEConfigParamNotFoundException, PCEConfigConversionException;

	/**
	 * Declares no exceptions, so it can test for a key before calling a getter that throws
	 * PCEConfigParamNotFoundException.
	 */
	public boolean containsKey ( String strOwner,
								 String strSection,
								 String strKey);

	public void createSection(String strOwner, String strSection, String strParent)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	public void deleteSection(String strOwner, String strSection)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	public void setParent(String strOwner, String strSection, String strParent)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	public void deleteKey(String strOwner, String strSection, String strKey)
		throws IllegalArgumentException, PCEConfigChangeFailedException;

	public Map getParams (String strOwner, String strSection)
		throws IllegalArgumentException;

	public Map getParamsByOwner (String strOwner);

	public Enumeration getAllSections();

	/**
	 * The overloads differ only in whether a transaction mode and a listener are passed.
	 */
	public IPCEConfigChange startModification(int nTransactionMode);
	public IPCEConfigChange startModification();
	public IPCEConfigChange startModification(int nTransactionMode,
											  IPCEConfigChangedListener cfgListener);
	public IPCEConfigChange startModification(IPCEConfigChangedListener cfgListener);

	public void addConfigurationChangedListener (IPCEConfigChangedListener l);

	/**
	 * adds a configurationChangedListener for the given section.
	 */
	public void addSectionChangedListener (IPCEConfigChangedListener l,
										   String strOwner, String strSection);
	/**
	 * Requires the IPCEConfigChangedListener2 subtype, which adds ownedSectionChanged, and is
	 * scoped by owner alone.
	 */
	public void addOwnedSectionChangedListener (IPCEConfigChangedListener2 l,
												String strOwner);

	public void addSectionCreatedListener (IPCEConfigChangedListener l, String strOwner);

	public void addParamChangedListener (IPCEConfigChangedListener l,
										 String strOwner, String strSection, String strParam);

	public void removeConfigurationListener (IPCEConfigChangedListener l);

	public void updateTrace(Map traceConfig);
  }
