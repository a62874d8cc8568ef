package com.pelvitix.common.util;

import java.util.Map;

/**
 * Interface for different implementations for conversion of byte[] to String and vice versa.
 *
 */
public interface IPCEBytesString
{

    /**
     * Key in the params map whose value names the character encoding.
     */
    public static final String ENCODING = "encoding";

    public String toString(byte[] bytes, Map params);

    public byte[] toBytes(String string, Map params);

}
