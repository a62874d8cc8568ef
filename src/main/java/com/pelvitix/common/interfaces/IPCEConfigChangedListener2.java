/*
 * Adds one callback that names only a section, with no owner; addOwnedSectionChangedListener
 * requires this type.
 */
package com.pelvitix.common.interfaces;

public interface IPCEConfigChangedListener2 extends IPCEConfigChangedListener
{
	public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEConfigChangedListener2.java $, $Revision: 1.1 $, $Date: 2002/09/16 11:18:32CEST $";

	public void ownedSectionChanged (String strSection);
}
