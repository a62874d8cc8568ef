/*
 * Extends the printable-string conversion so that a fixed set of control bytes is written as
 * bracketed names such as "[NUL]" instead of hex, and is read back to single bytes. A static
 * initializer builds, for each index, the bracketed name, its regular-expression form and the
 * one-character string for the byte. The same index links a byte to its name in all four arrays.
 */
package com.pelvitix.common.util;

import java.io.UnsupportedEncodingException;

/**
 * Subclass with Conversions for non Printables
 *
 */
public class PCEBytesAsciiString extends PCEBytesPrintableString
{

    /* Conversions for non Printables */

    protected final static byte[] nonPrintableChar =
        {
            0x00,
            0x01,
            0x02,
            0x03,
            0x04,
            0x05,
            0x06,
            0x07,
            0x08,
            0x0e,
            0x0f,
            0x0a,
            0x0c,
            0x0d,
            0x15,
            0x1b,
            0x1c,
            0x1d,
            0x1e,
            0x1f };

    protected final static String[] nonPrintableCharAsString = new String[nonPrintableChar.length];

    protected final static String[] printableStringNames =
        {
            "NUL",
            "SOH",
            "STX",
            "ETX",
            "EOT",
            "ENQ",
            "ACK",
            "BEL",
            "BS",
            "SO",
            "SI",
            "LF",
            "FF",
            "CR",
            "NAK",
            "ESC",
            "FS",
            "GS",
            "RS",
            "US" };

    protected final static String[] printableStringRegExp = new String[printableStringNames.length];

    protected final static String[] printableString = new String[printableStringNames.length];

    static
    {
        init();
    }

    private static void init()
    {

        for (int i = 0; i < printableStringNames.length; i++)
        {
            String name = printableStringNames[i];
            printableString[i] = "[" + name + "]";
            // Brackets are escaped because replaceStringsWithChars passes this value to
            // String.replaceAll, which treats its first argument as a regular expression.
            printableStringRegExp[i] = "\\[" + name + "\\]";
        }

        for (int i = 0; i < nonPrintableChar.length; i++)
        {
            byte s = nonPrintableChar[i];
            try
            {
                // ISO-8859-1 maps each byte to one character and is a charset every Java platform
                // supports, so the catch is not expected to run.
                nonPrintableCharAsString[i] = new String(new byte[]
                { s }, getEncoding());
            }
            catch (UnsupportedEncodingException e)
            {
                // do nothing
            }
        }
    }

    public static String getEncoding()
    {
        return "ISO-8859-1";
    }

    @Override
    protected int getMinHexLength()
    {
        // With a minimum of one, the look-ahead loop in the base toString runs no iterations, so a
        // hex run ends at the first printable character.
        return 1;
    }

    @Override
    protected String replaceCharWithString(int i, byte[] bytes, String string)
    {
        String converted = null;

        // convert ascii to string for nonPrintables
        for (int j = 0; j < nonPrintableChar.length; j++)
        {
            if (bytes[i] == nonPrintableChar[j])
            {
                converted = printableString[j];
                break;
            }
        }

        if (converted == null)
        {
            converted = super.replaceCharWithString(i, bytes, string);
        }
        return converted;
    }

    @Override
    protected String replaceStringsWithChars(String source)
    {

        for (int i = 0; i < nonPrintableChar.length; i++)
        {
            // Names are turned back into characters before the base class encodes the text, so
            // "[LF]" becomes one character that the caller's encoding then converts to bytes.
            source = source.replaceAll(printableStringRegExp[i], nonPrintableCharAsString[i]);

        }
        return super.replaceStringsWithChars(source);
    }

    @Override
    protected boolean isPrintable(int i, byte[] bytes, String string, String printableChars)
    {
        boolean isPrintable = false;

        // check whether char is part of nonPrintables
        for (int j = 0; j < nonPrintableChar.length; j++)
        {
            // Table bytes count as printable, so they are never hex-encoded and reach
            // replaceCharWithString instead; the comparison is on the raw byte, not on the decoded
            // character.
            if (bytes[i] == nonPrintableChar[j])
            {
                // consider as printable
                isPrintable = true;
                break;
            }
        }
        isPrintable |= super.isPrintable(i, bytes, string, printableChars);

        return isPrintable;
    }

}
