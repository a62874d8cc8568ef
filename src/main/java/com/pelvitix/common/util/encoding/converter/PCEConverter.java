/*
 * Implements IPCEEncodingConverter by handing each call to PCES2BConverter, PCEB2BConverter or
 * PCEB2SConverter. Those classes build one lookup table per encoding, or per source and target
 * pair, on first use and keep it in a static map. The constructor ignores its argument and keeps
 * no state, so every instance shares those cached tables.
 */
package com.pelvitix.common.util.encoding.converter;

import com.pelvitix.common.util.encoding.IPCEEncodingConverter;

import java.io.UnsupportedEncodingException;

public class PCEConverter implements IPCEEncodingConverter {

    public static final char[] questionMarkCharacter = new char[] {'?'};

    public PCEConverter(String getJvmEncoding) throws UnsupportedEncodingException {
    }

    public byte[] getBytes(String s, String encoding) throws UnsupportedEncodingException {
        return PCES2BConverter.getBytes(s, encoding);
    }

    public byte[] getBytes(byte[] b, String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        return PCEB2BConverter.getBytes(b, sourceEnc, targetEnc);
    }

    public byte[] getBytes(byte[] b, int offset, int length, String sourceEnc, String targetEnc) throws UnsupportedEncodingException {
        return PCEB2BConverter.getBytes(b, offset, length, sourceEnc, targetEnc);
    }

    public String getString(byte[] b, String encoding) throws UnsupportedEncodingException {
        return PCEB2SConverter.getString(b, encoding);
    }

    public String getString(byte[] b, int offset, int length, String encoding) throws UnsupportedEncodingException {
        return PCEB2SConverter.getString(b, offset, length, encoding);
    }

    /**
     * Encodes "?" in the given encoding. If the result is exactly one byte, that byte is returned,
     * otherwise 0. PCES2BConverter uses this byte to fill table slots for characters the encoding
     * cannot map.
     */
    public static byte getQuestionMarkByte(String encoding) throws UnsupportedEncodingException {
        byte[] tmp = new String(questionMarkCharacter).getBytes(encoding);
        if (tmp!=null && tmp.length==1)
            return tmp[0];
        else
            return 0;
    }

    @Override
    public String toString() {
        return "PCEConverter";
    }
}
