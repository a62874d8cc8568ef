package com.pelvitix.common.tservices.config.util;

import java.util.Hashtable;

/**
 * This class is a temp. Daten Storage , in wich the Providers Informations
 * are stored.
 * <ul>
 * <li>Hashtable htProvParams;
 * </ul> 
 */
public class PCEConfigLoaderProvider {
	//Attributes
	public Hashtable		htProvParams;
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/util/PCEConfigLoaderProvider.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:46CET $";

	/**
     * Constructor 
	 */
	public PCEConfigLoaderProvider() {
		// Maps each child element name of one provider element to its trimmed text. fileName is
		// later rewritten to an absolute path.
		htProvParams = new Hashtable();
	}
}
