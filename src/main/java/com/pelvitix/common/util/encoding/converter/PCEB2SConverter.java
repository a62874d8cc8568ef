package com.pelvitix.common.util.encoding.converter;

import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public class PCEB2SConverter {

    /**
     * Cached char tables, keyed by the encoding name exactly as passed.
     */
    private static ConcurrentHashMap b2sMappings = new ConcurrentHashMap();

    static String getString(byte[] b, String encoding) throws UnsupportedEncodingException {
        int[] mapping = getB2SMapping(encoding);
        if (mapping == null)
            throw new UnsupportedEncodingException("Encoding " + encoding + " is not supported.");
        return getStringIntern(b, mapping);
    }

    public static String getString(byte[] b, int offset, int length, String encoding) throws UnsupportedEncodingException {
        int[] mapping = getB2SMapping(encoding);
        if (mapping == null)
            throw new UnsupportedEncodingException("Encoding " + encoding + " is not supported.");
        return getStringIntern(b, offset, length, mapping);
    }

    private static int[] getB2SMapping(String encoding) throws UnsupportedEncodingException {
        int[] mapping = (int[]) b2sMappings.get(encoding);
        if (mapping != null)
            return mapping;
        // Re-check under the lock shared with the other converters, so each table is built once
        // and is cached only when fully filled.
        synchronized (PCEEncodingConverter.class) {
            mapping = (int[]) b2sMappings.get(encoding);
            if (mapping != null)
                return mapping;
            mapping = new int[256];
            fillB2STable(mapping, encoding);
            b2sMappings.put(encoding, mapping);
            return mapping;
        }
    }

    /**
     * Each byte is decoded on its own and only its first char is kept, so the table fits encodings
     * where one byte is one char.
     */
    static void fillB2STable(int[] table, String encoding) throws UnsupportedEncodingException {
        for (int i = Byte.MIN_VALUE; i <= Byte.MAX_VALUE; i++) {
            String s = new String(new byte[]{(byte)i}, encoding);
            int c = s.charAt(0);
            table[128+(byte)i] = c;
        }
    }

    static String getStringIntern(byte[] b, int[] mappingTable) {
        char[] result = new char[b.length];
        for (int i = 0; i < b.length; i++) {
            // The index is byte + 128, e.g. byte 0x41 (65) reads entry 193.
            char c = (char) mappingTable[b[i]+128];
            result[i] = c;
        }
        return new String(result);
    }

    /**
     * Creates a String out of a byte array.
     * <br>Uses range defined by offset and length for converting. Length of resulting String = length.
     * @param b byte array that shall be converted.
     * @param offset Start index of conversion range
     * @param length Size of conversion range.
     * @param mappingTable Mapping created with {@link #fillB2STable(int[], String)}
     * @return String built from the mapped chars.
     */
    private static String getStringIntern(byte[] b, int offset, int length, int[] mappingTable) {
        // The result has exactly length chars, one per byte of b[offset..offset+length-1].
        char[] result = new char[length];
        int arrayEnd = offset+length;
        for (int i = offset; i < arrayEnd; i++) {
            char c = (char) mappingTable[b[i]+128];
            result[i-offset] = c;
        }
        return new String(result);
    }

}
