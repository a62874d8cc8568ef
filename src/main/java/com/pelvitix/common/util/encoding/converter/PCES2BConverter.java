package com.pelvitix.common.util.encoding.converter;

import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public class PCES2BConverter {

    private static ConcurrentHashMap s2bMappings = new ConcurrentHashMap();

    /**
     * Initializes the mapping for the given encoding.
     * <br>Only creates the mapping if it has not been created yet.
     * If called multiple times it returns immediately once
     * the mapping exists.
     * @throws UnsupportedEncodingException if the encoding is not supported
     */
    public static void init(String encoding) throws UnsupportedEncodingException {
        // create mapping if it does not exist, else exits immediately.
        getS2BMapping(encoding);
    }

    static byte[] getBytes(String s, String encoding) throws UnsupportedEncodingException {
        EncodingTable mapping = getS2BMapping(encoding);
        if (mapping == null)
            throw new UnsupportedEncodingException("Encoding " + encoding + " is not supported.");
        return getBytesIntern(s, mapping);
    }

    private static EncodingTable getS2BMapping(String encoding) throws UnsupportedEncodingException {
        EncodingTable mapping = (EncodingTable) s2bMappings.get(encoding);
        if (mapping != null)
            return mapping;
        synchronized (PCEEncodingConverter.class) {
            mapping = (EncodingTable) s2bMappings.get(encoding);
            if (mapping != null)
                return mapping;
            // Chars absent from the encoding map to its '?' byte, or to 0 if '?' is not a single
            // byte.
            mapping = new EncodingTable(PCEConverter.getQuestionMarkByte(encoding));
            fillS2BTable(mapping, encoding);
            s2bMappings.put(encoding, mapping);
            return mapping;
        }
    }

    /**
     * Reverse of the decode table. When several bytes decode to the same char, the last one put
     * wins. Because the loop runs -128..127, bytes 0x00..0x7F take precedence over 0x80..0xFF.
     */
    static void fillS2BTable(EncodingTable table, String encoding) throws UnsupportedEncodingException {
        for (int i = Byte.MIN_VALUE; i <= Byte.MAX_VALUE; i++) {
            String s = new String(new byte[]{(byte)i}, encoding);
            int c = s.charAt(0);
            table.put(c, (byte)i);
        }
    }

    /**
     * Encodes a String s into a byte array with the charset of mappingTable. If s
     * contains chars that are not known to the charset then they are set to the default byte of mappingTable.
     * @param s String to be encoded.
     * @param mappingTable Encoding mapping created with {@link #fillS2BTable(EncodingTable, String)}
     * @return Byte array with encoding as defined in charset of mappingTable.
     */
    static byte[] getBytesIntern(String s, EncodingTable mappingTable) {
        // One byte per UTF-16 unit, so a supplementary char yields two bytes, each looked up
        // separately.
        byte[] result = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            // Casting back to byte undoes the sign extension done by get.
            byte mapping = (byte) mappingTable.get(s.charAt(i));
            result[i] = mapping;
        }
        return result;
    }
}
