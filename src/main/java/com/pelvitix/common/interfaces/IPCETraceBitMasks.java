package com.pelvitix.common.interfaces;

/**
 * Used as main switch for trace messages to be enabled in a specific trace logger
 */
public interface IPCETraceBitMasks {

    /**
     * Each mask is 1 shifted left by the matching index in IPCETraceBits: for example,
     * PCE_TRACE_RAW = 16 gives 0x10000. CLASSIC ORs bits 0 to 7, giving 0xFF. DEFINED also covers
     * bits 8 to 15, which have no named mask. EVERYTHING is -1 as an int, so it sets bits beyond
     * DEFINED as well.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCETraceBitMasks.java $, $Revision: 1.2 $, $Date: 2009/06/23 12:52:24CEST $";
    /**
     * Mask to enable the trace log messages
     */
    public static final int PCE_TRACEMASK_CONSTRUCTOR = 0x1; //b00000001

    /**
     * Mask to enable the trace log messages
     */
    public static final int PCE_TRACEMASK_METHODENTRY = 0x2; //b00000010

    /**
     * Mask to enable the trace log messages
     */
    public static final int PCE_TRACEMASK_METHODEXIT = 0x4; //b00000100

    /**
     * Mask to enable the exception log messages
     */
    public static final int PCE_TRACEMASK_EXCEPTION = 0x8; //b00001000

    /**
     * Mask to enable the Events log messages
     */
    public static final int PCE_TRACEMASK_EVENT = 0x10; //b00010000

    /**
     * Mask to enable the Event handler log messages
     */
    public static final int PCE_TRACEMASK_EVENTHANDLER = 0x20;

    /**
     * Mask to enable the Accessor handler log messages
     */
    public static final int PCE_TRACEMASK_ACCESSOR = 0x40;

    /**
     * Mask to enable the catched exception handler log messages
     */
    public static final int PCE_TRACEMASK_CATCHEDEXCEPTION = 0x80;

    /**
     * Mask to enable the log messages with raw data
     */
    public static final int PCE_TRACEMASK_RAW = 0x10000;

    /**
      * Mask to disable all log messages
      */
    public static final int PCE_TRACEMASK_NOTHING = 0x0;

    /**
     * Mask to enable all log messages
     */
    public static final int PCE_TRACEMASK_EVERYTHING = 0xFFFFFFFF;

    /**
     * Mask to enable all log messages up to classics 255
     */
    public static final int PCE_TRACEMASK_CLASSIC = PCE_TRACEMASK_NOTHING
            | PCE_TRACEMASK_CONSTRUCTOR
            | PCE_TRACEMASK_METHODENTRY
            | PCE_TRACEMASK_METHODEXIT
            | PCE_TRACEMASK_EXCEPTION
            | PCE_TRACEMASK_EVENT
            | PCE_TRACEMASK_EVENTHANDLER
            | PCE_TRACEMASK_ACCESSOR
            | PCE_TRACEMASK_CATCHEDEXCEPTION;

    /**
     * Mask for all defined trace masks (all bits up to and including PCE_TRACEMASK_RAW)
     */
    public static final int PCE_TRACEMASK_DEFINED = 0x1FFFF;
}
