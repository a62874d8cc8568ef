/*
 * Holds only constants, grouped in nested final classes, for EMV card transactions: default euro
 * currency values, field lengths, mode and result codes, property-key strings for EMV tags,
 * journal keys and authorization response codes. Nothing here runs, so the only contract is the
 * values themselves. The int, byte and String fields are compile-time constants, so Java copies
 * their values into every class that refers to them, and changing one needs those classes
 * recompiled. The tag key strings recur with identical values across Tags and the grouped
 * TerminalTags, CardTags and TransactionTags, so the same tag reached through any of these classes
 * yields the same key.
 */
package com.pelvitix.common.interfaces;

/**
 * Fields declared directly in an interface are implicitly public static final, and nested classes
 * are implicitly public static, so every value is reachable as IPCEEmvDefinitions.Name.Field
 * without an instance.
 */
public interface IPCEEmvDefinitions {
    String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/interfaces/IPCEEmvDefinitions.java $";

    /**
     * Holds the same four digits as DEFAULT_CURRENCY_CODE_EUR, packed two per byte: 0x09 gives the
     * digits 0 and 9 and 0x78 gives 7 and 8, which together read "0978", so the two forms must be
     * changed together.
     */
    byte[] DEFAULT_CURRENCY_CODE_EUR_BIN = {0x09, 0x78};
    String DEFAULT_CURRENCY_CODE_EUR = "0978";
    String DEFAULT_CURRENCY_EUR = "EUR";
    /**
     * An exponent of 2 puts two digits after the decimal point, so a minor-unit value of 1250 read
     * with it means 12.50.
     */
    int DEFAULT_CURRENCY_EXP_EUR = 2;
    /**
     * Plain fixed lengths: none is computed from another, so each must be changed on its own.
     */
    int LENGTH_PROP_BMP55 = 273;
    int LENGTH_PROP_TAG_9F02 = 6;
    int LENGTH_PROP_TAG_81 = 4;
    int LENGTH_PROP_TAG_9F40 = 5;

    /**
     * Holds the identifier as a string of digits rather than as bytes.
     */
    final class ApplicationID {
        public static final String ZKA = "D27600002547410100";
    }

    /**
     * The values step by 0x10 in the high nibble and leave the low nibble zero; UNSPECIFIED is 0,
     * so a byte left at its default value matches it.
     */
    final class AccountType {
        public static final byte UNSPECIFIED = (byte) 0x00;
        public static final byte SAVINGS = (byte) 0x10;
        public static final byte CHECQUE_DEBIT = (byte) 0x20;
        public static final byte CREDIT = (byte) 0x30;
    }

    /**
     * NONE is -1 rather than 0, so an int left at its default value reads as MAGSTRIPE, and code
     * that means no mode has to assign NONE explicitly.
     */
    final class EmvMode {
        public static final int NONE = -1;
        public static final int MAGSTRIPE = 0;
        public static final int CHIP = 1;
        public static final int FALLBACK = 2;
        public static final int CHIP_INTL = 3;
    }

    /**
     * Zero is PIN_ENTRY_OK, so an int left at its default value matches a successful entry rather
     * than a missing one.
     */
    final class PinEnterResult {
        public static final int PIN_ENTRY_OK = 0;
        public static final int PIN_ENTRY_NOT_POSSIBLE = 1;
        public static final int PIN_NOT_ENTERED = 2;
        public static final int PIN_ENTRY_BYPASSED = 3;
    }

    /**
     * Each mode is a one-element byte array rather than a scalar, so a match against another array
     * needs a content comparison such as Arrays.equals, since == only compares identity.
     */
    final class PosEntryMode {
        public static final byte[] FALLBACK = new byte[]{0x50};
        public static final byte[] CHIP_CAPABLE_READER = new byte[]{0x05};
        public static final byte[] NON_CHIP_READER = new byte[]{0x02};
    }

    /**
     * CHIPCARD to CARDHOLDER run 1 to 4 after NONE at 0; SPECIAL is -1, whose byte pattern 0xFF
     * reads as 255 when masked with 0xFF.
     */
    final class ErrorProtocolTrigger {
        public static final byte NONE = 0;
        public static final byte CHIPCARD = 1;
        public static final byte TERMINAL = 2;
        public static final byte AUTHORIZATION_SYSTEM = 3;
        public static final byte CARDHOLDER = 4;
        public static final byte SPECIAL = -1;
    }

    /**
     * UNDEFINED is 0, so an int left at its default value reads as undefined.
     */
    final class TransactionType {
        public static final int UNDEFINED = 0;
        public static final int NATIONAL = 1;
        public static final int INTERNATIONAL = 2;
    }

    /**
     * Each value is the prefix EMVDEBITCREDIT_PROP_TAG_ followed by the tag's hex name, for
     * example TAG_9F02 maps to "EMVDEBITCREDIT_PROP_TAG_9F02"; the values are property keys, not
     * the tag bytes themselves.
     */
    final class Tags {
        public static final String TAG_50 = "EMVDEBITCREDIT_PROP_TAG_50";
        public static final String TAG_57 = "EMVDEBITCREDIT_PROP_TAG_57";
        public static final String TAG_5A = "EMVDEBITCREDIT_PROP_TAG_5A";
        public static final String TAG_5F28 = "EMVDEBITCREDIT_PROP_TAG_5F28";
        public static final String TAG_5F57 = "EMVDEBITCREDIT_PROP_TAG_5F57";
        public static final String TAG_71 = "EMVDEBITCREDIT_PROP_TAG_71";
        public static final String TAG_72 = "EMVDEBITCREDIT_PROP_TAG_72";
        public static final String TAG_81 = "EMVDEBITCREDIT_PROP_TAG_81";
        public static final String TAG_82 = "EMVDEBITCREDIT_PROP_TAG_82";
        public static final String TAG_84 = "EMVDEBITCREDIT_PROP_TAG_84";
        public static final String TAG_8A = "EMVDEBITCREDIT_PROP_TAG_8A";
        public static final String TAG_8C = "EMVDEBITCREDIT_PROP_TAG_8C";
        public static final String TAG_8D = "EMVDEBITCREDIT_PROP_TAG_8D";
        public static final String TAG_91 = "EMVDEBITCREDIT_PROP_TAG_91";
        public static final String TAG_95 = "EMVDEBITCREDIT_PROP_TAG_95";
        public static final String TAG_9A = "EMVDEBITCREDIT_PROP_TAG_9A";
        public static final String TAG_9B = "EMVDEBITCREDIT_PROP_TAG_9B";
        public static final String TAG_9C = "EMVDEBITCREDIT_PROP_TAG_9C";
        public static final String TAG_5F24 = "EMVDEBITCREDIT_PROP_TAG_5F24";
        public static final String TAG_5F2A = "EMVDEBITCREDIT_PROP_TAG_5F2A";
        public static final String TAG_5F34 = "EMVDEBITCREDIT_PROP_TAG_5F34";
        public static final String TAG_5F36 = "EMVDEBITCREDIT_PROP_TAG_5F36";
        public static final String TAG_9F02 = "EMVDEBITCREDIT_PROP_TAG_9F02";
        public static final String TAG_9F03 = "EMVDEBITCREDIT_PROP_TAG_9F03";
        public static final String TAG_9F06 = "EMVDEBITCREDIT_PROP_TAG_9F06";
        public static final String TAG_9F09 = "EMVDEBITCREDIT_PROP_TAG_9F09";
        public static final String TAG_9F10 = "EMVDEBITCREDIT_PROP_TAG_9F10";
        public static final String TAG_9F16 = "EMVDEBITCREDIT_PROP_TAG_9F16";
        public static final String TAG_9F1A = "EMVDEBITCREDIT_PROP_TAG_9F1A";
        public static final String TAG_9F1C = "EMVDEBITCREDIT_PROP_TAG_9F1C";
        public static final String TAG_9F1E = "EMVDEBITCREDIT_PROP_TAG_9F1E";
        public static final String TAG_9F21 = "EMVDEBITCREDIT_PROP_TAG_9F21";
        public static final String TAG_9F26 = "EMVDEBITCREDIT_PROP_TAG_9F26";
        public static final String TAG_9F27 = "EMVDEBITCREDIT_PROP_TAG_9F27";
        public static final String TAG_9F33 = "EMVDEBITCREDIT_PROP_TAG_9F33";
        public static final String TAG_9F34 = "EMVDEBITCREDIT_PROP_TAG_9F34";
        public static final String TAG_9F35 = "EMVDEBITCREDIT_PROP_TAG_9F35";
        public static final String TAG_9F36 = "EMVDEBITCREDIT_PROP_TAG_9F36";
        public static final String TAG_9F37 = "EMVDEBITCREDIT_PROP_TAG_9F37";
        public static final String TAG_9F39 = "EMVDEBITCREDIT_PROP_TAG_9F39";
        public static final String TAG_9F3A = "EMVDEBITCREDIT_PROP_TAG_9F3A";
        public static final String TAG_9F3C = "EMVDEBITCREDIT_PROP_TAG_9F3C";
        public static final String TAG_9F3D = "EMVDEBITCREDIT_PROP_TAG_9F3D";
        public static final String TAG_9F40 = "EMVDEBITCREDIT_PROP_TAG_9F40";
        public static final String TAG_9F41 = "EMVDEBITCREDIT_PROP_TAG_9F41";
        public static final String TAG_9F53 = "EMVDEBITCREDIT_PROP_TAG_9F53";
        public static final String TAG_C0 = "EMVDEBITCREDIT_PROP_TAG_C0";
    }

    /**
     * Repeats some of the keys in Tags with identical strings, so either class yields the same
     * key; the groups overlap, as TAG_9F09 also appears in CardTags and TAG_9F16 in
     * TransactionTags.
     */
    final class TerminalTags {
        public static final String TAG_9F09 = "EMVDEBITCREDIT_PROP_TAG_9F09";
        public static final String TAG_9F16 = "EMVDEBITCREDIT_PROP_TAG_9F16";
        public static final String TAG_9F1A = "EMVDEBITCREDIT_PROP_TAG_9F1A";
        public static final String TAG_9F1C = "EMVDEBITCREDIT_PROP_TAG_9F1C";
        public static final String TAG_9F1E = "EMVDEBITCREDIT_PROP_TAG_9F1E";
        public static final String TAG_9F33 = "EMVDEBITCREDIT_PROP_TAG_9F33";
        public static final String TAG_9F35 = "EMVDEBITCREDIT_PROP_TAG_9F35";
        public static final String TAG_9F3C = "EMVDEBITCREDIT_PROP_TAG_9F3C";
        public static final String TAG_9F3D = "EMVDEBITCREDIT_PROP_TAG_9F3D";
        public static final String TAG_9F40 = "EMVDEBITCREDIT_PROP_TAG_9F40";
        public static final String TAG_9F53 = "EMVDEBITCREDIT_PROP_TAG_9F53";
    }

    /**
     * Same strings as the matching entries in Tags, so a key from this class and one from Tags
     * address the same property.
     */
    final class CardTags {
        public static final String TAG_50 = "EMVDEBITCREDIT_PROP_TAG_50";
        public static final String TAG_57 = "EMVDEBITCREDIT_PROP_TAG_57";
        public static final String TAG_5A = "EMVDEBITCREDIT_PROP_TAG_5A";
        public static final String TAG_5F28 = "EMVDEBITCREDIT_PROP_TAG_5F28";
        public static final String TAG_82 = "EMVDEBITCREDIT_PROP_TAG_82";
        public static final String TAG_84 = "EMVDEBITCREDIT_PROP_TAG_84";
        public static final String TAG_8C = "EMVDEBITCREDIT_PROP_TAG_8C";
        public static final String TAG_8D = "EMVDEBITCREDIT_PROP_TAG_8D";
        public static final String TAG_5F24 = "EMVDEBITCREDIT_PROP_TAG_5F24";
        public static final String TAG_5F34 = "EMVDEBITCREDIT_PROP_TAG_5F34";
        public static final String TAG_9F06 = "EMVDEBITCREDIT_PROP_TAG_9F06";
        public static final String TAG_9F09 = "EMVDEBITCREDIT_PROP_TAG_9F09";
        public static final String TAG_9F10 = "EMVDEBITCREDIT_PROP_TAG_9F10";
        public static final String TAG_9F26 = "EMVDEBITCREDIT_PROP_TAG_9F26";
        public static final String TAG_9F27 = "EMVDEBITCREDIT_PROP_TAG_9F27";
        public static final String TAG_9F36 = "EMVDEBITCREDIT_PROP_TAG_9F36";
        public static final String TAG_C0 = "EMVDEBITCREDIT_PROP_TAG_C0";
    }

    /**
     * Same strings as the matching entries in Tags; TAG_9F16 also appears in TerminalTags.
     */
    final class TransactionTags {
        public static final String TAG_71 = "EMVDEBITCREDIT_PROP_TAG_71";
        public static final String TAG_72 = "EMVDEBITCREDIT_PROP_TAG_72";
        public static final String TAG_81 = "EMVDEBITCREDIT_PROP_TAG_81";
        public static final String TAG_8A = "EMVDEBITCREDIT_PROP_TAG_8A";
        public static final String TAG_91 = "EMVDEBITCREDIT_PROP_TAG_91";
        public static final String TAG_95 = "EMVDEBITCREDIT_PROP_TAG_95";
        public static final String TAG_9A = "EMVDEBITCREDIT_PROP_TAG_9A";
        public static final String TAG_9B = "EMVDEBITCREDIT_PROP_TAG_9B";
        public static final String TAG_9C = "EMVDEBITCREDIT_PROP_TAG_9C";
        public static final String TAG_5F2A = "EMVDEBITCREDIT_PROP_TAG_5F2A";
        public static final String TAG_5F36 = "EMVDEBITCREDIT_PROP_TAG_5F36";
        public static final String TAG_5F57 = "EMVDEBITCREDIT_PROP_TAG_5F57";
        public static final String TAG_9F02 = "EMVDEBITCREDIT_PROP_TAG_9F02";
        public static final String TAG_9F03 = "EMVDEBITCREDIT_PROP_TAG_9F03";
        public static final String TAG_9F16 = "EMVDEBITCREDIT_PROP_TAG_9F16";
        public static final String TAG_9F21 = "EMVDEBITCREDIT_PROP_TAG_9F21";
        public static final String TAG_9F34 = "EMVDEBITCREDIT_PROP_TAG_9F34";
        public static final String TAG_9F37 = "EMVDEBITCREDIT_PROP_TAG_9F37";
        public static final String TAG_9F39 = "EMVDEBITCREDIT_PROP_TAG_9F39";
        public static final String TAG_9F41 = "EMVDEBITCREDIT_PROP_TAG_9F41";
    }

    /**
     * The keys follow no single prefix: some start with EMVDEBITCREDIT_PROP_, two with
     * EMVDC_REQUIRED_PROP_, and three have none, so no key can be built from another and each must
     * be used exactly as written.
     */
    final class Props {
        public static final String ISSUER_SCRIPTS_RESULT = "EMVDEBITCREDIT_PROP_ISSUER_SCRIPTS_RESULT";
        public static final String ISSUER_DATA = "EMVDC_REQUIRED_PROP_ISSUER_DATA";
        public static final String TERMINAL_NAME_LOCATION = "EMVDEBITCREDIT_PROP_TERMINAL_NAME_LOCATION";
        public static final String PIN_ENTER_RESULT = "EMVDC_REQUIRED_PROP_PIN_ENTER_RESULT";
        public static final String EMV_MODE = "EMV_MODE";
        public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE";
        public static final String ERROR_PROTOCOL = "ERROR_PROTOCOL";
    }

    /**
     * GOODS_SERVICES is 0 while UNDEFINED is 255, so zero marks a real type rather than an unset
     * one; all values fit in one unsigned byte, with 0x70 being 112 and 0x72 being 114.
     */
    final class Iso8583TxCode {
        public static final int TXTYPE_UNDEFINED = 255;
        public static final int TXTYPE_CASH = 1;
        public static final int TXTYPE_GOODS_SERVICES = 0;
        public static final int TXTYPE_CASHBACK = 9;
        public static final int TXTYPE_ZKA_PINCHANGE = 0x70;
        public static final int TXTYPE_ZKA_PINACTIVATION = 0x72;
    }

    final class JournalKeys {
        public static final int EMV_ZKA_JOURNAL_OFFSET = 7000; // offset to make the key values unique in journal

        /**
         * Each int key is the offset plus a running index, for example TVR_95 = 7000 + 10 = 7010;
         * the indices run 1 to 25 with no gaps, so TERMINAL_APPROVAL_NO is 7025, and changing the
         * offset shifts every key at once.
         */
        public static final int ERROR_PROTOCOL = EMV_ZKA_JOURNAL_OFFSET + 1;
        public static final int DF_NAME_9F06 = EMV_ZKA_JOURNAL_OFFSET + 2;
        public static final int APPLICATION_VERION_NUMBER_TERMINAL_9F09 = EMV_ZKA_JOURNAL_OFFSET + 3;
        public static final int APPLICATION_TRANSACTION_COUNTER_9F36 = EMV_ZKA_JOURNAL_OFFSET + 4;
        public static final int APPLICATION_CRYPTOGRAM_9F26 = EMV_ZKA_JOURNAL_OFFSET + 5;
        public static final int CRYPTOGRAM_INFORMATION_9F27 = EMV_ZKA_JOURNAL_OFFSET + 6;
        public static final int AIP_82 = EMV_ZKA_JOURNAL_OFFSET + 7;
        public static final int ISSUER_AUTHENTICATION_DATA_91 = EMV_ZKA_JOURNAL_OFFSET + 8;
        public static final int UNPREDICTABLE_NUMBER_9F37 = EMV_ZKA_JOURNAL_OFFSET + 9;
        public static final int TVR_95 = EMV_ZKA_JOURNAL_OFFSET + 10;
        public static final int TSI_9B = EMV_ZKA_JOURNAL_OFFSET + 11;
        public static final int CVM_RESULTS_9F34 = EMV_ZKA_JOURNAL_OFFSET + 12;
        public static final int ISSUER_SCRIPTS_RESULT = EMV_ZKA_JOURNAL_OFFSET + 13;
        public static final int ISSUER_RESULTCODE_8A = EMV_ZKA_JOURNAL_OFFSET + 14;
        public static final int TERMINAL_RESULTCODE_8A = EMV_ZKA_JOURNAL_OFFSET + 15;
        public static final int NO_RESULTCODE = EMV_ZKA_JOURNAL_OFFSET + 16;
        public static final int POS_ENTRYMODE_9F39 = EMV_ZKA_JOURNAL_OFFSET + 17;
        public static final int SERIALNUMBER_TERMINAL_9F1E = EMV_ZKA_JOURNAL_OFFSET + 18;
        public static final int TERMINAL_CAPABILITIES_9F33 = EMV_ZKA_JOURNAL_OFFSET + 19;
        public static final int TERMINAL_TYPE_9F35 = EMV_ZKA_JOURNAL_OFFSET + 20;
        public static final int TRACE_NUMBER_9F41 = EMV_ZKA_JOURNAL_OFFSET + 21;
        public static final int KARTENFOLGENUMMER_5F34 = EMV_ZKA_JOURNAL_OFFSET + 22;
        public static final int EXPIRY_DATE_APPLICATION_5F24 = EMV_ZKA_JOURNAL_OFFSET + 23;

        public static final int NO_RESULTCODE_8A = EMV_ZKA_JOURNAL_OFFSET + 24;
        public static final int TERMINAL_APPROVAL_NO = EMV_ZKA_JOURNAL_OFFSET + 25;

        /**
         * The remaining keys are strings, so they form a set separate from the int keys above and
         * do not depend on the offset.
         */
        public static final String TERMINAL_ERROR_PROTOCOL = "TERMINAL_ERROR_PROTOCOL";
        public static final String TERMINAL_ID = "TERMINAL_ID";
        public static final String TERMINAL_APPROVAL_NUMBER = "TERMINAL_APPROVAL_NUMBER";

        public static final String TRANSACTION_DATE_OF_WITHDRAWAL = "TRANSACTION_DATE_OF_WITHDRAWAL";
        public static final String TRANSACTION_TIME_OF_WITHDRAWAL = "TRANSACTION_TIME_OF_WITHDRAWAL";
        public static final String TRANSACTION_EURO_AMOUNT = "TRANSACTION_EURO_AMOUNT";

        public static final String CARD_PAN = "CARD_PAN";
        public static final String CARD_SEQUENCE_NUMBER = "CARD_SEQUENCE_NUMBER";
        public static final String CARD_EXPIRATION_DATE = "CARD_EXPIRATION_DATE";
        public static final String CARD_DLV = "CARD_DLV";
        public static final String CARD_FBZ = "CARD_FBZ";
        public static final String CARD_MM_RESULT = "CARD_MM_RESULT";

        public static final String ISO8583_AUTHORIZATION_FLAG = "ISO8583_AUTHORIZATION_FLAG";
        public static final String ISO8583_COMPUTER_ID = "ISO8583_COMPUTER_ID";
        public static final String ISO8583_TRACENUMBER = "ISO8583_TRACENUMBER";
        public static final String ISO8583_AC = "ISO8583_AC";

        public static final String SERVER_RESPONSE_CODE = "SERVER_RESPONSE_CODE";
    }

    final class AuthorizationCodes {
        /**
         * Each code is two ASCII bytes held in an array, not a constant value, so matching a
         * received code needs a content comparison rather than ==.
         */
        public static final byte[] TransactionOk = {48, 48};       //0x3030 "00"
        public static final byte[] OfflineDeclined = {90, 49};     //0x5A31 "Z1"
        public static final byte[] OnlineDeclined = {90, 51};      //0x5A33 "Z3"
    }

    /**
     * Constants for the result of an online authorization.
     */
    final class OnlineResult {
        /**
         * NONE is -1 so that 0 stays DECLINED, which means an int left at its default value reads
         * as a decline, not as no result.
         */
        public static final int NONE = -1;
        public static final int DECLINED = 0;
        public static final int ACCEPTED = 1;
        public static final int COMMUNICATION_ERROR = 2;
    }
}
