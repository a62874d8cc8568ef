/*
 * Holds a fixed table of two-letter language codes mapped to English language names and answers
 * whether a given code is in that table. One shared instance is created lazily by getInstance,
 * whose constructor fills the table once, and isValidLanguage then only reads it. The constructor
 * is private, so callers must go through getInstance.
 */
package com.pelvitix.common.util;

import java.util.Hashtable;

/**
 * Once created, the instance stays referenced from a static field, so the table is built at most
 * once per loaded class.
 */
public class PCEIso639
{
    /**
     * Public revision-control marker string; it plays no part in the lookup.
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEIso639.java $, $Revision: 1.1 $, $Date: 2004/03/19 12:42:39CET $";

    /** the singelton instance  */
    private static volatile PCEIso639 theInstance = null;

    /** the set of valid language id's */
    private Hashtable languageIds = null;

    /**
     * Constructor for PCEIso639.
     *
     */
    private PCEIso639()
    {
        // Only this constructor writes the table, and only getInstance calls the constructor, so
        // after construction the table is only read. Hashtable methods are synchronized, so
        // several threads may call isValidLanguage at once.
        languageIds = new Hashtable();
        // Each key is a lowercase two-letter code, and isValidLanguage tests keys only, so the
        // name on the right does not affect validity. A repeated key in this list would replace
        // the earlier name rather than add an entry.
        languageIds.put( "aa", "Afar" );
        languageIds.put( "ab", "Abkhazian" );
        languageIds.put( "af", "Afrikaans" );
        languageIds.put( "am", "Amharic" );
        languageIds.put( "ar", "Arabic" );
        languageIds.put( "as", "Assamese" );
        languageIds.put( "ay", "Aymara" );
        languageIds.put( "az", "Azerbaijani" );
        languageIds.put( "ba", "Bashkir" );
        languageIds.put( "be", "Byelorussian" );
        languageIds.put( "bg", "Bulgarian" );
        languageIds.put( "bh", "Bihari" );
        languageIds.put( "bi", "Bislama" );
        languageIds.put( "bn", "Bengali; Bangla" );
        languageIds.put( "bo", "Tibetan" );
        languageIds.put( "br", "Breton" );
        languageIds.put( "ca", "Catalan" );
        languageIds.put( "co", "Corsican" );
        languageIds.put( "cs", "Czech" );
        languageIds.put( "cy", "Welsh" );
        languageIds.put( "da", "Danish" );
        languageIds.put( "de", "German" );
        languageIds.put( "dz", "Bhutani" );
        languageIds.put( "el", "Greek" );
        languageIds.put( "en", "English" );
        languageIds.put( "eo", "Esperanto" );
        languageIds.put( "es", "Spanish" );
        languageIds.put( "et", "Estonian" );
        languageIds.put( "eu", "Basque" );
        languageIds.put( "fa", "Persian" );
        languageIds.put( "fi", "Finnish" );
        languageIds.put( "fj", "Fiji" );
        languageIds.put( "fo", "Faroese" );
        languageIds.put( "fr", "French" );
        languageIds.put( "fy", "Frisian" );
        languageIds.put( "ga", "Irish" );
        languageIds.put( "gd", "Scots Gaelic" );
        languageIds.put( "gl", "Galician" );
        languageIds.put( "gn", "Guarani" );
        languageIds.put( "gu", "Gujarati" );
        languageIds.put( "ha", "Hausa" );
        languageIds.put( "he", "Hebrew (formerly iw)" );
        languageIds.put( "hi", "Hindi" );
        languageIds.put( "hr", "Croatian" );
        languageIds.put( "hu", "Hungarian" );
        languageIds.put( "hy", "Armenian" );
        languageIds.put( "ia", "Interlingua" );
        languageIds.put( "id", "Indonesian (formerly in)" );
        languageIds.put( "ie", "Interlingue" );
        languageIds.put( "ik", "Inupiak" );
        languageIds.put( "is", "Icelandic" );
        languageIds.put( "it", "Italian" );
        languageIds.put( "iu", "Inuktitut" );
        languageIds.put( "ja", "Japanese" );
        languageIds.put( "jw", "Javanese" );
        languageIds.put( "ka", "Georgian" );
        languageIds.put( "kk", "Kazakh" );
        languageIds.put( "kl", "Greenlandic" );
        languageIds.put( "km", "Cambodian" );
        languageIds.put( "kn", "Kannada" );
        languageIds.put( "ko", "Korean" );
        languageIds.put( "ks", "Kashmiri" );
        languageIds.put( "ku", "Kurdish" );
        languageIds.put( "ky", "Kirghiz" );
        languageIds.put( "la", "Latin" );
        languageIds.put( "ln", "Lingala" );
        languageIds.put( "lo", "Laothian" );
        languageIds.put( "lt", "Lithuanian" );
        languageIds.put( "lv", "Latvian, Lettish" );
        languageIds.put( "mg", "Malagasy" );
        languageIds.put( "mi", "Maori" );
        languageIds.put( "mk", "Macedonian" );
        languageIds.put( "ml", "Malayalam" );
        languageIds.put( "mn", "Mongolian" );
        languageIds.put( "mo", "Moldavian" );
        languageIds.put( "mr", "Marathi" );
        languageIds.put( "ms", "Malay" );
        languageIds.put( "mt", "Maltese" );
        languageIds.put( "my", "Burmese" );
        languageIds.put( "na", "Nauru" );
        languageIds.put( "ne", "Nepali" );
        languageIds.put( "nl", "Dutch" );
        languageIds.put( "no", "Norwegian" );
        languageIds.put( "oc", "Occitan" );
        languageIds.put( "om", "(Afan) Oromo" );
        languageIds.put( "or", "Oriya" );
        languageIds.put( "pa", "Punjabi" );
        languageIds.put( "pl", "Polish" );
        languageIds.put( "ps", "Pashto, Pushto" );
        languageIds.put( "pt", "Portuguese" );
        languageIds.put( "qu", "Quechua" );
        languageIds.put( "rm", "Rhaeto-Romance" );
        languageIds.put( "rn", "Kirundi" );
        languageIds.put( "ro", "Romanian" );
        languageIds.put( "ru", "Russian" );
        languageIds.put( "rw", "Kinyarwanda" );
        languageIds.put( "sa", "Sanskrit" );
        languageIds.put( "sd", "Sindhi" );
        languageIds.put( "sg", "Sangho" );
        languageIds.put( "sh", "Serbo-Croatian" );
        languageIds.put( "si", "Sinhalese" );
        languageIds.put( "sk", "Slovak" );
        languageIds.put( "sl", "Slovenian" );
        languageIds.put( "sm", "Samoan" );
        languageIds.put( "sn", "Shona" );
        languageIds.put( "so", "Somali" );
        languageIds.put( "sq", "Albanian" );
        languageIds.put( "sr", "Serbian" );
        languageIds.put( "ss", "Siswati" );
        languageIds.put( "st", "Sesotho" );
        languageIds.put( "su", "Sundanese" );
        languageIds.put( "sv", "Swedish" );
        languageIds.put( "sw", "Swahili" );
        languageIds.put( "ta", "Tamil" );
        languageIds.put( "te", "Telugu" );
        languageIds.put( "tg", "Tajik" );
        languageIds.put( "th", "Thai" );
        languageIds.put( "ti", "Tigrinya" );
        languageIds.put( "tk", "Turkmen" );
        languageIds.put( "tl", "Tagalog" );
        languageIds.put( "tn", "Setswana" );
        languageIds.put( "to", "Tonga" );
        languageIds.put( "tr", "Turkish" );
        languageIds.put( "ts", "Tsonga" );
        languageIds.put( "tt", "Tatar" );
        languageIds.put( "tw", "Twi" );
        languageIds.put( "ug", "Uighur" );
        languageIds.put( "uk", "Ukrainian" );
        languageIds.put( "ur", "Urdu" );
        languageIds.put( "uz", "Uzbek" );
        languageIds.put( "vi", "Vietnamese" );
        languageIds.put( "vo", "Volapuk" );
        languageIds.put( "wo", "Wolof" );
        languageIds.put( "xh", "Xhosa" );
        languageIds.put( "yi", "Yiddish (formerly ji)" );
        languageIds.put( "yo", "Yoruba" );
        languageIds.put( "za", "Zhuang" );
        languageIds.put( "zh", "Chinese" );
        // To accept another code, add a put to this list; nothing else in the class has to change.
        languageIds.put( "zu", "Zulu" );
    }

    /**
     * get the singelton instance
     *
     * @return PCEIso639
     */
    public static PCEIso639 getInstance()
    {
        // First check, without the lock: once the instance exists, callers return at once and do
        // not contend on the class monitor.
        if (theInstance == null)
        {
            // Locking on the class object serialises construction among threads that all saw null.
            synchronized (PCEIso639.class)
            {
                // Second check: a thread that waited for the lock while another built the instance
                // finds it set here and does not build a second one.
                if (theInstance == null)
                {
                    // The instance is built into a local and only then written to the volatile
                    // field, so a thread that reads a non-null theInstance also sees the filled
                    // table.
                    PCEIso639 temp = new PCEIso639();
                    theInstance = temp;
                }
            }
        }

        // Re-reads the volatile field, which is non-null here whichever branch was taken.
        return theInstance;
    }

    /**
     * check the given language id
     *
     * @param languageId
     * @return true if the laguage id is valid, false if not
     */
    public boolean isValidLanguage(String languageId)
    {
        // Exact, case-sensitive match: "de" gives true, while "DE", "de " or "deu" give false.
        // Hashtable rejects null keys, so null throws NullPointerException instead of returning
        // false.
        return languageIds.containsKey(languageId);
    }

}
