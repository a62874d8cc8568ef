/*
 * Supplies English and German descriptions and reactions for configuration errors through the
 * PCEErrorCodeBase getters, as one instance built at class initialization. Codes 1 to 7 index both
 * text arrays by position: entries alternate English and German for each code, so code n reads
 * index 2*(n-1) plus the language's position in LANGUAGES. Both arrays must therefore keep the
 * same order and length as the list of codes.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This  
 * class contains the descriptions for handling config errors 
 * The entry in the other constants set must have the same array index.
 */
public class PCEConfigErrorCodes extends PCEErrorCodeBase{
	
	/**
	 * Codes run from 1 with no gaps, because a gap or a reordering would shift every later text
	 * pair; a new code 8 needs one more pair appended to each array.
	 */
	public static final int PCE_ERR_CONFIG_NOT_FOUND 	  = 1;   	//  The configuration {0} was not found.	
	public static final int PCE_ERR_PARAM_NOT_FOUND 	  = 2;   	//  Parameter {0} was not found in configuration {1}.	
	public static final int PCE_ERR_CONTENT_INVALID 	  = 3;   	//  Parameter {0} contains an invalid value {1} outside the range {2}.	
	public static final int PCE_ERR_CONFIG_RECURSIVE 	  = 4;   	//  Configuration {0} is declared recursive. 	
	public static final int PCE_ERR_CONFIG_DOC 	          = 5;   	//  Error while reading configuration {0}.	
	public static final int PCE_ERR_CONFIG_CHANGE_FAILED  = 6;      //  application configuration changes failed	
	public static final int PCE_ERR_FILE_NOT_FOUND        = 7;      //  file not found
	
	private static PCEConfigErrorCodes mTHIS;
	/**
	 * Returned by getERRORCODE; the value differs from the one in each of the sibling code classes
	 * shown here.
	 */
	private static final int ERRORCODE = 4;
	/**
	 * Must equal the length of LANGUAGES and the stride of two used by the text arrays.
	 */
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEConfigErrorCodes();
	}


	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}



	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[]  LANGUAGES = {	"EN".toUpperCase(), "DE".toUpperCase() };

		// Set error descriptions here

	private final static String[]     EXT_ERROR_DESCRIPTIONS = {
																	"The configuration {0} was not found",					"Die Konfiguration {0} wurde nicht gefunden.",
																	"Parameter {0} not found in configuration {1}",			"Der Parameter {0} wurde in der Konfiguration {1} nicht gefunden.",
																	"Parameter {0} contains an invalid value {1} outside the range {2}",		
                                                                                                                                        "Der Parameter {0} enthält einen ungültigen Wert {1}, außerhalb des Wertebereichs {2}.",
	                                                                "undefined",	"nicht definiert",
	                                                                "undefined", "nicht definiert",
	                                                                "undefined", "nicht definiert",
                                                                        "The file {0} does not exist or can not be found.",        "Die Datei {0} existiert nicht oder kann nicht gefunden werden."                        
	};

	/**
	 * Worked example: PCE_ERR_FILE_NOT_FOUND is 7, so its reaction is at index 12 in English and
	 * 13 in German, the same indices as in the description array; placeholders such as {0} are
	 * stored unfilled.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = {	"check the system's configuration",			"Systemkonfiguration überprüfen",
	                                                            "check configuration {1}",		"Konfiguration überprüfen",
	                                                            "check configuration",		"Konfiguration überprüfen",
	                                                            "undefined",                "nicht definiert",
	                                                            "undefined",                "nicht definiert",
	                                                            "undefined",                "nicht definiert",
                                                                    "Check path {0} in configuration.",     "Pfadangabe {0} in der Konfiguration überprüfen."                
	};

    @Override
    public int getERRORCODE() {
        return ERRORCODE;
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes the text for every
     * later lookup.
     */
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
