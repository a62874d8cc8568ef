/*
 * Converts between byte arrays and readable strings. toString decodes the bytes with a given
 * encoding (cp500 by default), keeps characters from a printable set and wraps runs of other bytes
 * as hex between a start and an end marker. toBytes reverses this by encoding the text and
 * replacing each marked hex section with the bytes it spells. Null arguments fall back to
 * STD_PRINTABLE and the getStdHexStart/getStdHexEnd markers. Protected hooks for printability, run
 * lengths, character replacement and marker text let subclasses change the format, and the
 * Map-based methods read all options from string-valued entries.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.util.encoding.PCEEncodingConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

/**
 * Implementation that is distinguishing between printable and unprintable  chars. Unprintable ones are converted
 * to Hex Values wrapped in a defined string.
 *
 */
public class PCEBytesPrintableString implements IPCEBytesString
{

    /**
     * Version control string (check-out attributes)
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEBytesPrintableString.java $, $Revision: 1.5 $, $Date: 2008/12/03 11:06:47CET $";

    private static final String HEX_START = "<0x";

    private static final String HEX_END = ">";

    /**
     * Default printable set: digits, Latin letters with German umlauts and sharp s, space and
     * common punctuation; any other decoded character is hex-encoded.
     */
    protected static String STD_PRINTABLE =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00dcabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00fc\u00df =.,;:-_!?-+*/\\~@\"'^`\u00a7$&{}[]()<>#%|";

    public String toString(byte[] bytes, String encoding)
    {
        // Covers the whole array, so bytes must not be null.
        return toString(bytes, 0, bytes.length, encoding, this.STD_PRINTABLE, getStdHexStart(), getStdHexEnd());
    }

    public String toString(byte[] bytes, int offset, int length, String encoding)
    {
        return toString(bytes, offset, length, encoding, this.STD_PRINTABLE, getStdHexStart(), getStdHexEnd());
    }

    public String toString(byte[] bytes, int offset, int length, String encoding, String printableChars,
            String hexStart, String hexEnd)
    {
        if (encoding == null)
        {
            encoding = "cp500";
        }
        if (printableChars == null)
        {
            printableChars = STD_PRINTABLE;
        }
        if (hexStart == null)
        {
            hexStart = getStdHexStart();
        }
        if (hexEnd == null)
        {
            hexEnd = getStdHexEnd();
        }

        String string;
        try
        {
            string = PCEEncodingConverter.getString(bytes, offset, length, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new PCERuntimeException("Encoding error: " + encoding, e);
        }

        // Null or empty decoded text is returned unchanged, without markers.
        if (string == null || string.length() == 0)
        {
            return string;
        }

        StringBuffer buff = new StringBuffer(string.length() * 2);
        boolean isHex = false;
        // Counts bytes written as hex since the run opened or since the last printable character
        // inside it; it is compared with getMaxHexLength to split long runs.
        int readHex = 0;

        // Position i indexes both the decoded string and bytes from the offset on, so the
        // conversion relies on one character per byte.
        bytes = Arrays.copyOfRange(bytes, offset, offset + length);
        for (int i = 0; i < string.length(); i++)
        {
            // With the default Integer.MAX_VALUE this never triggers; a subclass with a smaller
            // limit gets several consecutive marked groups.
            if (readHex == getMaxHexLength())
            {
                buff.append(hexEnd);
                isHex = false;
                readHex = 0;
            }

            if (isPrintable(i, bytes, string, printableChars))
            {
                readHex = 0;
                // if now printable
                if (isHex)
                {
                    // let's check if that is only a single printable char (think of mixed strings ;-)
                    boolean isChange = true;
                    // A printable character closes a hex run only if the next getMinHexLength()-1
                    // characters are printable too, or the text ends first. Example with the
                    // default of 5: for a non-printable, 'A', a non-printable, then "BCDEF", 'A'
                    // stays inside the run because its next character is not printable. 'B' is
                    // followed by four printables, so the output is the start marker, three hex
                    // bytes, the end marker, then "BCDEF".
                    for (int j = 1; j < getMinHexLength() && isChange && i + j < string.length(); j++)
                    {
                        isChange &= isPrintable(i + j, bytes, string, printableChars);
                    }
                    if (isChange)
                    {
                        buff.append(hexEnd);
                        isHex = false;
                    }
                }
            }
            else
            {
                // not printable
                if (!isHex)
                {
                    buff.append(hexStart);
                    isHex = true;
                    readHex = 0;
                }
            }

            if (isHex)
            {
                // Printable characters that did not close the run are also written as hex here,
                // taken from the copied bytes.
                buff.append(PCEHex.toHex(bytes[i]));
                readHex++;
            }
            else
            {
                // The subclass hook may replace the character; null means the decoded character
                // itself is kept.
                String converted = replaceCharWithString(i, bytes, string);
                if (converted != null)
                {
                    buff.append(converted);
                }
                else
                {
                    buff.append(getChar(i, bytes, string));
                }
            }

        }
        // A run that reaches the end of the text is closed, so every start marker gets an end
        // marker.
        if (isHex)
        {
            buff.append(hexEnd);
        }
        String result = buff.toString();
        return result;
    }

    protected int getMaxHexLength()
    {
        return Integer.MAX_VALUE;
    }

    protected int getMinHexLength()
    {
        return 5;
    }

    protected char getChar(int i, byte[] bytes, String string)
    {
        return string.charAt(i);
    }

    /**
     * A character is printable only if it occurs in printableChars; subclasses widen this.
     */
    protected boolean isPrintable(int i, byte[] bytes, String string, String printableChars)
    {
        char c = string.charAt(i);
        boolean isPrintable = false;
        if (printableChars.indexOf(c) >= 0)
        {
            isPrintable = true;
        }
        return isPrintable;
    }

    public byte[] toBytes(String source, String encoding)
    {
        return this.toBytes(source, encoding, this.STD_PRINTABLE, getStdHexStart(), getStdHexEnd());
    }

    public byte[] toBytes(String source, String encoding, String printableChars)
    {
        return this.toBytes(source, encoding, printableChars, getStdHexStart(), getStdHexEnd());
    }

    public byte[] toBytes(String source, String encoding, String printableChars, String hexStart, String hexEnd)
    {
        byte[] bytes = (byte[]) null;
        // Subclass replacements run on the text first, so their results are encoded like ordinary
        // characters.
        source = replaceStringsWithChars(source);
        if (encoding == null)
        {
            encoding = "cp500";
        }
        try
        {
            bytes = source.getBytes(encoding);
        }
        catch (UnsupportedEncodingException e1)
        {
            throw new PCERuntimeException("Encoding error: " + encoding, e1);
        }

        if (printableChars == null)
        {
            printableChars = STD_PRINTABLE;
        }
        if (hexStart == null)
        {
            hexStart = getStdHexStart();
        }
        if (hexEnd == null)
        {
            hexEnd = getStdHexEnd();
        }

        // Marker positions found in source are used as offsets into the encoded bytes, which holds
        // only while the encoding gives one byte per character. Example: for "AB<0x41>C" the start
        // marker is at 2, so bytes 0-1 are copied. The digits "41" between 5 and 7 go to
        // PCEHex.toBytes, and copying resumes at 8 for "C".
        int indexOfHex = source.indexOf(hexStart);
        if (indexOfHex >= 0)
        {

            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);

            int lastBytesIndex = 0;
            while (indexOfHex >= 0)
            {
                // write old
                out.write(bytes, lastBytesIndex, indexOfHex - lastBytesIndex);
                // now write the new part
                indexOfHex += hexStart.length();
                lastBytesIndex = source.indexOf(hexEnd, indexOfHex);
                if (lastBytesIndex > 0)
                {
                    String hexStr = source.substring(indexOfHex, lastBytesIndex);
                    try
                    {
                        byte[] hex = PCEHex.toBytes(hexStr);
                        out.write(hex);
                    }
                    catch (IOException e)
                    {
                        // An IOException from the hex parsing or the write is wrapped in an
                        // unchecked PCERuntimeException.
                        throw new PCERuntimeException("write error", e);
                    }
                    lastBytesIndex += hexEnd.length();
                }
                else
                {
                    // No end marker: the rest, start marker included, is copied as plain bytes.
                    lastBytesIndex = indexOfHex - hexStart.length();
                    break;
                }

                // next
                indexOfHex = source.indexOf(hexStart, lastBytesIndex);
            }
            // write the remaining bytes
            int len = bytes.length;
            out.write(bytes, lastBytesIndex, len - lastBytesIndex);
            bytes = out.toByteArray();
        }
        return bytes;
    }

    protected String replaceStringsWithChars(String source)
    {
        return source;
    }

    protected String replaceCharWithString(int i, byte[] bytes, String string)
    {
        return null;
    }

    protected String getStdHexEnd()
    {
        return HEX_END;
    }

    protected String getStdHexStart()
    {
        return HEX_START;
    }

    public byte[] toBytes(String string, Map params)
    {
        // params must not be null; absent keys yield null, which toBytes replaces with defaults.
        String encoding = (String) params.get(IPCEBytesString.ENCODING);
        String printableChars = (String) params.get("printableChars");
        String hexStart = (String) params.get("hexStart");
        String hexEnd = (String) params.get("hexEnd");
        byte[] result = this.toBytes(string, encoding, printableChars, hexStart, hexEnd);
        return result;
    }

    public String toString(byte[] bytes, Map params)
    {
        String encoding = (String) params.get(IPCEBytesString.ENCODING);
        String offsetStr = (String) params.get("offset");
        String lengthStr = (String) params.get("length");
        String printableChars = (String) params.get("printableChars");
        String hexStart = (String) params.get("hexStart");
        String hexEnd = (String) params.get("hexEnd");
        // offset and length are decimal strings, and a malformed value throws
        // NumberFormatException. A missing length means the rest of the array from offset.
        int offset = (offsetStr == null ? 0 : Integer.parseInt(offsetStr));
        int length = (lengthStr == null ? bytes.length - offset : Integer.parseInt(lengthStr));
        String result = this.toString(bytes, offset, length, encoding, printableChars, hexStart, hexEnd);
        return result;
    }

}
