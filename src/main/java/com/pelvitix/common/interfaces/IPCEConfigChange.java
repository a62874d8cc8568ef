/*
 * Offers the same section and key mutations as IPCEConfig, but each declares
 * PCEConfigElementLockedException instead of PCEConfigChangeFailedException. Here only commit
 * declares PCEConfigChangeFailedException, and rollback declares no checked exception. Instances
 * are returned by IPCEConfig.startModification.
 */
package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigElementLockedException;

public interface IPCEConfigChange
  {
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEConfigChange.java $, $Revision: 1.1 $, $Date: 2002/09/16 11:18:22CEST $";

	// ////////////////////////////////////////////////
	//
	// public interface
	//
	// ////////////////////////////////////////////////
	public void setValueForKey (String strOwner, String strSection,
								String strKey, String strVal)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	public void setValueForKey (String strOwner, String strSection,
								String strKey, String[] strVal)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	public void createSection(String strOwner, String strSection, String strParent)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	/**
	 * Takes the parent's owner as a separate argument, which the three-argument form has no way to
	 * pass.
	 */
	public void createSection(String strOwner, String strSection,
							  String strParent, String strParentOwner)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	public void deleteSection(String strOwner, String strSection)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	public void setParent(String strOwner, String strSection, String strParent)
		throws IllegalArgumentException, PCEConfigElementLockedException;
	public void deleteKey(String strOwner, String strSection, String strKey)
		throws IllegalArgumentException, PCEConfigElementLockedException;

	/**
	 * The only method here that can report PCEConfigChangeFailedException; the mutators above
	 * declare the locked-element exception instead.
	 */
	public void commit()
		throws PCEConfigChangeFailedException;
	public void rollback();
  }
