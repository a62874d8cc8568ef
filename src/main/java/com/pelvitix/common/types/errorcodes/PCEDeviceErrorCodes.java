/*
 * Holds English and German descriptions for two device error codes, 1001 and 1004, in arrays sized
 * to the highest code so that index 2*(code-1) still works for the sparse numbering. Every other
 * description slot, and every reaction slot, stays null.
 */
package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

public class PCEDeviceErrorCodes  extends PCEErrorCodeBase
{
    public static final int PCE_ERR_HARDWAREERROR    	    = 1001;
    public static final int PCE_ERR_TIMEOUT			        = 1004;
    
	private static PCEDeviceErrorCodes mTHIS;
	private static final int ERRORCODE = 9;
	private static final int NUM_LANGUAGES		= 2;

	static
	{
		mTHIS = new PCEDeviceErrorCodes();
	}


	public static PCEErrorCodeBase getInstance()
	{
		return mTHIS;
	}



	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[]  LANGUAGES = { "EN".toUpperCase(), "DE".toUpperCase() };

		// Set error descriptions here

	private final static String[]     EXT_ERROR_DESCRIPTIONS = new String[PCE_ERR_TIMEOUT*2];
		/**
		 * Fills the array allocated just above, so it has to stay after that declaration. Worked
		 * example: PCE_ERR_HARDWAREERROR 1001 gives indices 2000 and 2001, and PCE_ERR_TIMEOUT
		 * 1004 gives 2006 and 2007, the last slots of the 2008-entry array.
		 */
		static
		{
			// error result descriptions for device errors (two languages per code)
			EXT_ERROR_DESCRIPTIONS[2*(PCE_ERR_HARDWAREERROR-1)]             = "hardware error occurred";
                        EXT_ERROR_DESCRIPTIONS[2*(PCE_ERR_HARDWAREERROR-1)+1]            = "Hardware Fehler aufgetreten";
			
			EXT_ERROR_DESCRIPTIONS[2*(PCE_ERR_TIMEOUT-1)]                	= "timeout occurred";
                        EXT_ERROR_DESCRIPTIONS[2*(PCE_ERR_TIMEOUT-1)+1]                  = "Timeout aufgetreten";
			
		}

	/**
	 * Allocated with 2008 null slots and never filled.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = new String[PCE_ERR_TIMEOUT*2];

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
