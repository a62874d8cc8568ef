package com.pelvitix.common.tservices.errorlog;

import com.pelvitix.common.tservices.tracelog.PCELogEvent;
import com.pelvitix.common.types.PCEException;

import javax.ejb.EJBLocalObject;

/**
 * <code>PCEErrorLogLocal</code> is the local interface of the error log service (a.k.a. Tservice), used to store
 * error and trace information in a central database table.
 *
 */
public interface PCEErrorLogLocal extends IPCEErrorLog, EJBLocalObject {

    /**
     * version control
     */
    public static final String PCE_VERSION_CONTROL =
        "@(#) $RCSfile: src/com/pelvitix/common/tservices/errorlog/PCEErrorLogLocal.java $, $Revision: 1.3 $, $Date: 2005/10/28 14:48:16CEST $";

    /**
     * stores the information from an PCEErrorLogVo object in our ErrorLog table
     *
     * @param logInfo error log value object
     * @return true if successful else false
     * @throws PCEException application exception
     */
    public boolean storeLogInfo(PCEErrorLogVo logInfo) throws PCEException;

    /**
     * stores the information from an PCETraceLogVo object in our TraceLog table
     *
     * @param traceInfo trace info value object
     * @return true if successful else false
     * @throws PCEException application exception
     */
    public boolean storeTraceInfo(PCETraceLogVo traceInfo) throws PCEException;

    /**
     * stores event objects wrapped in a PCELogEvent object
     *
     * @param logEvent log event to store
     * @return true if successful else false
     * @throws PCEException application exception
     */
    public boolean sendErrorEvent(PCELogEvent logEvent) throws PCEException;

}
