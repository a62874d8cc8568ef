package com.pelvitix.common.tservices.config.util;

import java.util.Hashtable;

/**
 * This class is a temporary data storage , for the config Information.
 * <ul>
 * <li>Hashtable htConfigParams;
 * </ul> 
 */
public class PCEConfigLoaderConfig {
	//Attributes
	public Hashtable			htConfigParams;
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/util/PCEConfigLoaderConfig.java $, $Revision: 1.1 $, $Date: 2004/04/29 10:48:07CEST $";

	/**
     * Constructor 
	 */
	public PCEConfigLoaderConfig() {
		// Maps the child element names of one config element to their trimmed, non-empty text
		// values.
		htConfigParams = new Hashtable();
	}
}
