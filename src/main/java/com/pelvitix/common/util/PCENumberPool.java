package com.pelvitix.common.util;

/**
 * Class to create unique numbers out of some informations given as parameters.
 */
public class PCENumberPool
{

    public static final String PCE_VERSION_CONTROL =
        "@(#) $RCSfile: src/com/pelvitix/common/util/PCENumberPool.java $, $Revision: 1.1 $, $Date: 2003/07/11 08:17:11CEST $";

    /**
     * creates a unique number (task id) based on the current time in milliseconds
     * and an ID given as parameter.
     *
     * @param wId
     * @return long - a unique number
     */
    public static long createTransactionNumber(String wId)
    {
        // build up new diaTrxNo
        long ctm = System.currentTimeMillis(); // current time in ms
        // Folds the 64-bit time into 32 bits by xor-ing its upper and lower halves.
        int ub = (int) (ctm >>> 32); // upper bits
        int lb = (int) (ctm); // lower bits
        int res = lb ^ ub; // xor
        int wIDHashCode = wId.hashCode();
        // The id hash fills the upper 32 bits and the time bits are added. A negative res borrows
        // from the upper half. The same id in the same millisecond gives the same number.
        long trxNo = (((long) wIDHashCode) << 32) + res;

        // ensure positive value
        return (long) Math.abs(trxNo);
    }

}
