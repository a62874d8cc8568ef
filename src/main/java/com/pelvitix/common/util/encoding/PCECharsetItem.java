/*
 * Holds one charset name with the converter chosen for it, so text can be encoded to and decoded
 * from that charset. The constructor picks the converter once. It uses the shared default
 * converter, unless the configuration enables alternative encoding. Then it uses the
 * encoding.converter PCEConverter for charsets where each character gives one byte, or else a
 * PCEJavaCharsetConverter. The static checks here are also used by PCECharsetPair to choose its
 * converters.
 */
package com.pelvitix.common.util.encoding;

import com.pelvitix.common.util.encoding.converter.PCEConverter;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class PCECharsetItem {

    String charset = null;
    IPCEEncodingConverter converter = null;

    /* constructor */
    public PCECharsetItem(String charset) throws UnsupportedEncodingException {

        this.charset = charset;
        initConverter(charset);

        PCEEncodingConverter.log("Created new converter for encoding " + charset + ": " + converter);
    }

    /**
     * Starts from the default so that a failed PCEJavaCharsetConverter build, such as a name
     * rejected by Charset.forName, still leaves a usable converter; an unknown name can still
     * throw from isOneByteEncoding before that.
     */
    private void initConverter(String charset) throws UnsupportedEncodingException {

        converter = PCEJavaDefaultConverter.getInstance();

        if (PCEEncodingConverter.isAlternativeEncodingEnabled()) {

            if (isOneByteEncoding(charset)) {
                converter = new PCEConverter(charset);
            }
            else {
                try {
                    converter = new PCEJavaCharsetConverter(charset);
                }
                catch (Exception pcee) {
                // nothing to do, leave the default converter
                }
            }
        }
    }

    public static boolean isSupportedFromNIO(String charset) {

        if (Charset.isSupported(charset)) {
            return true;
        }
        return false;
    }

    /**
     * test if the byte length is 1 for all characters in the encoding
     * @param charset
     * @return true if every character encodes to exactly one byte
     * @throws UnsupportedEncodingException
     */
    public static boolean isOneByteEncoding(String charset) throws UnsupportedEncodingException {

        boolean result = true;

        // Encodes each char from 0 up to 0xfffe on its own and stops at the first that gives other
        // than one byte; UTF-8 fails at 0x80, which gives two bytes, and an unknown name throws
        // already at char 0.
        for (char c = 0 ; c<0xffff ; c++) {

            if (new String(new char[]{c}).getBytes(charset).length != 1) {
                result = false;
                break;
            }
        }

        return result;
    }

    public byte[] getBytes(String text) throws UnsupportedEncodingException {

        return converter.getBytes(text, charset);
    }

    public String getString(byte[] bytes) throws UnsupportedEncodingException {

        return converter.getString(bytes, charset);
    }

    public String getString(byte[] bytes, int offset, int length) throws UnsupportedEncodingException {

        return converter.getString(bytes, offset, length, charset);
    }
}
