package com.pelvitix.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Util classe für String-Operationen
 */
public class PCEStringUtil {

    /**
     * Zerlegt einen String anhand eines Delimiters.
     * src = "A:B::D" mit delimeter ":" --> {"A","B","","D"}.
     */
    public static String[] split(String src, String delimeter) {
        // A null source yields null rather than an empty array.
        if (src == null)
            return null;
        if (delimeter == null || delimeter.length() == 0) {
            // wenn kein Delimeter angegeben ist, den ganzen String zurückliefern
            return new String[] { src };
        }

        // Every match consumes at least dellen characters, so there can be at most length/dellen
        // delimiters. The two extra slots hold the start and end markers. "A:B::D" gets 6/1 + 2 =
        // 8 slots, of which 5 are used.
        int maxparts = src.length() / delimeter.length() + 2; // likely too big,
                                                              // never too small
        int[] positions = new int[maxparts];
        int dellen = delimeter.length();
        int i, j = 0;
        int count = 0;
        // This is the start marker, so the first part begins at -dellen + dellen = 0.
        positions[0] = -dellen;
        while ((i = src.indexOf(delimeter, j)) != -1) {
            count++;
            positions[count] = i;
            // The search resumes after the match, so overlapping delimiters count once: "aaa"
            // split by "aa" gives {"", "a"}.
            j = i + dellen;
        } // while
        count++;
        // This is the end marker, so the last part runs to the end of the source. Empty leading
        // and trailing parts are kept, and "" gives {""}.
        positions[count] = src.length();
        String[] result = new String[count];
        for (i = 0; i < count; i++) {
            result[i] = src.substring(positions[i] + dellen, positions[i + 1]);
        }
        return result;
    }

    /**
     * String.split mit einem Komma als Delimiter!
     *
     * @param eingabe
     *            "param1=value1, param2=value2"
     * @return Map
     */
    public static Map<String, String> getMap(String eingabe)
    {
        String delimiter = ",";
        return getMap( eingabe, delimiter);
    }
    
    public static Map<String, String> getMap(String eingabe, String delimiter)
    {
        return getMap( eingabe, delimiter, '\'');
    }

    public static Map<String, String> getMap(String eingabe, String delimiter, char quoteChar)
    {

        // String.split treats the delimiter as a regular expression and drops trailing empty
        // parts. A null input throws NullPointerException.
        String[] split = eingabe.split(delimiter);
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i < split.length; i++)
        {
            // When a part ends in a backslash, it is joined with the next part and the delimiter
            // is put back. The backslash itself stays in the value, so "a=x\,y" gives "x\,y".
            String val = split[i];

            // Mit '\' maskierte Delimiter werden wieder zusammengefügt
            while (i < split.length - 1 && val.length() > 0 && val.charAt(val.length() - 1) == '\\')
            {
                i++;
                val += delimiter + split[i];
            }
            // Only the first '=' separates name from value, so values may contain '='. Parts
            // without '=' are skipped, and a repeated name keeps its last value.
            int equal = val.indexOf('=');
            if (equal >= 0)
            {
                String name = val.substring(0, equal).trim();
                String value = val.substring(equal + 1).trim();
                // A quoteChar of 0 turns quote handling off.
                if (quoteChar > 0 && value.length() > 0 && value.charAt(0) == quoteChar)
                {
                    // end == 0 means the only quote found so far is the opening one.
                    int end = value.lastIndexOf(quoteChar);

                    // Bei einem delimiter, welcher innerhalb eines Wertes in Anführungszeichen steht,
                    // muss der Split-String wieder zusammengeführt werden.
                    while (end == 0 && i < split.length - 1)
                    {
                        i++;
                        value += delimiter + split[i];
                        end = value.lastIndexOf(quoteChar);
                    }
                    // Anführungszeichen nur entfernen, wenn ein schließendes vorhanden ist.
                    if (end > 0)
                    {
                        // Text after the last quote is dropped, so "'x' y" becomes "x". "a='x,y',
                        // b=2" gives a -> "x,y" and b -> "2".
                        value = value.substring(1, end);
                    }
                }
                params.put(name, value);
            }

        }

        return params;
    }


    /**
     * Liefert bei byte[]-Eingaben einen druckbaren String.
     *
     * @param bytes
     *            Eingabe-Daten
     * @return String
     */
    public static String toPrintableString(byte bytes[], String encoding)
    {
        return new PCEBytesPrintableString().toString(bytes, encoding);
    }

    /**
     * Liefert bei byte[]-Eingaben einen druckbaren String. offset und length definieren
     * den Bereich des byte[] Arrays, der berücksichtigt werden soll.
     *
     * @param bytes
     *            Eingabe-Daten
     * @param offset
     *            Startposition
     * @param length
     *            Anzahl Zeichen
     * @return String
     */
    public static String toPrintableString(byte bytes[], int offset, int length, String encoding)
    {
        return new PCEBytesPrintableString().toString(bytes, offset, length, encoding);
    }

    /**
     * Liefert bei byte[]-Eingaben einen druckbaren String. offset und length definieren
     * den Bereich des byte[] Arrays, der berücksichtigt werden soll. printableChars
     * enthält zusätzlich erlaubte Zeichen.
     *
     * @param bytes
     *            Eingabe-Daten
     * @param offset
     *            Startposition
     * @param length
     *            Anzahl Zeichen
     * @param printableChars
     *            erlaubte zusätzliche Zeichen
     * @param hexStart
     *            Token, der den Beginn von nicht druckbaren Zeichen markiert
     * @param hexEnd
     *            Token, der das Ende von nicht druckbaren Zeichen markiert
     * @return String
     */
    public static String toPrintableString(byte bytes[], int offset, int length, String encoding,
                                           String printableChars, String hexStart, String hexEnd)
    {
        return new PCEBytesPrintableString().toString(bytes, offset, length, encoding, printableChars,
                                                      hexStart, hexEnd);
    }

    /**
     *
     * Liefert bei String-Eingaben ein byte[]-Array.
     *
     * @param source
     *            Eingabe-String
     * @return byte[]
     */
    public static byte[] toBytes(String source, String encoding)
    {
        return new PCEBytesPrintableString().toBytes(source, encoding);
    }

    /**
     * Liefert bei String-Eingaben ein byte[]-Array. Alle Zeichen in
     * printableChars sind ebenfalls erlaubt.
     *
     * @param source
     *            Eingabe-String
     * @param printableChars
     *            weitere zulässige Zeichen.
     * @return byte[]
     */
    public static byte[] toBytes(String source, String encoding, String printableChars)
    {
        return new PCEBytesPrintableString().toBytes(source, encoding, printableChars);

    }

    /**
     * Liefert bei String-Eingaben ein byte[]-Array. Alle Zeichen in
     * printableChars sind ebenfalls erlaubt.
     *
     * Zeichenfolgen, die zwischen hexStart und hexEnd liegen, werden als
     * Hexzahlen interpretiert.
     *
     * @param source
     *            Eingabe-String
     * @param printableChars
     *            weitere zulässige Zeichen.
     * @param hexStart
     *            Text, der den Beginn von Hexzahlen anzeigt.
     * @param hexEnd
     *            Text, der das Ende von Hexzahlen anzeigt.
     * @return byte[]
     */
    public static byte[] toBytes(String source, String encoding, String printableChars, String hexStart,
                                 String hexEnd)
    {
        return new PCEBytesPrintableString().toBytes(source, encoding, printableChars, hexStart, hexEnd);
    }

    /** 
     * isEmpty() returns TRUE even if given String is containing whitespace-characters only
     */
    public static boolean isEmpty( String s)
    {
        return s == null || s.trim().length()==0;
    }

    /**
     * null becomes "", and any other value is trimmed.
     */
    public static String normalize( String s)
    {
        return s == null ? "" : s.trim();
    }

    /**
     * Bei <code>maxLen</code> wird von links gekürzt, also vorne anstelle von
     * hinten
     */
    public static String leftCut( String s, int maxLen)
    {
        // The string is returned unchanged when it is shorter than maxLen or when maxLen is below
        // 3. Otherwise the result is exactly maxLen long: "abcdefghij" with maxLen 6 gives
        // "...hij".
        if (s == null || s.length() < 3 || maxLen < 3 || s.length() < maxLen)
        {
            return s;
        }
        return "..." + s.substring( s.length() - maxLen + 3); // -3 for "..."
    }

    /**
     * Bei <code>maxLen</code> wird von rechts gekürzt
     */
    public static String rightCut( String s, int maxLen)
    {
        // The same rules apply as for leftCut; "abcdefghij" with maxLen 6 gives "abc...".
        if (s == null || s.length() < 3 || maxLen < 3 || s.length() < maxLen)
        {
            return s;
        }
        return s.substring( 0, maxLen - 3) + "..."; // -3 for "..."
    }

    /**
     * Pads with fillChar up to length, on the left if addLeft is set. Longer values come back
     * unchanged, and null counts as "". ("42", 5, '0', true) gives "00042".
     */
    public static String formatString(String value, int length, char fillChar, boolean addLeft) {
        String result = null;

        if (value == null) {
            value = "";
        }
        if (value.length() < length) {
            StringBuffer b = new StringBuffer(length);
            b.append(value);
            int diff = length - value.length();
            for (int i = 0; i < diff; i++) {
                if (addLeft) {
                    b.insert(0, fillChar);
                } else {
                    b.append(fillChar);
                }
            }
            result = b.toString();
        } else {
            result = value;
        }
        return result;

    }

}
