/*
 * Checks string and byte conversion through named charsets, including a one-byte charset and
 * re-encoding bytes from one charset to another.
 */
package com.pelvitix.common.util.encoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Encoding conversion with one-byte and mixed charsets. */
class PCEEncodingConverterTest {

    @Test
    void convertsOneByteAndMixedCharsets() throws Exception {
        byte[] ebcdic = PCEEncodingConverter.getBytes("AB 12", "Cp1047");
        assertArrayEquals(new byte[] { (byte) 0xc1, (byte) 0xc2, 0x40, (byte) 0xf1, (byte) 0xf2 }, ebcdic);
        assertEquals("AB 12", PCEEncodingConverter.getString(ebcdic, "Cp1047"));
        // Offset 1 and length 3 select the middle three bytes, giving B, a space and 1.
        assertEquals("B 1", PCEEncodingConverter.getString(ebcdic, 1, 3, "Cp1047"));

        byte[] utf8 = PCEEncodingConverter.getBytes(ebcdic, "Cp1047", "UTF-8");
        assertEquals("AB 12", new String(utf8, "UTF-8"));
        // Five UTF-8 bytes for two characters become two bytes, one per character, in the target
        // charset.
        byte[] umlaut = PCEEncodingConverter.getBytes("\u00e4\u20ac".getBytes("UTF-8"), "UTF-8", "Cp1252");
        assertArrayEquals(new byte[] { (byte) 0xe4, (byte) 0x80 }, umlaut);
    }
}
