package com.pelvitix.common.tservices.errorlog;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface of PCEErrorLogLocal
 */
public interface PCEErrorLogLocalHome extends EJBLocalHome {

	/**
	 * version control
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/errorlog/PCEErrorLogLocalHome.java $, $Revision: 1.1 $, $Date: 2004/04/29 11:52:29CEST $";

	/**
	 * Default create method
	 *
	 * @return PCEErrorLogLocal instance
	 * @throws CreateException Unable to complete the create request
	 */
	public PCEErrorLogLocal create() throws CreateException;
}
