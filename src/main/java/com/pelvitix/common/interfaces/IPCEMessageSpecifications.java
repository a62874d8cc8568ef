/*
 * Declares three int codes, 0 to 2, that select the long, short or help form of a message; as
 * interface fields they are implicitly public static final.
 */
package com.pelvitix.common.interfaces;

public interface IPCEMessageSpecifications {

    public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEMessageSpecifications.java $, $Revision: 1.1 $, $Date: 2004/04/27 14:20:59CEST $";

    /**
     * Long message specification
     */
    public static final int SPEC_LONG_MSG = 0;

    /**
     * Short message specification
     */
    public static final int SPEC_SHORT_MSG = 1;

    /**
     * Help message specification
     */
    public static final int SPEC_HELP_MSG = 2;
}
