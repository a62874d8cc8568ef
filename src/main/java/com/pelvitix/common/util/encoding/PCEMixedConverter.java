/*
 * Chains two converters to turn bytes of one encoding into another. sourceConverter decodes the
 * bytes into a String using the source name, then targetConverter encodes that String with the
 * target name. PCECharsetPair builds it with a one-byte, NIO or default converter on each side.
 * The single-encoding methods always throw, as this class handles only the two-encoding byte
 * conversions.
 */
package com.pelvitix.common.util.encoding;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;

import java.io.UnsupportedEncodingException;

public class PCEMixedConverter implements IPCEEncodingConverter {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/encoding/PCEMixedConverter.java $, $Revision: 1.1 $, $Date: 2006/03/17 14:41:35CET $";
	
	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCEMixedConverter.class);

	IPCEEncodingConverter sourceConverter;
	IPCEEncodingConverter targetConverter;
	
	public PCEMixedConverter(IPCEEncodingConverter sConv, IPCEEncodingConverter tConv) {

		sourceConverter = sConv;
		targetConverter = tConv;
	}
	
	public byte[] getBytes(byte[] bytes, String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {
		
		
		// The source side must support getString; a PCEJavaCharsetConverter here decodes with its
		// own charset and ignores sourceEncoding.
		String tmp = sourceConverter.getString(bytes, sourceEncoding);
		
		return targetConverter.getBytes(tmp, targetEncoding);
	}

	public byte[] getBytes(byte[] bytes, int offset, int length, String sourceEncoding,	String targetEncoding) throws UnsupportedEncodingException {

		// Only bytes from offset to offset+length are decoded, and the whole decoded text is then
		// encoded.
		String tmp = sourceConverter.getString(bytes, offset, length, sourceEncoding);

		return targetConverter.getBytes(tmp, targetEncoding);
	}
	
	public byte[] getBytes(String text, String targetCharset) throws UnsupportedEncodingException {

		throw new UnsupportedEncodingException("Converter needs two different encodings");
	}

	public String getString(byte[] bytes, String sourceEncoding) throws UnsupportedEncodingException {
		
		throw new UnsupportedEncodingException("Converter needs two different encodings");
	}

	public String getString(byte[] bytes, int offset, int length, String sourceEncoding) throws UnsupportedEncodingException {

		throw new UnsupportedEncodingException("Converter needs two different encodings");
	}
	
	public String toString() {
		
		// Missing converters print as "null", e.g. "PCEMixedConverter with 2
		// converters(null,PCEJavaDefaultConverter)."
		String source = "null";
		String target = "null";
		if (sourceConverter != null) {
			source = sourceConverter.toString();
		}
		if (targetConverter != null) {
			target = targetConverter.toString();
		}
		StringBuffer res = new StringBuffer("PCEMixedConverter with 2 converters(" + source + "," + target + ").");
	
		return res.toString();
	}
}
