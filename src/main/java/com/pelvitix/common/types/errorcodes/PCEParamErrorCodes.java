/*
 * Supplies the English and German description and reaction for the single parameter-range error
 * code through the PCEErrorCodeBase getters, as one instance built at class initialization. Code 1
 * maps to index 0 for English and 1 for German in both arrays.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * This  
 * class contains the descriptions for handling parameter  errors 
 */
public class PCEParamErrorCodes extends PCEErrorCodeBase{
	
	public static final int PCE_ERR_PARAM_OUT_OF_RANGE = 1;    // Parameter ... was out of range

	private static PCEParamErrorCodes mTHIS;
	private static final int ERRORCODE = 1;
	/**
	 * Matches the two-entry LANGUAGES array and the pairing in both text arrays.
	 */
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEParamErrorCodes();
	}


	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[]  LANGUAGES = { "EN".toUpperCase(), "DE".toUpperCase() };

	// Set error descriptions here

	private final static String[]     EXT_ERROR_DESCRIPTIONS = { 
			"Parameter {0} = {1} value out of range {2}",								"Parameter {0} = {1} nicht innerhalb des Wertebereichs {2}"
	, };

	/**
	 * Holds one pair for code 1; the trailing comma in the description array above adds no
	 * element, so both arrays have two entries.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = {	"check program",								"Programm überprüfen"
							};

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
