/*
 * Converts through the String constructors and String.getBytes, which take the charset by name and
 * throw UnsupportedEncodingException for an unknown one. getInstance hands every caller the same
 * static instance.
 */
package com.pelvitix.common.util.encoding;

import java.io.UnsupportedEncodingException;

public class PCEJavaDefaultConverter implements IPCEEncodingConverter {

    public static PCEJavaDefaultConverter instance = new PCEJavaDefaultConverter();

    public static PCEJavaDefaultConverter getInstance() {

        return instance;
    }

    public byte[] getBytes(String input, String targetCharset) throws UnsupportedEncodingException {

        return input.getBytes(targetCharset);
    }

    /**
     * Example: bytes C3 A9 from UTF-8 to ISO-8859-1 decode to "é" and encode to the single byte
     * E9.
     */
    public byte[] getBytes(byte[] bytes, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        // the conversion is routed through a string value
        return new String(bytes, sourceEncoding).getBytes(targetEncoding);
    }

    public byte[] getBytes(byte[] bytes, int offset, int length, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        // see above
        return new String(bytes, offset, length, sourceEncoding).getBytes(targetEncoding);
    }

    public String getString(byte[] bytes, String sourceEncoding) throws UnsupportedEncodingException {

        return new String(bytes, sourceEncoding);
    }

    public String getString(byte[] bytes, int offset, int length, String sourceEncoding) throws UnsupportedEncodingException {

        return new String(bytes, offset, length, sourceEncoding);
    }

    public String toString() {

        return "PCEJavaDefaultConverter";
    }
}
