package com.pelvitix.common.interfaces;

/**
 * Journal entries of PCE
 */
public interface IPCEJournalEntries
{
    /** Version control string */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEJournalEntries.java $, $Revision: 1.82 $, $Date: 2010/11/05 12:01:44CET $";
    
    // section offsets of journal classes:
    public static final int ADMIN_OFFSET = 0;
    /**
     * Each band start is the previous start plus the previous band's width. So ADMIN is 0 to 999,
     * CLIENT 1000 to 1099, GELDKARTE 1100 to 1199, WD 1200 to 1299, MAC 1300 to 1399, SOP 1400 to
     * 1449, X 1450 to 1699, FAT_CLIENT 1700 to 1799, INFO 1800 to 1849, SCAN 1850 to 1899, ISO_CC
     * 1900 to 1999, SERVER 2000 to 2599, DIRECTMARKETING 2600 to 2999 and EISPH 3000 to 3999.
     * After that come 1000 each for HVB, LBBW, DREBA and ZKAEMV from 4000, and SI from 8000.
     * Widening one band moves every later start and every id built on it. For example, raising the
     * 250 added for FAT_CLIENT_OFFSET to 300 puts SERVER_OFFSET at 2050 and renumbers all server
     * entries. These are compile-time constants, so Java copies their values into the classes that
     * use them, and those classes must be recompiled after any change here.
     */
    public static final int CLIENT_OFFSET = ADMIN_OFFSET + 1000;
    public static final int PCE_GELDKARTE_OFFSET = CLIENT_OFFSET + 100;
    public static final int PCE_WD_OFFSET = PCE_GELDKARTE_OFFSET + 100;
    public static final int PCE_MAC_OFFSET = PCE_WD_OFFSET + 100;
    public static final int PCE_SOP_OFFSET = PCE_MAC_OFFSET + 100;
    public static final int PCE_X_OFFSET = PCE_SOP_OFFSET + 50;
    public static final int FAT_CLIENT_OFFSET = PCE_X_OFFSET + 250;
    public static final int PCE_INFO_OFFSET = FAT_CLIENT_OFFSET + 100;
    public static final int PCE_SCAN_OFFSET = PCE_INFO_OFFSET + 50;
    public static final int PCE_ISO_CC_OFFSET = PCE_SCAN_OFFSET + 50;
    public static final int SERVER_OFFSET = PCE_ISO_CC_OFFSET + 100;
    public static final int DIRECTMARKETING_OFFSET = SERVER_OFFSET + 600;
    public static final int EISPH_OFFSET = DIRECTMARKETING_OFFSET + 400;
    public static final int HVB_OFFSET = EISPH_OFFSET + 1000;
    public static final int LBBW_OFFSET = HVB_OFFSET + 1000;
    public static final int DREBA_OFFSET = LBBW_OFFSET + 1000;
    public static final int ZKAEMV_OFFSET = DREBA_OFFSET + 1000;
    /**
     * SI_OFFSET ends the chain at 8000, and SI entries reach SI_OFFSET + 24. CLIENT_PRODUCT_OFFSET
     * below is a fixed 10000, so the two collide once the bands above SI grow by 1976 in total.
     */
    public static final int SI_OFFSET =  ZKAEMV_OFFSET + 1000;
    /**
     * Product ids start at a fixed 10000 rather than chaining on SI_OFFSET, so resizing the bands
     * above never moves them.
     */
    public static final int CLIENT_PRODUCT_OFFSET = 10000;     // to be used for classes that contain transaction info (product, result, etc)
    /**
     * This evaluates to 20000, above the last product start here, PCE_SHOP_OFFSET at 12400.
     */
    public static final int BUSINESS_SERVICE_PRODUCT_OFFSET = CLIENT_PRODUCT_OFFSET * 2;
    public static final int BUSINESS_SERVICE_RKL_OFFSET = CLIENT_PRODUCT_OFFSET * 2;
    
    // product offsets
    public static final int PCE_PINCHANGE_OFFSET = CLIENT_PRODUCT_OFFSET;
    /**
     * The product bands are PINCHANGE 10000 to 10099, PASSBOOK 10100 to 10199, CHECK 10200 to
     * 10999, CASHOUT 11000 to 11199, DEPOSIT 11200 to 11999, ACCOUNT_OVERVIEW 12000 to 12299,
     * BARCODE 12300 to 12399, and SHOP from 12400. Each width is the distance to the next start,
     * so an entry past that distance takes the next product's numbers.
     */
    public static final int PCE_PASSBOOK_OFFSET = CLIENT_PRODUCT_OFFSET + 100;
    public static final int PCE_CHECK_OFFSET = CLIENT_PRODUCT_OFFSET + 200;
    public static final int PCE_CASHOUT_PRODUCT_OFFSET = CLIENT_PRODUCT_OFFSET + 1000;
    public static final int PCE_DEPOSIT_PRODUCT_OFFSET = CLIENT_PRODUCT_OFFSET + 1200;
    public static final int PCE_ACCOUNT_OVERVIEW_PRODUCT_OFFSET = CLIENT_PRODUCT_OFFSET + 2000;
    public static final int PCE_BARCODE_OFFSET = CLIENT_PRODUCT_OFFSET + 2300;
    public static final int PCE_SHOP_OFFSET = CLIENT_PRODUCT_OFFSET + 2400;
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // JMX messages
    public static final int MSGID_JMX_INVOKE          = 1;
    /**
     * The literal ids 1 to 5 sit in the ADMIN band without naming ADMIN_OFFSET, so they would stay
     * at 1 to 5 if ADMIN_OFFSET were moved.
     */
    public static final int MSGID_JMX_SET_ATTRIBUTE   = 2;
    public static final int MSGID_JMX_SET_ATTRIBUTES  = 3;

    public static final int PCE_ADMIN_CONSOLE         = 4;
    public static final int PCE_ADMIN_CONSOLE_RAW     = 5;
    
    
    
    /////////////////////////////////////////////////////////////////////////////////////////
    /* Client messages                                                                     */
    
    public static final int PCE_OPT_DIALOG_START      = CLIENT_OFFSET + 1;     // Optionsdialog gestartet
    /**
     * Options and execute-disabled entries run 1001 to 1017, leaving 1018 to 1099 free in the
     * client band.
     */
    public static final int PCE_OPT_DIALOG_END        = CLIENT_OFFSET + 2;     // Optionsdialog beendet (Warning, wenn daraufhin Neustart des Terminals)
    public static final int PCE_OPT_MINSTATUS_FAILED  = CLIENT_OFFSET + 3;     // Keine Transaktion möglich (Statusabfrage erfolglos)
    public static final int PCE_OPT_NEWONLINETIME     = CLIENT_OFFSET + 4;        // Die Online-Zeit für eine Transaktion wurde im Konfigurationsdialog geändert
    public static final int PCE_OPT_SEND              = CLIENT_OFFSET + 5;
    public static final int PCE_OPT_RECEIVE           = CLIENT_OFFSET + 6;
    public static final int PCE_OPT_MACERROR          = CLIENT_OFFSET + 7;
    public static final int PCE_OPT_ACERROR           = CLIENT_OFFSET + 8;
    public static final int PCE_OPT_OPERATOR          = CLIENT_OFFSET + 9;        // Service-Operation wurde durchgeführt
    public static final int PCE_OPT_EPPSTORNO         = CLIENT_OFFSET + 10;        // für Support-Operation EPP-SPR - Rückbuchung einer mit der Geldkarte geladenen Summe
    public static final int PCE_EXECUTE_DISABLED_GENERAL         = CLIENT_OFFSET + 11;        // Ausführung durch Drittanwendung abgelehnt: allgemein
    public static final int PCE_EXECUTE_DISABLED_TRANSACTION     = CLIENT_OFFSET + 12;        // Ausführung durch Drittanwendung abgelehnt: Transaktion
    public static final int PCE_EXECUTE_DISABLED_GROUP           = CLIENT_OFFSET + 13;        // Ausführung durch Drittanwendung abgelehnt: Gruppe
    public static final int PCE_RETAIN_CARD_INITIALIZE           = CLIENT_OFFSET + 14;        // Einzug der Karte über Publikumsbedienung
    public static final int PCE_RETAIN_CARD_TIMEOUT              = CLIENT_OFFSET + 15;        // Einzug der Karte wegen Zeitablauf für Transaktion
    public static final int PCE_RETAIN_CARD_HOST                 = CLIENT_OFFSET + 16;        // Einzug der Karte durch Drittanwendung
    public static final int PCE_RETAIN_CARD_HARDWARE             = CLIENT_OFFSET + 17;        // Einzug der Karte wegen Hardwarestoerung
    
    /**
     * These are written as CLIENT_OFFSET plus 101 and up, so they land at 1101 to 1166, inside the
     * band PCE_GELDKARTE_OFFSET starts at 1100. They follow CLIENT_OFFSET, not
     * PCE_GELDKARTE_OFFSET, so changing the 100 that sets the client band's width moves the band
     * start but not these ids.
     */
    public static final int PCE_GELDKARTE_EPP_CHARGE           = CLIENT_OFFSET + 101;        // für Support-Operation EPP-SPR - Aufladevorgang mit der Geldkarte
    public static final int PCE_GELDKARTE_EPP_DISCHARGE        = CLIENT_OFFSET + 102;        // für Support-Operation EPP-SPR - Entladevorgang mit der Geldkarte
    public static final int PCE_GELDKARTE_EPP_STORNO           = CLIENT_OFFSET + 103;        // für Support-Operation EPP-SPR - Rückbuchung einer mit der Geldkarte geladenen Summe
    public static final int PCE_GELDKARTE_CURRENT_AMOUNT       = CLIENT_OFFSET + 107;        // Aktueller Wert der Geldkarte
    public static final int PCE_GELDKARTE_COM_ERROR_CLIENT     = CLIENT_OFFSET + 108;        // Erstmäliger Kommunikationsfehler zwischen PCE und Geldkarte
    public static final int PCE_GELDKARTE_COM_ERROR_SERVER     = CLIENT_OFFSET + 109;        // Erstmäliger Kommunikationsfehler zwischen Server und Geldkarte
    /**
     * The two digits in each ISOAC name are not part of the value. Ids run in steps of one in
     * listed order, from ISOAC_00 at 1110 to ISOAC_98 at 1131. A new code has no free number
     * between two of these, and the next free ids are 1133 to 1139.
     */
    public static final int PCE_GELDKARTE_ISOAC_00             = CLIENT_OFFSET + 110;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_04             = CLIENT_OFFSET + 111;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_05             = CLIENT_OFFSET + 112;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_13             = CLIENT_OFFSET + 113;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_21             = CLIENT_OFFSET + 114;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_30             = CLIENT_OFFSET + 115;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_54             = CLIENT_OFFSET + 116;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_56             = CLIENT_OFFSET + 117;        // Geldkarte abgelaufen
    public static final int PCE_GELDKARTE_ISOAC_57             = CLIENT_OFFSET + 118;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_58             = CLIENT_OFFSET + 119;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_62             = CLIENT_OFFSET + 120;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_64             = CLIENT_OFFSET + 121;        // spezieller Statuscode    
    public static final int PCE_GELDKARTE_ISOAC_76             = CLIENT_OFFSET + 122;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_77             = CLIENT_OFFSET + 123;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_78             = CLIENT_OFFSET + 124;        // spezieller Statuscode    
    public static final int PCE_GELDKARTE_ISOAC_79             = CLIENT_OFFSET + 125;        // spezieller Statuscode    
    public static final int PCE_GELDKARTE_ISOAC_80             = CLIENT_OFFSET + 126;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_91             = CLIENT_OFFSET + 127;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_92             = CLIENT_OFFSET + 128;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_96             = CLIENT_OFFSET + 129;        // spezieller Statuscode    
    public static final int PCE_GELDKARTE_ISOAC_97             = CLIENT_OFFSET + 130;        // spezieller Statuscode
    public static final int PCE_GELDKARTE_ISOAC_98             = CLIENT_OFFSET + 131;        // spezieller Statuscode

    /**
     * 1132 directly follows the last ISOAC id, and the PCE_GELDKARTE_CR entries start at 1140.
     */
    public static final int PCE_GELDKARTE_ISOAC                = CLIENT_OFFSET + 132;        // spezieller Statuscode
    
    /**
     * The bracketed numbers in the comments of this group are not used in the values, which run in
     * steps of one from 1140 to 1162.
     */
    public static final int PCE_GELDKARTE_CR                                  = CLIENT_OFFSET + 140;        // Geldkartenaufladung erfolgreich
    public static final int PCE_GELDKARTE_CR_KEY_NOT_FOUND                    = CLIENT_OFFSET + 141;        //keyNotFoundExcep...
    public static final int PCE_GELDKARTE_CR_ISOAC_INVALID                    = CLIENT_OFFSET + 142;
    public static final int PCE_GELDKARTE_CR_ISOMSG_INVALID                   = CLIENT_OFFSET + 143;        // isoMsgInvalidExcep...
    public static final int PCE_GELDKARTE_CR_CONTENT_INVALID                  = CLIENT_OFFSET + 144;        // Pa-Inhalte ungeueltig [00,40]
    public static final int PCE_GELDKARTE_CR_MAC_INVALID                      = CLIENT_OFFSET + 145;        // MAC fehlerhaft [20]
    public static final int PCE_GELDKARTE_CR_HSM_STATE_INVALID                = CLIENT_OFFSET + 146;        // HSM [42,43] 
    public static final int PCE_GELDKARTE_CR_NO_MORE_LOGS                     = CLIENT_OFFSET + 147;        // Keine Logs [37]
    public static final int PCE_GELDKARTE_CR_APPLICATION_NOT_AVAILABLE        = CLIENT_OFFSET + 148;        // Anwendung nicht verfügbar[33,48]
    public static final int PCE_GELDKARTE_CR_AMOUNT_TOO_HIGH                  = CLIENT_OFFSET + 149;        // Betrag zu hoch [17,35]
    public static final int PCE_GELDKARTE_CR_RESUBMIT_AMOUNT                  = CLIENT_OFFSET + 150;        // Fehler in Daten oder Keine Aufl. b. Betrag m
    public static final int PCE_GELDKARTE_CR_PIN_WRONG_NO_MORE_ENTRY          = CLIENT_OFFSET + 151;        // Freischaltkarte-/THT falsch >> letzten Versuch wiederholen [14,30,46,52]
    public static final int PCE_GELDKARTE_CR_PIN_WRONG                        = CLIENT_OFFSET + 152;        // Freischaltkarte-/THT falsch >> Wiederholen möglich [13,29,45,51]
    public static final int PCE_GELDKARTE_CR_CHIP_ERROR                       = CLIENT_OFFSET + 153;        // Chip-Fehler [12,16,28,32,44,48,63,66,68,98]  
    public static final int PCE_GELDKARTE_CR_CARD_LOAD_NOT_POSSIBLE           = CLIENT_OFFSET + 154;        // keine Aufladung möglich [11,15,27,31,43,47,65,69,97] 
    public static final int PCE_GELDKARTE_CR_CARD_INVALID                     = CLIENT_OFFSET + 155;        // Geldkarte ungeultig[10,14,26,30,42,46,70,96] 
    public static final int PCE_GELDKARTE_CR_CARD_DATA_WRONG                  = CLIENT_OFFSET + 156;        // Geldkartendaten nicht korrekt [34,40,41] 
    public static final int PCE_GELDKARTE_CR_CARD_NOT_READABLE                = CLIENT_OFFSET + 157;        // Geldkarte nicht lesbar [09,25]
    public static final int PCE_GELDKARTE_CR_GENERAL_ERROR                    = CLIENT_OFFSET + 158;        // genereller Fehler
    public static final int PCE_GELDKARTE_CR_SUCCESS                          = CLIENT_OFFSET + 159;        // erfolgreich [0]
    public static final int PCE_GELDKARTE_CR_WARNING_RETRY                    = CLIENT_OFFSET + 160;        // Warning mit Retry-Option [01-08,38]
    public static final int PCE_GELDKARTE_CR_STORNO_NOT_NECESSARY             = CLIENT_OFFSET + 161;        // Stornobuchung nicht erforderlich [18,36]
    public static final int PCE_GELDKARTE_CR_EXPIRED_RECENTLY                 = CLIENT_OFFSET + 162;        // Geldkarte innerhalb letzter 90 Tage abgelaufen (bzw. bald)
    
    /**
     * Print results continue the run at 1163 to 1166, the highest GELDKARTE id here.
     */
    public static final int PCE_GELDKARTE_CHARGES_PRINT_OK                    = CLIENT_OFFSET + 163;        // Drucken der letzten Aufladungen erfolgreich
    public static final int PCE_GELDKARTE_CHARGES_PRINT_ERROR                 = CLIENT_OFFSET + 164;        // Drucken der letzten Aufladungen nicht erfolgreich
    public static final int PCE_GELDKARTE_PAYMENTS_PRINT_OK                   = CLIENT_OFFSET + 165;        // Drucken der letzten Zahlungen erfolgreich
    public static final int PCE_GELDKARTE_PAYMENTS_PRINT_ERROR                = CLIENT_OFFSET + 166;        // Drucken der letzten Zahlungen nicht erfolgreich

    
    /**
     * Watchdog ids 1201 to 1210, 1220, 1221 and 1250 to 1255 all come from CLIENT_OFFSET plus a
     * three-digit addend and fall in the 1200 to 1299 WD band.
     */
    public static final int PCE_WD_START              = CLIENT_OFFSET + 201;        // Watchdog gestartet
    public static final int PCE_WD_STOP               = CLIENT_OFFSET + 202;        // Watchdog gestoppt
    public static final int PCE_WD_CONFIG             = CLIENT_OFFSET + 203;        // Watchdog-Konfiguration veraendert
    public static final int PCE_WD_RESET_REBOOTCOUNTER= CLIENT_OFFSET + 204;        // Watchdog-Neustart-Zaehler zurueckgesetzt
    public static final int PCE_WD_ACTION             = CLIENT_OFFSET + 205;        // Watchdog-Verantwortlicher aufgerufen
    public static final int PCE_WD_GLOBAL_CPU         = CLIENT_OFFSET + 206;        // Watchdog: Globale CPU-Auslastung zu hoch (nur info)
    public static final int PCE_WD_GLOBAL_MEMORY      = CLIENT_OFFSET + 207;        // Watchdog: Globaler Speicherverbrauch zu hoch (nur info)
    public static final int PCE_WD_MEMORY             = CLIENT_OFFSET + 208;        // Watchdog: Ladeverhalten des Watchdog-Threads (nur info)
    public static final int PCE_WD_REBOOT             = CLIENT_OFFSET + 209;        // Watchdog-Paket aufgeraeumt aber kein Neustart durchgefuehrt (nur info)
    public static final int PCE_WD_HALT               = CLIENT_OFFSET + 210;        // Watchdog-Paket aufgeraeumt und PCE abgeschaltet (nur info)
    
    public static final int PCE_WD_LOCK_SCREEN        = CLIENT_OFFSET + 220;        // Watchdog verwehrt jeglichen Zugriff auf Bildschirmtouch
    public static final int PCE_WD_UNLOCK_SCREEN      = CLIENT_OFFSET + 221;        // Watchdog gibt wieder Bisldschirmzugriff frei

    /**
     * Though named SM and SEL, 1250 to 1255 use numbers of the WD band, with the watchdog handle
     * entry at 1254 among them.
     */
    public static final int PCE_SM_MEMORY             = CLIENT_OFFSET + 250;        // Wann immer SelectorManager Speicher über einem bestimmten Treshold im Vergleich zum initialen Ladeverhalten hat 
    public static final int PCE_SM_START              = CLIENT_OFFSET + 251;        // Start des SelectorManagers
    public static final int PCE_SM_STOP               = CLIENT_OFFSET + 252;        // Stop des SelectorManagers
    public static final int PCE_SM_ISALIVE            = CLIENT_OFFSET + 253;        // Wann immer ein nextTransaction Aufruf gesendet wurde
    public static final int PCE_WD_GLOBAL_HANDLE      = CLIENT_OFFSET + 254;        // Watchdog: Globale Handle-Anzahl zu hoch (nur info)
    public static final int PCE_SEL_POWER_FAILURE     = CLIENT_OFFSET + 255;
    
    
    /**
     * 1301 is the first id after PCE_MAC_OFFSET (1300). It is written from CLIENT_OFFSET, so it
     * does not follow a change to that band's start.
     */
    public static final int PCE_MAC_ERROR             = CLIENT_OFFSET + 301;  // jede Abweichung von einem IR bzw. einem erwarteten Reject
    
    /**
     * Cash-out ids start at 11001 and reach 11049 here, well below PCE_DEPOSIT_PRODUCT_OFFSET at
     * 11200. The numbers 11008, 11013, 11014, 11018, 11019, 11027 to 11029 and 11034 carry no
     * constant here.
     */
    public static final int PCE_CASHOUT_MONEY_REJECTED_BEFORE_DISPENSE = PCE_CASHOUT_PRODUCT_OFFSET + 1;           // Cashoutvorgang abgebrochen; alles zurückgewiesen; nichts ausgezahlt
    
    public static final int PCE_CASHOUT_NOTES_DISPENSED = PCE_CASHOUT_PRODUCT_OFFSET + 2;                          // Geldscheine erfolgreich ausgegeben
    public static final int PCE_CASHOUT_COINS_DISPENSED = PCE_CASHOUT_PRODUCT_OFFSET + 3;                          // Münzen erfolgreich ausgegeben
    public static final int PCE_CASHOUT_NOTES_DISPENSE_ERROR = PCE_CASHOUT_PRODUCT_OFFSET + 4;                     // Banknotenausgabe war nicht erfolgreich;
    public static final int PCE_CASHOUT_COINS_DISPENSE_ERROR = PCE_CASHOUT_PRODUCT_OFFSET + 5;                     // Münzausgabe war nicht erfolgreich;
    public static final int PCE_CASHOUT_AMOUNT_NOT_DISPENSIBLE = PCE_CASHOUT_PRODUCT_OFFSET + 6;
    
    public static final int PCE_CASHOUT_CONFIRMS_REMOVAL = PCE_CASHOUT_PRODUCT_OFFSET + 7;                        // Benutzer muss Geldentnahmevorgang bestätigen und Geld entnehmen
    public static final int PCE_CASHOUT_NOTES_PRESENTED = PCE_CASHOUT_PRODUCT_OFFSET + 9;                          // Banknoten wurden präsentiert
    public static final int PCE_CASHOUT_COINS_PRESENTED = PCE_CASHOUT_PRODUCT_OFFSET + 10;                          // Münzen wurden präsentiert
    
    public static final int PCE_CASHOUT_MONEY_PRESENT_ERROR_ACCESSIBLE = PCE_CASHOUT_PRODUCT_OFFSET + 11;          // Exception erfolgt beim Prüfen ob BN noch präsentiert waren ABER keine BN mehr gesehen werden
    public static final int PCE_CASHOUT_MONEY_PRESENT_ERROR_NOT_ACCESSIBLE = PCE_CASHOUT_PRODUCT_OFFSET + 12;      // Exception erfolgt beim Prüfen ob BN noch präsentiert waren UND BN sind noch sichtbar
    
    public static final int PCE_CASHOUT_MONEY_RETRACTED = PCE_CASHOUT_PRODUCT_OFFSET + 15;                          // Banknoten wurden eingezogen
    public static final int PCE_CASHOUT_MONEY_RETRACT_ERROR = PCE_CASHOUT_PRODUCT_OFFSET + 16;                      // Einziehvorgang der Banknoten nicht erfolgreich
    public static final int PCE_CASHOUT_MONEY_RETRACT_NO_BILLS = PCE_CASHOUT_PRODUCT_OFFSET + 17;                   // es befinden sich beim Einzug keine BN im Retract-Bereich des Cashhandlers
    
    public static final int PCE_CASHOUT_MONEY_TAKEN = PCE_CASHOUT_PRODUCT_OFFSET + 20;                              // Geldstücke wurden entnommen
    public static final int PCE_CASHOUT_FUNCTION_SELECTED = PCE_CASHOUT_PRODUCT_OFFSET + 21;                        // Entity-Cashout-Dialog gestartet
    public static final int PCE_CASHOUT_DENOM_ENTER_RESULT = PCE_CASHOUT_PRODUCT_OFFSET + 22;
    public static final int PCE_CASHOUT_AMOUNT_HANDLER_RESULT = PCE_CASHOUT_PRODUCT_OFFSET + 23;                    // Ergebnis des Methoden, die die Transaktion startet
    public static final int PCE_CASHOUT_BALANCEINQUIRY_RESULT = PCE_CASHOUT_PRODUCT_OFFSET + 24;                    // Ergebnis der Balance-Inquiry
    public static final int PCE_CASHOUT_MONEY_REMOVED_OUTSIDE_TXN = PCE_CASHOUT_PRODUCT_OFFSET + 25;               // Geld wurde von Trayhandler erkannt als entnommen aber zu keinem Zeitpunkt war abgef. bekannt
    public static final int PCE_CASHOUT_CURRENCY_CHANGE = PCE_CASHOUT_PRODUCT_OFFSET + 26;                         // Geldscheinserie wurde geändert
    public static final int PCE_CASHOUT_BALANCE_ACCOUNT_STATUS = PCE_CASHOUT_PRODUCT_OFFSET + 30;                  // Ergebnis einer Kontoabfrage wurde angezeigt (wichtig == Kontonummer)
    public static final int PCE_CASHOUT_MONEY_REJECT = PCE_CASHOUT_PRODUCT_OFFSET + 31;                             // Banknoten wurden zurückgewiesen
    public static final int PCE_CASHOUT_SHUTTER_OPEN_ERROR = PCE_CASHOUT_PRODUCT_OFFSET + 32;                      // Retract-Bereich des WP-Retract-Handlers konnte nicht geöffnet werden
    public static final int PCE_CASHOUT_SHUTTER_CLOSE_ERROR = PCE_CASHOUT_PRODUCT_OFFSET + 33;
    public static final int PCE_CASHOUT_REPAIR_HANDLER_STARTED = PCE_CASHOUT_PRODUCT_OFFSET + 35;                  // Reparaturtransaktion gestartet
    public static final int PCE_CASHOUT_REPAIR_HANDLER_FINISHED = PCE_CASHOUT_PRODUCT_OFFSET + 36;                 // Reparaturtransaktion beendet
    
    public static final int PCE_CASHOUT_AMOUNT_ABOVE_LIMIT = PCE_CASHOUT_PRODUCT_OFFSET + 37;                      // Betrag auf Überschreiten der Grenze geprüft
    public static final int PCE_CASHOUT_AMOUNT_TO_LESS = PCE_CASHOUT_PRODUCT_OFFSET + 38;                           // Betrag kleiner/gleich 0
    public static final int PCE_CASHOUT_AMOUNT_INVALID = PCE_CASHOUT_PRODUCT_OFFSET + 39;                           // falsche Eingabe des Auszahlungsbetrages. Nicht passen
    public static final int PCE_CASHOUT_RETRACT_MAX_REACHED = PCE_CASHOUT_PRODUCT_OFFSET + 40;                      // max_rectract_try_count wurde erreicht
    public static final int PCE_CASHOUT_DISPENSE_INFOS_NOTES = PCE_CASHOUT_PRODUCT_OFFSET + 41;                     // Infoobjekt beim Dispense-Problem von WN
    public static final int PCE_CASHOUT_DISPENSE_INFOS_COINS = PCE_CASHOUT_PRODUCT_OFFSET + 42;                     // Infoobjekt beim Dispense-Problem von Münzen
    public static final int PCE_CASHOUT_DISPENSED_AMOUNT_EXCEEDS_DEMANDED = PCE_CASHOUT_PRODUCT_OFFSET + 43;        // Betrag oder mehr Betrag ausgegeben als angefordet
    public static final int PCE_CASHOUT_ALTERNATE_AMOUNT = PCE_CASHOUT_PRODUCT_OFFSET + 44;      // Alternatebetrag wurde vorgeschlagen 
    public static final int PCE_CASHOUT_ENTERED_AMOUNT = PCE_CASHOUT_PRODUCT_OFFSET + 45;        // Eingegebener Betrag
    public static final int PCE_CASHOUT_MAX_TRY_COUNT_REACHED = PCE_CASHOUT_PRODUCT_OFFSET + 46;        // Max Try Count wurde erreicht
    public static final int PCE_CASHOUT_FIX_AMOUNT_CHOOSED = PCE_CASHOUT_PRODUCT_OFFSET + 47;        // Festen Betrag ausgewählt. Falls, wo vorhanden.
    public static final int PCE_CASHOUT_AMOUNT_CONFIRMED = PCE_CASHOUT_PRODUCT_OFFSET + 48;        // Eingegebener Betrag wurde bestätigt
    public static final int PCE_CASHOUT_TIMEOUT_NO_CONFIRM = PCE_CASHOUT_PRODUCT_OFFSET + 49;        // Timeout ohne Bestätigung des Betrages
    
    
    @Deprecated
    public static final int PCE_FC_IMAGE_AUDIT_472X           = ADMIN_OFFSET + 1700;        // Image aus der Fat Client Sicherung bearbeitet. Prüfsumme war okay.
    @Deprecated
    public static final int PCE_FC_IMAGE_AUDIT_473X           = ADMIN_OFFSET + 1701;        // Image aus der Fat Client Sicherung bearbeitet. Prüfsumme war nicht okay. 
    
    @Deprecated
    public static final int PCE_FC_FORMAT_ERROR               = ADMIN_OFFSET + 1702;        // Format-Fehler fuer Parameter der Fat-Client
    @Deprecated
    public static final int PCE_FC_PARAM_CHANGE               = ADMIN_OFFSET + 1703;        // Aenderung der Fat-Client-Parameter
    @Deprecated
    public static final int PCE_FC_MSG_IN                     = ADMIN_OFFSET + 1704;        // Sicherung war vorhanden
    @Deprecated
    public static final int PCE_FC_MSG_OUT                    = ADMIN_OFFSET + 1705;        // Sicherung wurde geschrieben

    /**
     * These are 1901 to 1907, equal to PCE_ISO_CC_OFFSET plus 1 to 7 while the bands above keep
     * their widths. Being written from ADMIN_OFFSET, they stay put if those widths change.
     */
    public static final int PCE_ISO_CC_MSG_IN                = ADMIN_OFFSET + 1901;        // ISO-Message IN
    public static final int PCE_ISO_CC_MSG_OUT               = ADMIN_OFFSET + 1902;        // ISO-Message OUT
    public static final int PCE_ISO_CC_MSG_TOO_OLD           = ADMIN_OFFSET + 1903;        // Message zu alt
    public static final int PCE_ISO_CC_EMVDATA_INCONSISTENT  = ADMIN_OFFSET + 1904;        // EMV-Daten einer Visa-Zerti-Transaktion fehlerhaft
    public static final int PCE_ISO_CC_WRONG_LUHN            = ADMIN_OFFSET + 1905;        // Falsche Ziffer der Luhnprüfung
    public static final int PCE_ISO_CC_WRONG_MM_QUALITY      = ADMIN_OFFSET + 1906;        // Fehlerhaft als Mag-Stripe erkannt in VISA-Zerti-Fehlerbild
    public static final int PCE_ISO_CC_DUPLICATE_MSG         = ADMIN_OFFSET + 1907;        // Duplicate Message
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // SERVER (BTM, ...)
    public static final int PCE_ARCHIVING_EXPORT_STARTED                      = SERVER_OFFSET + 1;                    // Massenspeicher-Archivierung gestartet
    /**
     * Server ids run 2001 to 2015 in steps of one, inside the 2000 to 2599 server band.
     */
    public static final int PCE_ARCHIVING_EXPORT_ENDED                        = SERVER_OFFSET + 2;                    // Massenspeicher-Archivierung mit Erfolg beendet
    public static final int PCE_ARCHIVING_EXPORT_ENDED_WITH_ERROR             = SERVER_OFFSET + 3;                    // Massenspeicher-Archivierung mit Fehlern beendet
    public static final int PCE_ARCHIVING_IMPORT_STARTED                      = SERVER_OFFSET + 4;                    // Massenspeicher-Import gestartet
    public static final int PCE_ARCHIVING_IMPORT_ENDED                        = SERVER_OFFSET + 5;                    // Massenspeicher-Import erfolgreich beendet
    public static final int PCE_ARCHIVING_IMPORT_ENDED_WITH_ERROR             = SERVER_OFFSET + 6;                    // Massenspeicher-Import mit Fehlern beendet
    public static final int PCE_ARCHIVING_INFO_MESSAGE1                       = SERVER_OFFSET + 7;                    // Archiving Info Message1
    public static final int PCE_ARCHIVING_INFO_MESSAGE2                       = SERVER_OFFSET + 8;                    // Archiving Info Message2
    public static final int PCE_ARCHIVING_INFO_MESSAGE3                       = SERVER_OFFSET + 9;                    // Archiving Info Message3
    public static final int PCE_ARCHIVING_INFO_MESSAGE4                       = SERVER_OFFSET + 10;                   // Archiving Info Message4
    public static final int PCE_ARCHIVING_INFO_MESSAGE5                       = SERVER_OFFSET + 11;                   // Archiving Info Message5
    public static final int PCE_SIMPLE_PARAMETER                              = SERVER_OFFSET + 12;                   // Einfache Parameteränderung
    public static final int PCE_JOURNAL_EXPORT_END                            = SERVER_OFFSET + 13;                   // Journalexport erfolgreich beendet
    public static final int PCE_JOURNAL_EXPORT_WITHOUT_FILE                  = SERVER_OFFSET + 14;                   // Journalexport, File war leer
    public static final int PCE_JOURNAL_EXPORT_ABORT                          = SERVER_OFFSET + 15;                   // Journalexport abgebrochen
    
    /**
     * This is 2050, apart from the archiving and export run.
     */
    public static final int PCE_SELECTOR_WARNING_1                            = SERVER_OFFSET + 50;                   // Meldung von "RemoveObsoleteProcesses" vom Selector
    
    /**
     * Despite the PCE_INFO prefix, 2100 and 2101 lie in the server band, not at PCE_INFO_OFFSET
     * (1800).
     */
    public static final int PCE_INFO_PRINT_FAILED                             = SERVER_OFFSET + 100;                  // Druckvorgang fehlgeschlagen
    public static final int PCE_INFO_PRINT_DOC_RETRACTED                      = SERVER_OFFSET + 101;                  // Ausdruck wurde wegen fehlender abgabe zurückgezogen
    /**
     * This is 2120, the highest server id here, still below DIRECTMARKETING_OFFSET at 2600.
     */
    public static final int PCE_STATE_AND_ALERT_MESSAGE                       = SERVER_OFFSET + 120;                  // State and alert message
    
    /////////////////////////////////////////////////////////////////////////////////////////
    
    public static final int HVB_RESEND_MESSAGE_DISCARDED                      = HVB_OFFSET + 1; 
    /**
     * The HVB ids are 4001 and 4002.
     */
    public static final int HVB_RESEND_IMS_ERROR                              = HVB_OFFSET + 2; 
    
    /**
     * Unlike most bands, the DREBA entries begin at the band start itself, 6000, and run to 6004.
     */
    public static final int PCE_JOURNAL_DOCUMENTS_TAKEN                       = DREBA_OFFSET + 0;            // Peripherie-Service confirms entnommene Dokumente
    public static final int PCE_JOURNAL_DOCUMENTS_RETAINED                    = DREBA_OFFSET + 1;            // Peripherie-Service confirms nicht entnommene und eingezogene Dokumente
    public static final int PCE_JOURNAL_GDI_JOB_BUT_GDI_PRINTER_UNAVAILABLE   = DREBA_OFFSET + 2;            // Es liegt ein Job fuer einen GDI-Drucker vor, ein solcher ist
                                                                                                             // aber nicht im System installiert
                                                                                                             
    public static final int PCE_JOURNAL_WEB_PORTAL_OFFLINE                    = DREBA_OFFSET + 3;            // Web-Portal Connection lost    
    public static final int PCE_JOURNAL_CONSUMER_SESSION_STARTED              = DREBA_OFFSET + 4;            // Consumer Session started    

    /**
     * The SI entries begin at SI_OFFSET itself, 8000, and the console entries follow from 8001.
     */
    public static final int PCE_JOURNAL_SI_USER_MESSAGE                       = SI_OFFSET + 0;            
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // *** Journaleintraege Konsole ***
    public static final int JOURNAL_ENTRY_SUCCESS_DATEN_NEU                                          = SI_OFFSET + 1;

    public static final int JOURNAL_ENTRY_ERROR_DATEN_NEU                                            = SI_OFFSET + 2;

    public static final int JOURNAL_ENTRY_SUCCESS_CPGEN                                              = SI_OFFSET + 3;

    public static final int JOURNAL_ENTRY_ERROR_CPGEN                                                = SI_OFFSET + 4;

    public static final int JOURNAL_ENTRY_ERROR_CPGEN_IN_PAST                                        = SI_OFFSET + 5;

    public static final int SI_JOURNAL_ENTRY_PBM_MESSAGE_RECEIVED                                    = SI_OFFSET + 6;

    public static final int SI_JOURNAL_ENTRY_PBM_MESSAGE_SENT                                        = SI_OFFSET + 7;

    public static final int JOURNAL_ENTRY_START_JOURNAL_EXPORT                                       = SI_OFFSET + 8;

    public static final int JOURNAL_ENTRY_END_JOURNAL_EXPORT                                         = SI_OFFSET + 9;

    public static final int JOURNAL_ENTRY_SHOW_COUNTERS                                              = SI_OFFSET + 10;

    public static final int JOURNAL_ENTRY_SHOW_DAILYTOTALS                                           = SI_OFFSET + 11;

    public static final int JOURNAL_ENTRY_SHOW_TERMINALTOTALS                                        = SI_OFFSET + 12;

    public static final int JOURNAL_ENTRY_SHOW_BLOCKCHANGE                                           = SI_OFFSET + 13;

    public static final int JOURNAL_ENTRY_SHOW_BLOCKCHANGE_SUCCESS                                   = SI_OFFSET + 14;

    public static final int JOURNAL_ENTRY_SHOW_BLOCKCHANGE_CANCEL                                    = SI_OFFSET + 15;

    /**
     * This is 8016. The next console id is 8021, so 8017 to 8020 carry no constant here.
     */
    public static final int JOURNAL_ENTRY_RESERVE_6                                                  = SI_OFFSET + 16;

    public static final int JOURNAL_ENTRY_START_REMOTE_EXPORT                                        = SI_OFFSET + 21;

    public static final int JOURNAL_ENTRY_END_REMOTE_EXPORT                                          = SI_OFFSET + 22;

    public static final int JOURNAL_ENTRY_ABORT_REMOTE_EXPORT                                        = SI_OFFSET + 23;

    /**
     * This is 8024, the highest id in the SI band here.
     */
    public static final int JOURNAL_ENTRY_END_REMOTE_EXPORT_WITHOUT_FILE                             = SI_OFFSET + 24;     
    
    /////////////////////////////////////////////////////////////////////////////////////////
    // Produkttyp-spezifische Journaleinträge
    
    public static final int PCE_PINCHANGE_UNKNOWN = CLIENT_PRODUCT_OFFSET;
    /**
     * These are written from CLIENT_PRODUCT_OFFSET, which equals PCE_PINCHANGE_OFFSET, so they
     * occupy 10000 to 10025. PCE_PINCHANGE_UNKNOWN shares 10000 with the band start. They would
     * not follow PCE_PINCHANGE_OFFSET if it were given its own value.
     */
    public static final int PCE_PINCHANGE_ERROR = CLIENT_PRODUCT_OFFSET + 1;
    public static final int PCE_PINCHANGE_FIRST_PIN_OK = CLIENT_PRODUCT_OFFSET + 2;
    public static final int PCE_PINCHANGE_FIRST_PIN_FAILED = CLIENT_PRODUCT_OFFSET + 3;
    public static final int PCE_PINCHANGE_SECOND_PIN_OK = CLIENT_PRODUCT_OFFSET + 4;
    public static final int PCE_PINCHANGE_SECOND_PIN_FAILED = CLIENT_PRODUCT_OFFSET + 5;
    public static final int PCE_PINCHANGE_TOO_MANY_TRIES = CLIENT_PRODUCT_OFFSET + 6;
    
    public static final int PCE_PINCHANGE_COMPARE_SUCCESSFUL = CLIENT_PRODUCT_OFFSET + 10;
    public static final int PCE_PINCHANGE_COMPARE_FAILED = CLIENT_PRODUCT_OFFSET + 11;
    
    public static final int PCE_PINCHANGE_CHANGE_SUCCESSFUL = CLIENT_PRODUCT_OFFSET + 20;
    public static final int PCE_PINCHANGE_CHANGE_FAILED = CLIENT_PRODUCT_OFFSET + 21;
    
    public static final int PCE_PINCHANGE_ACTIVATION_SUCCESSFUL = CLIENT_PRODUCT_OFFSET + 22;
    public static final int PCE_PINCHANGE_ACTIVATION_ERROR = CLIENT_PRODUCT_OFFSET + 23;
    public static final int PCE_PINCHANGE_ACTIVATION_PIN_OK = CLIENT_PRODUCT_OFFSET + 24;
    public static final int PCE_PINCHANGE_ACTIVATION_PIN_FAILED = CLIENT_PRODUCT_OFFSET + 25;
    
    /**
     * This equals PCE_PASSBOOK_OFFSET, 10100, so the band start doubles as an entry id, as with
     * PCE_PINCHANGE_UNKNOWN.
     */
    public static final int PCE_PASSBOOK_UNKNOWN = PCE_PASSBOOK_OFFSET;
    
    /**
     * The first check id is the band start, 10200, and check ids reach 10290 with gaps, far inside
     * the band that ends at 10999.
     */
    public static final int PCE_CHECK_INSERTED_CHECKS                    = PCE_CHECK_OFFSET;
    public static final int PCE_CHECK_INSERT_CHECKS_TIMEOUT              = PCE_CHECK_OFFSET + 1;
    public static final int PCE_CHECK_NO_CHECKS                          = PCE_CHECK_OFFSET + 2;
    public static final int PCE_CHECK_CONFIRM_INSERTED                   = PCE_CHECK_OFFSET + 3;
    public static final int PCE_CHECK_METAL_DETECTED                     = PCE_CHECK_OFFSET + 4;
    public static final int PCE_CHECK_METAL_TAKEN_NOT_EMPTY              = PCE_CHECK_OFFSET + 5;
    public static final int PCE_CHECK_METAL_PRESENT                      = PCE_CHECK_OFFSET + 6;
    public static final int PCE_CHECK_METAL_NOT_TAKEN_TIMEOUT            = PCE_CHECK_OFFSET + 7;
    public static final int PCE_CHECK_METAL_SENSOR_BROKEN                = PCE_CHECK_OFFSET + 8;
    public static final int PCE_CHECK_METAL_DETECTED_DURING_RESTART      = PCE_CHECK_OFFSET + 9;
    public static final int PCE_CHECK_METAL_TAKEN_EMPTY                  = PCE_CHECK_OFFSET + 10;
    public static final int PCE_CHECK_METAL_NOT_TAKEN                    = PCE_CHECK_OFFSET + 11;
    public static final int PCE_CHECK_METAL_TAKEN_ERROR                  = PCE_CHECK_OFFSET + 12;
    public static final int PCE_CHECK_HEIGHT_DETECTED                    = PCE_CHECK_OFFSET + 13;
    public static final int PCE_CHECK_TO_MANY_CHECKS                     = PCE_CHECK_OFFSET + 14;
    public static final int PCE_CHECK_HEIGHT_FIXED                       = PCE_CHECK_OFFSET + 15;
    public static final int PCE_CHECK_HEIGHT_SENSOR_BROKEN               = PCE_CHECK_OFFSET + 16;
    public static final int PCE_CHECK_HEIGHT_SENSOR_COVERED_DURING_RESTART    = PCE_CHECK_OFFSET + 17;
    public static final int PCE_CHECK_HEIGHT_TIMEOUT                     = PCE_CHECK_OFFSET + 18;
    public static final int PCE_CHECK_HEIGHT_TAKEN_EMPTY                 = PCE_CHECK_OFFSET + 19;
    public static final int PCE_CHECK_HEIGHT_TAKEN_NOT_EMPTY             = PCE_CHECK_OFFSET + 20;
    public static final int PCE_CHECK_HEIGHT_NOT_TAKEN                   = PCE_CHECK_OFFSET + 21;
    public static final int PCE_CHECK_HEIGHT_TAKEN_ERROR                 = PCE_CHECK_OFFSET + 22;
    public static final int PCE_CHECK_HEIGHT_PRESENT                     = PCE_CHECK_OFFSET + 23;
    public static final int PCE_CHECK_IDENTIFIER_CHECK_ERROR             = PCE_CHECK_OFFSET + 24;
    public static final int PCE_CHECK_IDENTIFIER_CHECKS                  = PCE_CHECK_OFFSET + 28;
    public static final int PCE_CHECK_DISMISSED_CHECKS                   = PCE_CHECK_OFFSET + 30;
    public static final int PCE_CHECK_ROLLBACK_NO_CHECKS                 = PCE_CHECK_OFFSET + 31;
    public static final int PCE_CHECK_PRESENT_ERROR                      = PCE_CHECK_OFFSET + 32;
    public static final int PCE_CHECK_PRESENTED                          = PCE_CHECK_OFFSET + 33;
    public static final int PCE_CHECK_TAKEN                              = PCE_CHECK_OFFSET + 34;
    public static final int PCE_CHECK_PRESENT_TO_CLEAN                   = PCE_CHECK_OFFSET + 35;
    public static final int PCE_CHECK_CONFIRMS_REMOVAL                   = PCE_CHECK_OFFSET + 36;
    public static final int PCE_CHECK_NON_SEPARATEABLE_CHECKS            = PCE_CHECK_OFFSET + 37;
    
    /**
     * Input tray ids are 10243 to 10250 and output tray ids 10253 to 10260.
     */
    public static final int PCE_CHECK_INPUT_TRAY_OPENED_CHECKS           = PCE_CHECK_OFFSET + 43;
    public static final int PCE_CHECK_INPUT_TRAY_CLOSED_CHECKS           = PCE_CHECK_OFFSET + 44;
    public static final int PCE_CHECK_INPUT_TRAY_EMPTY                   = PCE_CHECK_OFFSET + 45;
    public static final int PCE_CHECK_INPUT_TRAY_NOT_EMPTY               = PCE_CHECK_OFFSET + 46;
    public static final int PCE_CHECK_INPUT_TRAY_TIMEOUT_NOT_EMPTY       = PCE_CHECK_OFFSET + 47;
    public static final int PCE_CHECK_INPUT_TRAY_TIMEOUT_EMPTY           = PCE_CHECK_OFFSET + 48;
    public static final int PCE_CHECK_INPUT_TRAY_OPEN_ERROR_CHECKS       = PCE_CHECK_OFFSET + 49;
    public static final int PCE_CHECK_INPUT_TRAY_CLOSE_ERROR_CHECKS      = PCE_CHECK_OFFSET + 50;
    
    public static final int PCE_CHECK_OUTPUT_TRAY_OPENED                 = PCE_CHECK_OFFSET + 53;
    public static final int PCE_CHECK_OUTPUT_TRAY_CLOSED                 = PCE_CHECK_OFFSET + 54;
    public static final int PCE_CHECK_OUTPUT_TRAY_OPEN_ERROR             = PCE_CHECK_OFFSET + 55;
    public static final int PCE_CHECK_OUTPUT_TRAY_CLOSE_ERROR            = PCE_CHECK_OFFSET + 56;
    public static final int PCE_CHECK_OUTPUT_TRAY_EMPTY                  = PCE_CHECK_OFFSET + 57;
    public static final int PCE_CHECK_OUTPUT_TRAY_NOT_EMPTY              = PCE_CHECK_OFFSET + 58;
    public static final int PCE_CHECK_OUTPUT_TRAY_TIMEOUT_NOT_EMPTY      = PCE_CHECK_OFFSET + 59;
    public static final int PCE_CHECK_OUTPUT_TRAY_TIMEOUT_EMPTY          = PCE_CHECK_OFFSET + 60;

    public static final int PCE_CHECK_RETRACTED_CHECKS                   = PCE_CHECK_OFFSET + 67;
    public static final int PCE_CHECK_CANCELED                           = PCE_CHECK_OFFSET + 68;
    public static final int PCE_CHECK_ROLLBACK_CHECKS                    = PCE_CHECK_OFFSET + 69;
    public static final int PCE_CHECK_TAKEN_BEFORE_RETRACT               = PCE_CHECK_OFFSET + 71;
    public static final int PCE_CHECK_RETRACT_ERROR                      = PCE_CHECK_OFFSET + 72;
    public static final int PCE_CHECK_RETRACT_MAX_REACHED                = PCE_CHECK_OFFSET + 73;
    public static final int PCE_CHECK_INSERT_NEXT_ITEMS                  = PCE_CHECK_OFFSET + 75;
    public static final int PCE_CHECK_INSERT_CHECKS_RESULT               = PCE_CHECK_OFFSET + 76;
    public static final int PCE_CHECK_CHECK_CHECKS_RESULT                = PCE_CHECK_OFFSET + 77;
    public static final int PCE_CHECK_SELECT_RESULT                      = PCE_CHECK_OFFSET + 78;
    public static final int PCE_CHECK_PURPOSE_RESULT                     = PCE_CHECK_OFFSET + 79;
    public static final int PCE_CHECK_SAFE_RESULT                        = PCE_CHECK_OFFSET + 80;
    public static final int PCE_CHECK_ROLLBACK_RESULT_CHECKS             = PCE_CHECK_OFFSET + 81;
    public static final int PCE_CHECK_ROLLEDBACK_CHECKS                  = PCE_CHECK_OFFSET + 82;
    public static final int PCE_CHECK_RETRACT_RESULT                     = PCE_CHECK_OFFSET + 84;
    /**
     * This is 10288, and the repair entries below are 10289 and 10290.
     */
    public static final int PCE_CHECK_CHECKS_DISTRIBUTION_INFOS          = PCE_CHECK_OFFSET + 88;     // Infoobjekt beim Dispense-Problem von Checks
    public static final int PCE_CHECK_REPAIR_HANDLER_STARTED             = PCE_CHECK_OFFSET + 89;  // Reparatur Transaktion gestartet
    public static final int PCE_CHECK_REPAIR_HANDLER_FINISHED            = PCE_CHECK_OFFSET + 90;  // Reparatur Transaktion beendet
        
    /**
     * The account overview ids are 12001 and 12002. The band start 12000 carries no constant here.
     */
    public static final int PCE_ACCOUNT_OVERVIEW_FUNCTION_SELECTED             = PCE_ACCOUNT_OVERVIEW_PRODUCT_OFFSET + 1; // Kontostandsanzeige als Auswahl durchgeführt
    public static final int PCE_ACCOUNT_OVERVIEW_RESULT                        = PCE_ACCOUNT_OVERVIEW_PRODUCT_OFFSET + 2; // Ergebnis Kontostandsanzeige
    
    /**
     * Barcode ids start at the band start, 12300, and run to 12304.
     */
    public static final int PCE_BARCODE_READ_START                             = PCE_BARCODE_OFFSET + 0; // Barcode Read gestartet 
    public static final int PCE_BARCODE_DEVICE_ERROR                           = PCE_BARCODE_OFFSET + 1; // Barcodegeräte Error
    public static final int PCE_BARCODE_READ_TIMEOUT                           = PCE_BARCODE_OFFSET + 2; // Barcodegeräte Timeout
    public static final int PCE_BARCODE_READ_ERROR                             = PCE_BARCODE_OFFSET + 3; // Barcodegeräte Lesefehler
    public static final int PCE_BARCODE_READ_SUCCESS                           = PCE_BARCODE_OFFSET + 4; // Barcodegeräte Read Sucessfull
    
    /**
     * This is 12400, the band start. No product start follows PCE_SHOP_OFFSET, so this band has no
     * upper limit set here.
     */
    public static final int PCE_SHOP_ACTION                                    = PCE_SHOP_OFFSET + 0;
        
        
    /**
     * This is a fixed 640000, independent of every offset above, so no change to those offsets
     * reaches these ids.
     */
    public static final int PCE_FONET_MESSAGES_OFFSET 	                          = 640000;         // Block für alle CashProcessing-Msgs des FONet-Clients
    /**
     * A leading zero makes a Java integer literal octal. 000 is still 0, so cash-in shares 640000
     * with PCE_FONET_MESSAGES_OFFSET, but an addend written in this style as 010 would mean 8, not
     * 10.
     */
    public static final int PCE_FONET_CASHIN_OFFSET    	                          = PCE_FONET_MESSAGES_OFFSET + 000;
    /**
     * This is 640500, which gives cash-in 640000 to 640499.
     */
    public static final int PCE_FONET_CASHOUT_OFFSET   	                          = PCE_FONET_MESSAGES_OFFSET + 500;
    /**
     * The receipt entries are 640501 and 640502.
     */
    public static final int PCE_FONET_CASHOUT_RECEIPT_PRINTED                     = PCE_FONET_CASHOUT_OFFSET + 1; // Drucken des Belegs erfolgreich
    public static final int PCE_FONET_CASHOUT_RECEIPT_NOT_PRINTED                 = PCE_FONET_CASHOUT_OFFSET + 2; // Drucken des Belegs nicht erfolgreich
    /**
     * This is 640507, followed by 640508, 640513 and 640514. Offsets 3 to 6 and 9 to 12 above
     * PCE_FONET_CASHOUT_OFFSET carry no constant here.
     */
    public static final int PCE_FONET_CASHOUT_CONFIRMS_REMOVAL_COINS              = PCE_FONET_CASHOUT_OFFSET + 7;
    public static final int PCE_FONET_CASHOUT_CONFIRMS_REMOVAL_NOTES              = PCE_FONET_CASHOUT_OFFSET + 8;
    public static final int PCE_FONET_CASHOUT_CONFIRMS_REMOVAL_NOTES_AND_COINS    = PCE_FONET_CASHOUT_OFFSET + 13;
    public static final int PCE_FONET_CASHOUT_CONFIRMS_REMOVAL_NOTHING            = PCE_FONET_CASHOUT_OFFSET + 14;
    
}
