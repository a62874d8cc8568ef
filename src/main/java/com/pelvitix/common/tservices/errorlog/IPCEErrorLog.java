package com.pelvitix.common.tservices.errorlog;

/**
 * Internal interface. This interface declares the constants common to the remote and local interface of the
 * EJB.
 *
 */
public interface IPCEErrorLog {

	/**
	 * version control
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/errorlog/IPCEErrorLog.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:01:30CET $";
}
