/*
 * Supplies the English and German description for the single invalid-state error code through the
 * PCEErrorCodeBase getters, with ERRORCODE 6 and one instance made at class initialization. Code 1
 * reads indices 0 and 1.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This  
 * class contains the descriptions for handling sequence errors 
 */
public class PCESequenceErrorCodes extends PCEErrorCodeBase {
	
	public static final int PCE_ERR_STATE_INVALID	    = 1;    // Method cannot be called in current state
	
	private static PCESequenceErrorCodes mTHIS;
	private static final int ERRORCODE = 6;
	private static final int NUM_LANGUAGES = 2;

	static
	{
		mTHIS = new PCESequenceErrorCodes();
	}


	/**
	 * Returns the instance typed as PCEErrorCodeBase, so callers reach it only through the base
	 * getters.
	 */
	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}


	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[]  LANGUAGES = { "EN".toUpperCase(), "DE".toUpperCase() };
	
	
	/**
	 * A new code 2 would need its pair appended here, at indices 2 and 3.
	 */
	private final static String[]     EXT_ERROR_DESCRIPTIONS = {
                                                          "The call of method {1} is not allowed in the current state of the system","Der Aufruf der Methode {1} ist im gegenwärtigen Systemstatus nicht erlaubt."  
	};
	    
    
	/**
	 * Sized as PCE_ERR_STATE_INVALID times two, so it grows only if that constant does; its two
	 * slots stay null.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = new String[PCE_ERR_STATE_INVALID*2];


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
