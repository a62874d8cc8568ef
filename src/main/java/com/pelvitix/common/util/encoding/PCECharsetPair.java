/*
 * Converts bytes from one named encoding into another through a converter chosen once in the
 * constructor. With alternative encoding disabled it uses the default converter, which goes
 * through a String. Otherwise it usually pairs a decoding step for the source with an encoding
 * step for the target inside a PCEMixedConverter. For each side it picks the encoding.converter
 * PCEConverter when every character is one byte, a PCEJavaCharsetConverter when Java's NIO
 * charsets support the name, or the default converter. PCEEncodingConverter caches these pairs by
 * the joined names.
 */
package com.pelvitix.common.util.encoding;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.util.encoding.converter.PCEConverter;

import java.io.UnsupportedEncodingException;

public class PCECharsetPair {

	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/encoding/PCECharsetPair.java $, $Revision: 1.1 $, $Date: 2006/03/17 14:41:34CET $";
	
	private static transient IPCEContext context = PCEContextFactory.getContextForClass(PCECharsetPair.class);
	
    String sourceEncoding;
    String targetEncoding;
   	IPCEEncodingConverter converter = null;
    
    public PCECharsetPair(String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        this.sourceEncoding = sourceEncoding;
        this.targetEncoding = targetEncoding;
        initConverter(sourceEncoding, targetEncoding);

        PCEEncodingConverter.log("Created new converter for encodings " + sourceEncoding + " and " + targetEncoding + ": " + converter);
    }

    private void initConverter(String sourceEncoding, String targetEncoding) throws UnsupportedEncodingException {

        converter = PCEJavaDefaultConverter.getInstance();
        
        if (PCEEncodingConverter.isAlternativeEncodingEnabled()) {

        	// The one-byte test runs on the source first, so a source name unknown to Java throws
        	// here before any converter is built.
        	if (PCECharsetItem.isOneByteEncoding(sourceEncoding)) {
        		
        		if (PCECharsetItem.isOneByteEncoding(targetEncoding)) {
        			
        			// Both sides give one byte per character, so a single PCEConverter built
        			// without a charset does the whole conversion with no mixed step.
        			converter = new PCEConverter(null);
        		}
        		else if (PCECharsetItem.isSupportedFromNIO(targetEncoding)) {
        			
        			// Example: ISO-8859-1 to UTF-8 lands here, since each ISO-8859-1 test gives
        			// one byte, UTF-8 gives two for 0x80, and Charset.isSupported accepts UTF-8;
        			// the mixed converter decodes with conv1 and encodes with conv2.
        			IPCEEncodingConverter conv1 = new PCEConverter(null);
        			IPCEEncodingConverter conv2 = new PCEJavaCharsetConverter(targetEncoding);
        			converter = new PCEMixedConverter(conv1, conv2);
               	}
        		else {
        			IPCEEncodingConverter conv1 = new PCEConverter(null);
        			IPCEEncodingConverter conv2 = PCEJavaDefaultConverter.getInstance();
        			converter = new PCEMixedConverter(conv1, conv2);
        		}
        	}
        	else if (PCECharsetItem.isOneByteEncoding(targetEncoding)) {

        		if (PCECharsetItem.isSupportedFromNIO(sourceEncoding)) {
        			
        			IPCEEncodingConverter conv1 = new PCEJavaCharsetConverter(sourceEncoding);
        			IPCEEncodingConverter conv2 = new PCEConverter(null);
        			converter = new PCEMixedConverter(conv1, conv2);
               	}
        		else {
        			IPCEEncodingConverter conv1 = PCEJavaDefaultConverter.getInstance();
        			IPCEEncodingConverter conv2 = new PCEConverter(null);
        			converter = new PCEMixedConverter(conv1, conv2);
        		}        		
        	}
        	else if (PCECharsetItem.isSupportedFromNIO(sourceEncoding)) {

        		if (PCECharsetItem.isSupportedFromNIO(targetEncoding)) {
        			
        			IPCEEncodingConverter conv1 = new PCEJavaCharsetConverter(sourceEncoding);
        			IPCEEncodingConverter conv2 = new PCEJavaCharsetConverter(targetEncoding);
        			converter = new PCEMixedConverter(conv1, conv2);
        		}
        		else {
        			IPCEEncodingConverter conv1 = new PCEJavaCharsetConverter(sourceEncoding);
        			IPCEEncodingConverter conv2 = PCEJavaDefaultConverter.getInstance();
        			converter = new PCEMixedConverter(conv1, conv2);
        		}
        	}
        	else if (PCECharsetItem.isSupportedFromNIO(targetEncoding)) {

        		IPCEEncodingConverter conv1 = PCEJavaDefaultConverter.getInstance();
    			IPCEEncodingConverter conv2 = new PCEJavaCharsetConverter(targetEncoding);
    			converter = new PCEMixedConverter(conv1, conv2);        		
        	}
        	else {
        		
        		// No check matched either side, so the default converter does the whole
        		// conversion.
        		converter = PCEJavaDefaultConverter.getInstance();
        	}
        }
    }

    public byte[] getBytes(byte[] bytes) throws UnsupportedEncodingException {

        return converter.getBytes(bytes, sourceEncoding, targetEncoding);
    }

    public byte[] getBytes(byte[] bytes, int offset, int length) throws UnsupportedEncodingException {

        return converter.getBytes(bytes, offset, length, sourceEncoding, targetEncoding);
    }
}
