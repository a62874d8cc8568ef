package com.pelvitix.common.util.encoding.converter;

import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public class PCEB2BConverter {

    /**
     * Cache of byte-to-byte tables, keyed by sourceEnc and targetEnc concatenated.
     */
    private static ConcurrentHashMap b2bMappings = new ConcurrentHashMap();

    static byte[] getBytes(byte[] b, String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        byte[] mapping = getB2BMapping(sourceEnc, targetEnc);
        if (mapping == null)
            throw new UnsupportedEncodingException("One of the encodings " + sourceEnc + ", " + targetEnc + " is not supported.");
        return getBytesIntern(b, mapping);
    }

    public static byte[] getBytes(byte[] b, int offset, int length, String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        byte[] mapping = getB2BMapping(sourceEnc, targetEnc);
        if (mapping == null)
            throw new UnsupportedEncodingException("One of the encodings " + sourceEnc + ", " + targetEnc + " is not supported.");
        return getBytesIntern(b, offset, length, mapping);
    }

    /**
     * The first lookup runs without the lock. The second runs under the PCEEncodingConverter.class
     * lock, which all three converters share, so each table is built at most once. A table is
     * cached only after it is filled; if filling throws, nothing is cached.
     */
    private static byte[] getB2BMapping(String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        String encoding = sourceEnc+targetEnc;
        byte[] mapping = (byte[]) b2bMappings.get(encoding);
        if (mapping != null)
            return mapping;
        synchronized (PCEEncodingConverter.class) {
            mapping = (byte[]) b2bMappings.get(encoding);
            if (mapping != null)
                return mapping;
            mapping = new byte[256];
            fillB2BTable(mapping, sourceEnc, targetEnc);
            b2bMappings.put(encoding, mapping);
            return mapping;
        }
    }

    static void fillB2BTable(byte[] table, String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        byte[] tmp = null;
        // int counter, because a byte counter would wrap after 127 and the loop would never end.
        for (int i = Byte.MIN_VALUE; i <= Byte.MAX_VALUE; i++) {
            String s = new String(new byte[]{(byte)i}, sourceEnc);
            tmp = s.getBytes(targetEnc);
            // Bytes that encode to nothing keep their previous value, and only the first byte of a
            // multi-byte result is kept.
            if (tmp != null && tmp.length != 0) {
                byte c = tmp[0];
                table[128+(byte)i] = c;
            }
        }
    }

    /**
     * Converts a byte array from the source encoding of mappingTable into
     * the target encoding of mappingTable.
     * @param b byte array that shall be converted.
     * @param mappingTable Encoding mapping created with {@link #fillB2BTable(byte[], String, String)}
     * @return Byte array with encoding as defined in target charset of mappingTable.
     */
    static byte[] getBytesIntern(byte[] b, byte[] mappingTable) {
        byte[] result = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            // Adding 128 maps signed bytes -128..127 to 0..255, e.g. 0xE4 (-28) to index 100.
            byte mapping = mappingTable[b[i]+128];
            result[i] = mapping;
        }
        return result;
    }
    /**
     * Converts a byte array from the source encoding of mappingTable into
     * the target encoding of mappingTable.
     * <br>Uses range defined by offset and length for converting. Size of resulting byte array = length.
     * @param b byte array that shall be converted.
     * @param offset Start index of conversion range
     * @param length Size of conversion range.
     * @param mappingTable Encoding mapping created with {@link #fillB2BTable(byte[], String, String)}
     * @return Byte array with encoding as defined in target charset of mappingTable.
     */
    private static byte[] getBytesIntern(byte[] b, int offset, int length, byte[] mappingTable) {
        byte[] result = new byte[length];
        int arrayEnd = offset+length;
        for (int i = offset; i < arrayEnd; i++) {
            byte mapping = mappingTable[b[i]+128];
            result[i-offset] = mapping;
        }
        return result;
    }
}
