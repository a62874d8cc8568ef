package com.pelvitix.common.interfaces;

/**
 * Used as main switch for trace messages to be enabled in a specific trace logger
 */

public interface IPCETraceBits {

    /**
     * These are bit positions, not masks. Each one must equal the shift of its mask in
     * IPCETraceBitMasks. Positions 8 to 15 are unused, so a new trace kind added there needs a
     * matching mask.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCETraceBits.java $, $Revision: 1.3 $, $Date: 2009/06/26 17:27:12CEST $";

    /**
     * Log message as constructor
     */
    public static final int PCE_TRACE_CONSTRUCTOR = 0;

    /**
     * Log message for method entry
     */
    public static final int PCE_TRACE_METHODENTRY = 1;

    /**
     * Log message for method exit
     */
    public static final int PCE_TRACE_METHODEXIT = 2;

    /**
     * Log message for exceptions
     */
    public static final int PCE_TRACE_EXCEPTION = 3;

    /**
     * Log message for Events
     */
    public static final int PCE_TRACE_EVENT = 4;

    /**
     * Log message for Event handlers
     */
    public static final int PCE_TRACE_EVENTHANDLER = 5;

    /**
     * Log message for Accessor handlers
     */
    public static final int PCE_TRACE_ACCESSOR = 6;

    /**
     * Log message for catched exceptions
     */
    public static final int PCE_TRACE_CATCHEDEXCEPTION = 7;


    /**
     * Log message with RAW data
     */
    public static final int PCE_TRACE_RAW = 16;
}
