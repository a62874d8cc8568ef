/*
 * Encodes and decodes with one java.nio Charset fixed at construction; the encoding names passed
 * to its methods are ignored, and the two-encoding byte conversions always throw.
 */
package com.pelvitix.common.util.encoding;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class PCEJavaCharsetConverter implements IPCEEncodingConverter {

    String encoding;
    Charset charset = null;
    
    public PCEJavaCharsetConverter(String encoding) {

        this.encoding = encoding;
        // Charset.forName throws an unchecked exception for an unknown or illegal name, which
        // PCECharsetItem catches to keep its default converter.
        charset = Charset.forName(encoding);
    }

    public byte[] getBytes(String input, String targetCharset) throws UnsupportedEncodingException {
  
		// the backing array may be larger than the encoded content
		ByteBuffer encoded = charset.encode(input);
		// Sized from remaining(), so "abc" in UTF-8 gives exactly three bytes.
		byte[] result = new byte[encoded.remaining()];
		encoded.get(result);
		return result;
    }

    public byte[] getBytes(byte[] bytes, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        throw new UnsupportedEncodingException("Only one encoding is allowed: " + sourceEncoding + " " + targetEncoding);
    }

    public byte[] getBytes(byte[] bytes, int offset, int length, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        throw new UnsupportedEncodingException("Only one encoding is allowed: " + sourceEncoding + " " + targetEncoding);
    }

    public String getString(byte[] bytes, String sourceEncoding) throws UnsupportedEncodingException {

        // Charset.decode replaces malformed or unmappable input with the charset's replacement
        // text instead of throwing.
        return charset.decode(ByteBuffer.wrap(bytes)).toString();
    }

    public String getString(byte[] bytes, int offset, int length, String sourceEncoding) throws UnsupportedEncodingException {

		return charset.decode(ByteBuffer.wrap(bytes, offset, length)).toString();

	}
    
    public String toString() {

        return "PCEJavaCharsetConverter";
    }
}
