/*
 * Provides English and German names for the four severity levels, INFORMATION to BAD_ERROR,
 * through the same PCEErrorCodeBase getters that the error-code classes use. Names are stored two
 * per level, English first, at index 2*(level-1).
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This  
 * class contains the descriptions of the error severities.
 *
 * */
public class PCEErrorLevels extends PCEErrorCodeBase{

	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Error severities
	public static final int INFORMATION	= 1;
	public static final int WARNING		= 2;
	public static final int ERROR		= 3;
	public static final int BAD_ERROR	= 4;


	private static PCEErrorLevels mTHIS;
	/**
	 * Zero is below every ERRORCODE in the code classes shown here, which use 1 to 10.
	 */
	private static final int ERRORCODE = 0;
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEErrorLevels();
	}


	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}



	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[]  LANGUAGES = {	"EN".toUpperCase(), "DE".toUpperCase() };

		// Set error descriptions here

	private final static String[]     EXT_ERROR_DESCRIPTIONS = new String[BAD_ERROR*2];
		/**
		 * Runs after the array declaration above, which it fills. Example: WARNING is 2, so
		 * "Warning" goes to index 2 and "Warnung" to 3; BAD_ERROR 4 uses the last two of the eight
		 * slots.
		 */
		static
		{
			// error severities (strings of the same values)
			EXT_ERROR_DESCRIPTIONS[2*(INFORMATION-1)]		= "Information";
			EXT_ERROR_DESCRIPTIONS[2*(INFORMATION-1)+1]	= "Information";
			EXT_ERROR_DESCRIPTIONS[2*(WARNING-1)]		= "Warning";
			EXT_ERROR_DESCRIPTIONS[2*(WARNING-1)+1]		= "Warnung";
			EXT_ERROR_DESCRIPTIONS[2*(ERROR-1)]			= "Error";
			EXT_ERROR_DESCRIPTIONS[2*(ERROR-1)+1]		= "Fehler";
			EXT_ERROR_DESCRIPTIONS[2*(BAD_ERROR-1)]		= "Bad Error";
			EXT_ERROR_DESCRIPTIONS[2*(BAD_ERROR-1)+1]	= "Schwerwiegender Fehler";

		}

	/**
	 * Same eight-slot size as the descriptions, but no reaction texts are set, so each slot is
	 * null.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = new String[BAD_ERROR*2];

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
