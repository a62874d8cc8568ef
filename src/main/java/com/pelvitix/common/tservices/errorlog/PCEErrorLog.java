package com.pelvitix.common.tservices.errorlog;

import com.pelvitix.common.tservices.tracelog.PCELogEvent;
import com.pelvitix.common.types.PCEException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * <code>PCEErrorLog</code> is the remote interface of the error log service (a.k.a. Tservice), used to store
 * error and trace information in a central database table.
 *
 */
public interface PCEErrorLog extends IPCEErrorLog,  EJBObject {

	/**
	 * version control
	 */
	public static final String PCE_VERSION_CONTROL =
		"@(#) $RCSfile: src/com/pelvitix/common/tservices/errorlog/PCEErrorLog.java $, $Revision: 1.3 $, $Date: 2005/10/28 14:48:15CEST $";

	/**
	 * stores the information from an PCEErrorLogVo object in our ErrorLog table
	 *
	 * @param logInfo error log value object
	 * @return true if successful else false
	 * @throws RemoteException pce generated remote exception
	 * @throws PCEException application exception
	 */
	public boolean storeLogInfo(PCEErrorLogVo logInfo) throws RemoteException, PCEException;

	/**
	 * stores the information from an PCETraceLogVo object in our TraceLog table
	 *
	 * @param traceInfo trace log value object
	 * @return true if successful else false
	 * @throws RemoteException pce generated remote exception
	 * @throws PCEException application exception
	 */
	public boolean storeTraceInfo(PCETraceLogVo traceInfo) throws RemoteException, PCEException;

    /**
     * stores event objects wrapped in a PCELogEvent object
     *
     * @param logEvent log event to store
     * @return true if successful else false
     * @throws RemoteException pce generated remote exception
     * @throws PCEException application exception
     */
    public boolean sendErrorEvent( PCELogEvent logEvent ) throws RemoteException, PCEException;

}
