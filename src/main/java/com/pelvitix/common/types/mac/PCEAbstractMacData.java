/*
 * Base for data objects whose bytes are fed into a message authentication code. Subclasses produce
 * the message through getMacMessage, and the protected buildMacMessage joins a list of byte arrays
 * and pads the result to a multiple of eight bytes. The computed MAC and the random value travel
 * with the object through plain setters and getters, which store and return the array references
 * as given.
 */
package com.pelvitix.common.types.mac;

import com.pelvitix.common.types.PCEException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The abstract super class for all data types used for MAC(Message Authentication Code) calculation.
 */
public abstract class PCEAbstractMacData implements Serializable
{

    /**
     * Version control string (check-out attributes)
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/mac/PCEAbstractMacData.java $, $Revision: 1.5 $, $Date: 2009/07/01 14:06:11CEST $";

    public static final String EJB_INOUT_MAC_KEY = "MAC";
    public static final String EJB_INOUT_RANDOM_GV_KEY = "RandomGV";

    public static final String ENCODING_EBCDIC = "Cp500"; // EBCDIC code page
    public static final String ENCODING_ASCII = "US-ASCII";

    protected static final int ERROR_CODE_MAC_DATA_PROBLEM = 350057;

    public static final String CUSTOM_MAC_REQUEST = "_CustomMacRequest";
    public static final String CUSTOM_MAC_RESPONSE = "_CustomMacRepsonse";

    private byte[] m_mac = null;
    private byte[] m_randomGV = null;

    public abstract byte[] getMacMessage() throws PCEException;

    public void setMac(byte[] value)
    {
        this.m_mac = value;
    }

    public void setRandomGV(byte[] value)
    {
        this.m_randomGV = value;
    }

    public byte[] getMac()
    {
        return m_mac;
    }

    public byte[] getRandomGV()
    {
        return m_randomGV;
    }

    /**
     * Sums the lengths of all elements, each of which must be a byte[]; a null list counts as
     * zero.
     */
    private int getTotalLength(ArrayList byteArrays)
    {
        if (byteArrays == null) return 0;

        int length = 0;
        for (int i = 0; i < byteArrays.size(); i++)
        {
            byte[] temp = (byte[]) byteArrays.get(i);
            length += temp.length;
        }
        return length;
    }

    protected byte getPaddingByte()
    {
        return 0x00;
    }

    protected int getPadding()
    {
        return 8;
    }

    protected byte[] buildMacMessage(ArrayList byteArrays)
    {
        // A null list yields an empty array with no padding, unlike an empty list.
        if (byteArrays == null) return new byte[0];

        int totalSize = getTotalLength(byteArrays);
        int paddingSize = getPadding();
        byte paddingByte = getPaddingByte();
        // Unaligned data is padded to the next multiple of eight, e.g. 13 bytes get 3 pad bytes
        // for a total of 16. Aligned data, including an empty list, gets getPadding() bytes, so 16
        // bytes become 24.
        if (totalSize % 8 != 0)
        {
            paddingSize = ((totalSize / 8) + 1 ) * 8 - totalSize;
        }

        byte[] temp = new byte[totalSize + paddingSize];
        int pos = 0;

        for (int i = 0; i < byteArrays.size(); i++)
        {
            byte[] byteArray = (byte[]) byteArrays.get(i);

            System.arraycopy(byteArray, 0, temp, pos, byteArray.length);
            pos += byteArray.length;
        }

        for (int i = totalSize; i < totalSize + paddingSize; i++)
        {
            temp[i] = paddingByte;
        }

        return temp;
    }

}
