/*
 * Supplies the English and German message texts for application-configuration errors through the
 * PCEErrorCodeBase getters, as one shared instance. Each text array holds one entry per language
 * per code in LANGUAGES order, so code n sits at index 2*(n-1) for English and 2*(n-1)+1 for
 * German.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

public class PCEApplicationConfigurationErrorCodes extends PCEErrorCodeBase {

    public static final int PCE_ERR_EJB_REF_INVALID     = 1;
    public static final int PCE_ERR_RES_REF_INVALID     = 2;
    
	/**
	 * Created once in the static block when the class is initialized, so getInstance never builds
	 * another.
	 */
	private static PCEApplicationConfigurationErrorCodes mTHIS;
	private static final int ERRORCODE = 7;
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEApplicationConfigurationErrorCodes();
	}


	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Use all large letters!
    private final static String[]  LANGUAGES = {	"EN".toUpperCase(), "DE".toUpperCase() };
    
    
    private final static String[]     EXT_ERROR_DESCRIPTIONS = {
        "The EJB reference {0} cannot be looked up.",               "Die EJB Referenz {0} kann nicht gefunden werden.",
        "The resource reference {0} cannot be looked up.",        "Die Resource Referenz {0} kann nicht gefunden werden."  
    };    
    
    /**
     * Sized for two codes in two languages; nothing is assigned, so every reaction slot stays
     * null.
     */
    private final static String[]     EXT_ERROR_REACTIONS = new String[4];

    @Override
    public int getERRORCODE() {
        return ERRORCODE;
    }

    @Override
    public String[] getEXT_ERROR_DESCRIPTIONS() {
        return EXT_ERROR_DESCRIPTIONS;
    }

    @Override
    public String[] getEXT_ERROR_REACTIONS() {
        return EXT_ERROR_REACTIONS;
    }

    @Override
    public String[] getLANGUAGES() {
        return LANGUAGES;
    }

    @Override
    public int getNUM_LANGUAGES() {
        return NUM_LANGUAGES;
    }
    
}
