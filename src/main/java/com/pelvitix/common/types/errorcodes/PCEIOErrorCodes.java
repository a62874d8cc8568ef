package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This class contains the descriptions for handling input / output errors.
 * The entries in the other constants set must have the same array index.
 */
public class PCEIOErrorCodes  extends PCEErrorCodeBase
{
	/**
	 * Codes 1 to 8 map in order to the description pairs, with code N at 2*(N-1). For example,
	 * PCE_ERR_RENAME 5 reads entries 8 and 9.
	 */
	public static final int PCE_ERR_OPEN 	           = 1;   //  there was an error when opening the file {0}: {1}.
	public static final int PCE_ERR_READ 	           = 2;   //  there was an error when reading from the file {0}: {1}.
	public static final int PCE_ERR_WRITE 	       	   = 3;   //  there was an error when writing to the file {0}: {1}.
	public static final int PCE_ERR_CREATE 		       = 4;   //  there was an error when creating the file {0}: {1}.
	public static final int PCE_ERR_RENAME 	           = 5;   //  there was an error when renaming the file {0}: {1}.
	/**
	 * The texts for codes 6 to 8 take no arguments.
	 */
	public static final int PCE_ERR_ACCESS_TESTFILE    = 6;   //  there was an error when accessing the testdata file in the testing emulator.
	public static final int PCE_ERR_NET_READ           = 7;   //  there was an error when reading data from the network.
	/**
	 * This is the highest code. The reaction array is sized from it (8*2 = 16), so a new higher
	 * code must replace it there.
	 */
	public static final int PCE_ERR_NET_WRITE          = 8;   //  there was an error when writing data into the network.

	private static PCEIOErrorCodes mTHIS;
	/**
	 * No other error code class here uses this value.
	 */
	private static final int ERRORCODE = 10;
	private static final int NUM_LANGUAGES 		= 2;

	static
	{
		mTHIS = new PCEIOErrorCodes();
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
                                                                "Error while opening file {0}: {1}",          "Fehler beim Öffnen der Datei {0}: {1}",
                                                                "Error while reading file {0}: {1}",          "Fehler beim Lesen der Datei {0}: {1}",
                                                                "Error while writing file {0}: {1}",          "Fehler beim Schreiben der Datei {0}: {1}",
                                                                "Error while creating file {0}: {1}",         "Fehler beim Erstellen der Datei {0}: {1}",
                                                                "Error while renaming file {0}: {1}",         "Fehler beim Umbenennen der Datei {0}: {1}",
                                                                "I/O error while accessing testdata file",    "Fehler beim Zugriff auf Testdatendatei",
                                                                "I/O error while reading data from the network",  "Fehler beim Lesen von Daten aus dem Netzwerk",
                                                                "I/O error while writing data to the network",    "Fehler beim Schreiben von Daten auf dem Netzwerk"
                                                              };
      /**
       * All 16 reactions stay null.
       */
      private final static String[]     EXT_ERROR_REACTIONS = new String[PCE_ERR_NET_WRITE*2];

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
