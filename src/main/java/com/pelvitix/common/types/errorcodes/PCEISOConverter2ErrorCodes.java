package com.pelvitix.common.types.errorcodes;

import com.pelvitix.common.tservices.tracelog.PCEErrorCodeBase;

/**
 * 
 * This
 * class contains the descriptions for handling ISO converter errors.
 * 
 */
public class PCEISOConverter2ErrorCodes extends PCEErrorCodeBase {
	/**
	 * Codes 1 to 13 map in order to the description pairs, with code N at 2*(N-1). For example,
	 * PCE_INFO_MSG_DID_NOT_PASS_CONDITION 13 reads entries 24 and 25.
	 */
	public static final int PCE_ERR_LEXICAL_ERROR = 1; // Lexical error while
														// scanning the
														// condition {0}.
														// Character {1}
														// expected at position
														// {2}.
	public static final int PCE_ERR_SYNTAX_ERROR = 2; // Syntax error while
														// parsing the condition
														// {0}. Token {1}
														// expected at position
														// {2}.
	public static final int PCE_ERR_MESSAGE_FORMAT_CONFIGURATION_NOT_FOUND = 3; // PCEMessageFormatConfiguration
																				// could
																				// not
																				// be
																				// initialized.
	public static final int PCE_ERR_WRONG_LENGTH = 4; // The length of field {0}
														// is {1} and does not
														// match the configured
														// value {2}.
	public static final int PCE_ERR_INCORRECT_LENGTH_FIELD = 5; // The length
																// field of
																// field {0} is
																// not valid and
																// could not be
																// read.
	public static final int PCE_ERR_MANDATORY_FIELD_MISSING = 6; // The
																	// mandatory
																	// field {0}
																	// is missing
																	// in the iso
																	// message.
	public static final int PCE_ERR_FORBIDDEN_FIELD_SET = 7; // The forbidden
																// field {0}
																// exists in the
																// incoming iso
																// message.
	public static final int PCE_ERR_MISSING_BYTES = 8; // The incoming ISO
														// message is too short.
														// Bitmap {0} could not
														// be read.
	public static final int PCE_ERR_INVALID_CONTENT = 9; // The content of
															// bitmap {0} is
															// invalid.
	public static final int PCE_ERR_BMPPOS_NOT_CONFIGURED = 10; // Bitmap
																// position {0}
																// is not
																// configured.
	public static final int PCE_ERR_MISSING_BMP_IN_RESPONSE = 11; // The ISO
																	// response
																	// is
																	// missing
																	// bitmap
																	// {0} {1}.
	public static final int PCE_ERR_ERROR_IN_FIELDFORMAT_DEF = 12; // Error
																	// while
																	// reading
																	// ISO
																	// bitmap
																	// configuration
																	// {0}.
	public static final int PCE_INFO_MSG_DID_NOT_PASS_CONDITION = 13; // The
																		// message
																		// {0}
																		// did
																		// not
																		// pass
																		// condition
																		// {1}.

	private static PCEISOConverter2ErrorCodes mTHIS;
	/**
	 * No other error code class here uses this value.
	 */
	private static final int ERRORCODE = 8;
	private static final int NUM_LANGUAGES = 2;

	static {
		// Created before the arrays below are assigned, because static initializers run in textual
		// order.
		mTHIS = new PCEISOConverter2ErrorCodes();
	}

	public static PCEErrorCodeBase getInstance() {
		return mTHIS;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// Use all large letters!
	private final static String[] LANGUAGES = { "EN".toUpperCase(),
			"DE".toUpperCase() };

	// Set error descriptions here

	private final static String[] EXT_ERROR_DESCRIPTIONS = {
                        "Lexical error while scanning the condition {0}. Character {1} expected at positionn {2}.",       "Lexikalischer Fehler beim Scannen der Bedingung {0}. Zeichen {1} erwartet an Position {2}.",
			"Syntax error while parsing the condition {0}. Token {1} expected at position {2}.", "Syntaktischer Fehler beim Parsen der Bedingung {0}. Token {1} erwartet an Position {2}",
			"PCEMessageFormatConfiguration could not be initialized.",	"PCEMessageFormatConfiguration konnte nicht initialisiert werden.",
			"The length of field {0} is {1} and does not match the configured value {2}.", "Die Länge des Feldes {0} ist {1} und stimmt nicht mit dem konfigurierten Wert {2} überein.",
			"The length field of field {0} is not valid and could not be read.", "Das Längenfeld des Feldes {0} ist ungültig und konnte nicht gelesen werden.",
			"The obligatory field {0} is missing in the iso message.",	"In der ISO Nachricht fehlt das obligatorische Feld {0}. Nachricht: {1}",
			"The forbidden field {0} exists in the incoming iso message.", "In der ISO Nachricht ist das nicht erlaubte Feld {0} vorhanden. Nachricht: {1}",
			"The incoming ISO message is too short. Bitmap {0} could not be read.", "Die Nachricht ist nicht vollständig. Bitmap {0} konnte nicht gelesen werden.",
			"The content of bitmap {0} is invalid: {1}", "Der Inhalt von Bitmap {0} ist ungültig: {1}",
			"Bitmap position {0} is not configured.", "Bitmapposition {0} ist nicht konfiguriert.",
			"The ISO response is missing bitmap {0} {1}.", "In der ISO Antwort fehlt Bitmap {0} {1}.",
			"Error while reading ISO bitmap configuration {0}.", "Fehler beim Lesen der ISO Bitmap Konfiguration {0}.",
			"The message {0} did not pass condition {1}.", "Die Nachricht {0} erfüllt nicht die Bedingung {1}."
	};

	/**
	 * Sized from the highest code, 13*2 = 26 entries. Only code 3 has reaction text, at entries 4
	 * and 5; all the others stay null. A code above 13 needs this size updated as well.
	 */
	private final static String[] EXT_ERROR_REACTIONS = new String[PCE_INFO_MSG_DID_NOT_PASS_CONDITION * 2];
	static {
		// This block must stay below the array declaration, or the array is still null when it
		// runs. (3-1)*2 = 4 is the English entry.
		EXT_ERROR_REACTIONS[(PCE_ERR_MESSAGE_FORMAT_CONFIGURATION_NOT_FOUND - 1) * 2] = "Please check the configuration {0} of owner {1}.";
		// 4+1 = 5 is the German entry.
		EXT_ERROR_REACTIONS[(PCE_ERR_MESSAGE_FORMAT_CONFIGURATION_NOT_FOUND - 1) * 2 + 1] = "Bitte prüfen Sie die Konfiguration {0} des Owners {1}.";
	}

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
