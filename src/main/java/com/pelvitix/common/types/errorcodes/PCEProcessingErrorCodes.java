package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This  
 * class contains the descriptions for handling processing errors 
 * The entry in the other constants set must have the same array index.
 */
public class PCEProcessingErrorCodes extends PCEErrorCodeBase{
	
	/**
	 * Codes 1 to 12 map in order to the description pairs, with code N at 2*(N-1). This
	 * PCE_ERR_TIMEOUT is 1 and belongs to this table only; it is separate from the device timeout
	 * code 1004.
	 */
	public static final int PCE_ERR_TIMEOUT 			 = 1;   	// timeout 
	public static final int PCE_ERR_EXCEPTION 			 = 2;   	//  RuntimeException occurred 	
	public static final int PCE_ERR_INTERNAL_TIMEOUT 	 = 3;   	//  Internal timeout
	public static final int PCE_ERR_INTERNAL_ERROR 	     = 4;   	//  Internal processing error 	
	/**
	 * Reads entries 8 and 9. Its texts expect the location as {0} and the original message as {1}.
	 */
	public static final int PCE_ERR_INTERNAL_ERROR2 	 = 5;   	//  Detected an internal processing error in...	
	public static final int PCE_ERR_COMPONENT_NOT_AVAILABLE       = 6;   	//  Component ... not available	
	public static final int PCE_ERR_RESPONSE_CODE_INVALID         = 7;   	//  the response code is out of range	
	public static final int PCE_ERR_EXT_RESPONSE_CODE_INVALID     = 8;   	//  the extended response code is out of range
	public static final int PCE_ERR_RESPONSE_MEMBER_INVALID       = 9;  	// the member {0} is not set properly	
	public static final int PCE_ERR_METHOD_NOT_IMPLEMENTED        = 10;  	// method not implemented
	public static final int PCE_ERR_ILLEGAL_ARGUMENT              = 11;     	// illegal argument
	/**
	 * The text is {0} in both languages, so the caller's first argument is printed as the whole
	 * message. It reads entries 22 and 23.
	 */
	public static final int PCE_ERR_JOKER                         = 12;      // prints the text given as parameter {0} instead of a predefined error text
	

	private static PCEProcessingErrorCodes mTHIS;
	/**
	 * No other error code class here uses this value.
	 */
	private static final int ERRORCODE = 2;
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEProcessingErrorCodes();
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
									"timeout {0} = ({1} sec.) occurred",		"Timeout {0} = ({1} sec.) aufgetreten",
									"RuntimeException occurred",      			"Runtime Exception aufgetreten",
									"Internal timeout {0} = ({1} sec.) occurred",       "Interne Überwachungszeit {0} = ({1} Sek.) wurde überschritten",
									"Detected an internal processing error",      "Interner Verarbeitungsfehler aufgetreten",
									"Detected an internal processing error in {0}! Original Message: {1}",      "Interner Verarbeitungsfehler in {0}! Originalmeldung: {1}",
									"Component {0} not available",            "Komponente {0} nicht verfügbar",
									"the response code is out of range",      "Der Wert des responseCode ist nicht im Wertebereich",
									"the extended response code is out of range", "Der Wert des extendedResponseCode ist nicht im Wertebereich",
									"The member {0} is not set properly",     "Das Attribut {0} ist nicht korrekt gesetzt",
									"Method not implemented",                 "Methode nicht implementiert.",
									"Illegal Argument",                       "Es wurde ein ungültiges Argument übergeben.",   
	                                                                "{0}","{0}",
	
	};

	/**
	 * Sized from the highest code, 12*2 = 24 entries, and all of them stay null. A code above 12
	 * needs this size raised.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = new String[PCE_ERR_JOKER*2];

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
