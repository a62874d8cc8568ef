/*
 * Contract for encoding converters: the getBytes forms with two encoding names turn bytes of one
 * encoding into another, the getString forms decode bytes, and getBytes with text encodes a
 * string.
 */
package com.pelvitix.common.util.encoding;

import java.io.UnsupportedEncodingException;

public interface IPCEEncodingConverter {

    byte[] getBytes(String text, String targetCharset) throws UnsupportedEncodingException;

    byte[] getBytes(byte[] bytes, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException;

    byte[] getBytes(byte[] bytes, int offset, int length, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException;

    String getString(byte[] bytes, String sourceEncoding) throws UnsupportedEncodingException;

    String getString(byte[] bytes, int offset, int length, String sourceEncoding) throws UnsupportedEncodingException;
}
