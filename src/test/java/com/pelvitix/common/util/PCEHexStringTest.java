package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Hex and byte strings, and string utilities. */
class PCEHexStringTest {

    @Test
    void convertsBetweenBytesHexAndPrintableStrings() throws Exception {
        assertEquals("01AB", PCEHex.toHex(new byte[] { 1, (byte) 0xab }));
        assertEquals("0x000000FF", PCEHex.toHex(255L, 4, true));
        assertArrayEquals(new byte[] { 0x0a, (byte) 0xff }, PCEHex.toBytes("0aFF"));
        assertEquals("0AFF", PCEHexConverter.bytesToHex(PCEHexConverter.hexToBytes("0aff")));

        byte[] bytes = "xxAB\u0001\u0002CDEFGH".getBytes("ISO-8859-1");
        String printable = PCEStringUtil.toPrintableString(bytes, 2, 10, "ISO-8859-1");
        assertEquals("AB<0x0102>CDEFGH", printable);
        assertArrayEquals("AB\u0001\u0002CDEFGH".getBytes("ISO-8859-1"), PCEStringUtil.toBytes(printable, "ISO-8859-1"));
        assertArrayEquals("AB<0x01".getBytes("ISO-8859-1"), PCEStringUtil.toBytes("AB<0x01", "ISO-8859-1"));
        byte[] ascii = "xx\u0002Pay 12.50 EUR\r\u0003".getBytes("ISO-8859-1");
        assertEquals("[STX]Pay 12.50 EUR[CR][ETX]", new PCEBytesAsciiString().toString(ascii, 2, ascii.length - 2, "ISO-8859-1"));

        assertArrayEquals(new String[] { "a", "b", "", "c" }, PCEStringUtil.split("a;b;;c", ";"));
        assertEquals("007", PCEStringUtil.formatString("7", 3, '0', true));
    }
}
