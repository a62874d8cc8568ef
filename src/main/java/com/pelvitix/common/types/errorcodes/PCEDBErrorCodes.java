package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This  
 * class contains the descriptions for handling db errors 
 * The entries in the other constants set must have the same array index.
 */
public class PCEDBErrorCodes extends PCEErrorCodeBase{
	
	/**
	 * The text for this code is just {0} in both languages, so the caller's first argument becomes
	 * the whole message.
	 */
	public static final int PCE_ERR_DB_ACCESS 			 = 1;   	//  database access error, the text is given in {0}.	
	public static final int PCE_ERR_DB_TABLE_NOT_FOUND   = 2;   	// the table {1} within the database {0} could not be found (error: {2}).	
	public static final int PCE_ERR_DB_LOCKED 			 = 3;   	// the database {0} is locked and can currently not be accessed (error: {1}).	
	public static final int PCE_ERR_DB_ENTRY_NOT_FOUND   = 4;   	//  the entry {0} could not be found in column {1} of table {2} of database {3} (error: {4})	
	/**
	 * Code 5 reads description entries 8 and 9. Its texts use {0} to {3}, so callers pass four
	 * arguments.
	 */
	public static final int PCE_ERR_DB_COLUMN_NOT_FOUND  = 5;     //  error to indicate that a column could not be found (error: {3}).	
	
	/**
	 * Created before the arrays below are assigned, because static initializers run in textual
	 * order.
	 */
	private static PCEDBErrorCodes mTHIS;
	/**
	 * No other error code class here uses this value.
	 */
	private static final int ERRORCODE = 3;
	private static final int NUM_LANGUAGES			= 2;

	static
	{
		mTHIS = new PCEDBErrorCodes();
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
							
                                                                                                                "{0}", "{0}",
		
                                                                                                                "The database {0} table {1} was not found: {2}",      
                                                                                                                "Die Tabelle {1} der Datenbank {0} wurde nicht gefunden: {2}", 
                                                                                                                
                                                                                                                "Access to database {0}  is locked: {1}",    
                                                                                                                "Kein Zugriff auf die Datenbank {0}  möglich: {1}",  
                                                                                    							
                                                                                                                "The requested entry {0} was not found in column {1} of table {2} in database {3}: {4}",   
                                                                                                                "Der gewünschte Eintrag {0} wurde in der Spalte {1} der Tabelle {2} der Datenbank {3} nicht gefunden: {4}",  
                                                                  								
                                                                                                                "Column {2} not found in database {0} table {1}: {3}",   
                                                                                                                "Spalte {2} wurde in der Tabelle {1} der Datenbank {0} nicht gefunden: {3}"  
	};

	/**
	 * Sized for 5 codes times 2 languages, and all reactions stay null. When a code is added, grow
	 * this together with the descriptions, or the new code's reaction index falls outside the
	 * array.
	 */
	private final static String[]     EXT_ERROR_REACTIONS = new String[10];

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
