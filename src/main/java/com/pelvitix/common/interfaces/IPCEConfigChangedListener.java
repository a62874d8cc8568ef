/*
 * Callbacks for configuration events: a general change, a changed section with its previous
 * content as a Map, a created section, and a changed parameter value with its old value and a
 * change code.
 */
package com.pelvitix.common.interfaces;

import java.util.Map;

public interface IPCEConfigChangedListener
  {
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEConfigChangedListener.java $, $Revision: 1.1 $, $Date: 2002/09/16 11:18:28CEST $";

	/**
	 * Distinct codes 0 to 3; paramValueChanged receives its change kind as such an int.
	 */
	public final static int NO_CHANGE	= 0;
	public final static int UPDATE		= 1;
	public final static int NEW			= 2;
	public final static int DELETE		= 3;

	// ////////////////////////////////////////////////
	//
	// public interface
	//
	// ////////////////////////////////////////////////
	public abstract void configurationChanged ();
	public abstract void sectionChanged(String strOwner,
										String strSection, Map mpOldSection);
	public abstract void sectionCreated(String strOwner, String strSection);
	public abstract void paramValueChanged(String strOwner, String strSection,
											String strKey, String strOldValue,
											int nChangeType);
  }
