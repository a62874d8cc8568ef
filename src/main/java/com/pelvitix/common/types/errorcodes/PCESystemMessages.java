/*
 * Supplies the texts for two system message codes, startup completed and information, through one
 * shared instance of the error-code base class. The texts sit in flat arrays that the base class
 * reads through the overridden getters, together with the language list and the language count.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

public class PCESystemMessages extends PCEErrorCodeBase
{

    public static final int PCE_SYSTEMSTARTUP_COMPLETED = 1;
    public static final int PCE_INFORMATION = 2;

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static PCESystemMessages mTHIS = new PCESystemMessages();

    public static PCEErrorCodeBase getInstance()
    {
        return mTHIS;
    }

    private static final int ERRORCODE = -1;
    private static final int NUM_LANGUAGES = 2;

    private static final String[] LANGUAGES = new String[]
    { "EN".toUpperCase(), "DE".toUpperCase() };

    /**
     * Ordered by message code, then by language in LANGUAGES order: English and German for code 1,
     * then English and German for code 2.
     */
    private static final String[] EXT_ERROR_DESCRIPTIONS = new String[]
    { "Systemstartup completed.", "Systemstart komplett.", "This is an internal information message.",
            "Dies ist eine interne Meldung zur Information." };

    private static final String[] EXT_ERROR_REACTIONS = new String[4];

    @Override
    public int getERRORCODE()
    {
        return ERRORCODE;
    }

    @Override
    public String[] getEXT_ERROR_DESCRIPTIONS()
    {
        return EXT_ERROR_DESCRIPTIONS;
    }

    @Override
    public String[] getEXT_ERROR_REACTIONS()
    {
        return EXT_ERROR_REACTIONS;
    }

    @Override
    public String[] getLANGUAGES()
    {
        return LANGUAGES;
    }

    @Override
    public int getNUM_LANGUAGES()
    {
        return NUM_LANGUAGES;
    }

}
