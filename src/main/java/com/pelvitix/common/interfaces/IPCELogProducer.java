package com.pelvitix.common.interfaces;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCENumberedException;
import com.pelvitix.common.types.PCENumberedRuntimeException;

/**
 * Adds error-code based logging to the trace producer. The overloads differ only in their optional
 * extras: an insert time, a parameter array, or a thrown exception. logException with an int code
 * takes a PCEException, while the two logNumbered methods take the matching numbered exception
 * types and no insert time.
 */
public interface IPCELogProducer extends IPCETraceLogProducer {
    /**
     * The "@(#)" prefix lets the what tool find this source identification in the compiled class.
     */
    String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCELogProducer.java $, $Revision: 1.11 $, $Date: 2010/02/26 15:31:30CET $";

    /**
     * Generates a log entry.
     * @param insertTime insert Time
     * @param errorCode error code as PCEErrorCode word
     * @param logType (see CATEGORY_[*]_MESSAGE constants in <code>PCEErrorClass</code>
     * @param logThreshold threshold for trace
     * @param text message text
     * @param isServiceWorker indicates if the log comes from the service worker
     */
    void log(long insertTime,
             PCEErrorCodeBase errorCode,
             int logType,
             int logThreshold,
             String text,
             boolean isServiceWorker);

    /**
    * Generates a log entry.
    * @param insertTime insert Time
    * @param errorCode error code as PCEErrorCode word
    * @param logType (see CATEGORY_[*]_MESSAGE constants in <code>PCEErrorClass</code>
    * @param logThreshold threshold for trace
    * @param text message text
    * @param isServiceWorker indicates if the log comes from the service worker
    * @param parameters optional parameters to be logged
    */
    void log(long insertTime,
             PCEErrorCodeBase errorCode,
             int logType,
             int logThreshold,
             String text,
             boolean isServiceWorker,
             Object[] parameters);

    /**
     * Generates a log entry.
     * @param insertTime insert Time
     * @param errorCode error code as PCEErrorCode word
     * @param logType (see CATEGORY_[*]_MESSAGE constants in
     *        <code>PCEErrorClass</code>).
     * @param logThreshold threshold for trace
     * @param text message text
     * @param exception Exception which was thrown
     */
    void logException(long insertTime, PCEErrorCodeBase errorCode,
                      int logType, int logThreshold, String text,
                      Throwable exception);


    /**
     * Generates a log entry.
     * @param insertTime insert Time
     * @param errorCode error code as PCEErrorCode word
     * @param logType (see CATEGORY_[*]_MESSAGE constants in
     *        <code>PCEErrorClass</code>).
     * @param logThreshold threshold for trace
     * @param text message text
     * @param exception Exception which was thrown
     * @param parameters optional parameters to be logged
     */
    void logException(long insertTime, PCEErrorCodeBase errorCode,
                      int logType, int logThreshold, String text,
                      Throwable exception, Object[] parameters);

    /**
     * Generates a log entry.
     * @param insertTime insert Time
     * @param errorCode error code as PCENumberedException constant
     * @param text message text
     * @param exception Exception which was thrown
     */
    void logException(long insertTime, int errorCode,
                      String text, PCEException exception);

    /**
     * Generates a log entry.
     * @param errorCode error code as PCENumberedException constant
     * @param text message text
     * @param exception Exception which was thrown
     */
    void logNumberedException(int errorCode, String text,
                              PCENumberedException exception);

    /**
     * Generates a log entry.
     * @param errorCode error code as PCENumberedException constant
     * @param text message text
     * @param exception Exception which was thrown
     */
    void logNumberedRuntimeException(int errorCode, String text,
                                     PCENumberedRuntimeException exception);
}
