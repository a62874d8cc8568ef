package com.pelvitix.common.tservices.errorlog;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;

/**
 * Home interface of PCEErrorLog
 *
 */
public interface PCEErrorLogHome extends EJBHome {

	/**
	 * version control
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/errorlog/PCEErrorLogHome.java $, $Revision: 1.1 $, $Date: 2004/04/29 11:54:38CEST $";

	/**
	 * Default create method
	 *
	 * @return PCEErrorLog instance
	 * @throws CreateException Unable to complete the create request
	 */
	public PCEErrorLog create() throws CreateException, EJBException, RemoteException;
}
