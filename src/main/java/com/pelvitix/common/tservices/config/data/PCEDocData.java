package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.interfaces.IPCEDocSection;

/**
 *
 * This class is derived from PCEConfigDataStore and used within TDC.
 * It represents &lt;docdata&gt; contained in ConfDoc XML files.
 */
public class PCEDocData extends PCEConfigDataStore {

	/**
	 * Version control
	 */
	public static final String PCE_VERSION_CONTROL=
	"@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDocData.java $, $Revision: 1.1 $, $Date: 2002/08/02 11:13:14CEST $";

	// ----- IPCEDocData access methods ------
	/**
	 * Returns a section identified by owner and name.
	 */
	public IPCEDocSection getDocSection(String owner,String name) {
		// Returns null when no section matches, and throws ClassCastException if the stored
		// section is not a PCEDCDocSection.
		return (PCEDCDocSection) getSection(owner,name);
	}
}
