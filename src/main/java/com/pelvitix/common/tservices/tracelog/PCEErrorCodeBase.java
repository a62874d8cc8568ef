package com.pelvitix.common.tservices.tracelog;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Base class for tables of extended error descriptions and reactions.
 */
public class PCEErrorCodeBase implements Serializable {
    
    /**
     * Version control string 
     */
    public static final transient String PCE_VERSION_CONTROL = 
    "@(#) $RCSfile: src/com/pelvitix/common/tservices/"+
    "tracelog/PCEErrorCodeBase.java $, $Revision: 1.4 $, $Date: 2009/07/07 16:40:54CEST $";
    
    /** This field (Id) is used to associate each extended error 
     *  code with an error code
     */
    private final static int ERRORCODE = -1;
    
    /** The number of languages used in the description tables
     */
    private final static int NUM_LANGUAGES = -1;
    
    /** RFC 1766 language tags used in table names */
    private static final String[] LANGUAGES = null;
    
    /** Array containing table of extended error codes that 
     *  are associated with an error code; the languages are
     *  enumerated sequentially starting with the first language,
     *  second language,... the order must be identical to the order
     *  used in table LANGUAGES
     */
    private static final String[] EXT_ERROR_DESCRIPTIONS = null;
    
    /** Array containing table of suggested error reactions for
     *  extended error codes that are associated with an error 
     *  code; the languages are enumerated sequentially starting
     *  with the first language,second language,... the order must 
     *  be identical to the order used in table LANGUAGES
     */ 
    private static final String[] EXT_ERROR_REACTIONS = null;
    
    
    /**
     * Returns the index of the locale's language in the given language tags,
     * or 0 if it is not found.
     */
    protected int getLocaleIndex(Locale l, String[] locales) {
        // Any failure here, such as a null locale or a null tag table, yields index 0, so the
        // first language in the table is the fallback.
        try {
            String lang = l.getLanguage(); 
            for (int i = 0; i < locales.length; i++) {
            	// Only the language part is compared, so a tag like "de_CH" matches a German
            	// locale. Going through Locale also lowercases the tag's language, so "DE" still
            	// matches.
            	if (lang.equals(new Locale(locales[i]).getLanguage())) return i;
            }
          return 0;
        } catch (Throwable e) {
        }
        return 0;
    }
    
    /**
     *  
     * @return singleton instance; none in this base class
     */
    public static PCEErrorCodeBase getInstance() {
        // This is static, so a subclass can hide it but not override it. Called through this
        // class, it always returns null.
        return null;
    }
    
    /**
     * 
     * @return error code associated to extended erroro codes
     */
    public int getErrorCode() {
        // This goes through the getter rather than the constant, so a subclass that overrides
        // getERRORCODE() supplies its own code.
        return getERRORCODE();
    }
    
    /** 
     *  This method returns an error description
     *  for an extended error code
     *    
     *  @param  extErrCode index of extended error code in table 
     *                     EXT_ERROR_DESCRIPTIONS
     * 
     *  @return error description 
     */
    public String getExtendedErrorDescription(int extErrCode, Locale l) {
        int i = getLocaleIndex(l, getLANGUAGES());
        // The tables hold one entry per language per code, and extErrCode starts at 1. Example
        // with 2 languages, code 3 and the second language: 1 + (3-1)*2 = 5. A code of 0 or beyond
        // the table's end throws ArrayIndexOutOfBoundsException. Lookups go through the getters,
        // so a subclass that overrides them supplies its own tables.
        return getEXT_ERROR_DESCRIPTIONS()[i + (extErrCode - 1)*getNUM_LANGUAGES()];
    }
    
    /** 
     *  This method returns a suggestion for an
     *  error reaction for an extended error code
     *  that is associated to an error code
     *    
     *  @param  extErrCode index of extended error code in table 
     *                     EXT_ERROR_REACTIONS; depends on the
     *                     language of the given locale
     * 
     *  @return error reaction
     */
    public String getExtendedErrorReaction(int extErrCode, Locale l) {
        int i = getLocaleIndex(l, getLANGUAGES());
        return getEXT_ERROR_REACTIONS()[i + (extErrCode - 1)*getNUM_LANGUAGES()];
    }    
    
    
    /** 
     *  This method returns an error description
     *  for an extended error code
     *    
     *  @param  extErrCode index of extended error code in table 
     *                     EXT_ERROR_DESCRIPTIONS
     * 
     *  @return error description 
     */
    public String getExtendedErrorDescription (int extErrCode) {
        // The default locale is read on every call, so changing it affects later lookups.
        int i = getLocaleIndex(Locale.getDefault(), getLANGUAGES());
        return getEXT_ERROR_DESCRIPTIONS()[i + (extErrCode - 1)*getNUM_LANGUAGES()];
    }
    
    /** 
     *  This method returns a suggestion for an
     *  error reaction for an extended error code
     *  that is associated to an error code
     *  @param  extErrCode index of extended error code in table 
     *                     <role>EXT_ERROR_REACTIONS</role>; 
     *                     depends on the language of the
     *                     <emphasis>default locale</emphasis>
     * 
     *  @return error reaction
     *  
     */
    public String getExtendedErrorReaction (int extErrCode) { 
        int i = getLocaleIndex(Locale.getDefault(), getLANGUAGES());
        return getEXT_ERROR_REACTIONS()[i + (extErrCode - 1)*getNUM_LANGUAGES()];
    }

    
    /** 
     *  This method returns ERRORCODE
     *    
     *  @return ERRORCODE 
     */
    public int getERRORCODE(){
        return ERRORCODE;
    }
    
    /** 
     *  This method returns EXT_ERROR_DESCRIPTIONS
     *    
     * @return EXT_ERROR_DESCRIPTIONS 
     */
    public String[] getEXT_ERROR_DESCRIPTIONS(){
        return EXT_ERROR_DESCRIPTIONS;
    }
    
    /** 
     *  This method returns EXT_ERROR_REACTIONS
     *    
     *  @return EXT_ERROR_REACTIONS 
     */
    public String[] getEXT_ERROR_REACTIONS(){
        return EXT_ERROR_REACTIONS;
    }
    
    /** 
     *  This method returns LANGUAGES
     *    
     *  @return LANGUAGES 
     */
    public String[] getLANGUAGES(){
        return LANGUAGES;
    }
    
    /** 
     *  This method returns NUM_LANGUAGES
     *    
     *  @return NUM_LANGUAGES 
     */
    public int getNUM_LANGUAGES(){
        return NUM_LANGUAGES;
    }
    
    public static String getFormatedMessage(String strIn, Object[] args) {
        try {
            // On any failure, such as a malformed pattern, the input comes back unformatted, so
            // callers never get an exception. A null pattern comes back as null.
            return MessageFormat.format(strIn, args);
        } catch (Throwable e) {
            return strIn;
        }
    }
}
