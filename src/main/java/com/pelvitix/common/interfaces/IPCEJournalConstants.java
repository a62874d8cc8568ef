/*
 * Holds only String constants and declares no methods, so other classes either qualify each name
 * with the interface or implement the interface to use the names bare. The constants fall into
 * families by prefix: unprefixed tag names, CMD_ command names, EVT_ event names, METHOD_ method
 * names and TRX_ transaction names, after a version-control string. Every field is a compile-time
 * constant, so its value is copied into each class that refers to it, and a changed value reaches
 * only the classes that are recompiled. Some values are shared by two constants, so a value read
 * back cannot always be traced to a single constant.
 */
package com.pelvitix.common.interfaces;

/**
 *  $RCSfile: src/com/pelvitix/common/interfaces/IPCEJournalConstants.java $
 *  $Revision: 1.92 $
 *  $Date: 2009/05/04 09:26:57CEST $
 *
 *  This interface contains the definition of the basic constants used by tags within the PCE
 *  events.
 */
public interface IPCEJournalConstants
{
	/**
	 *  RCS Version Control
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) " +
																									 "$RCSfile: " +
																									 "src/com/pelvitix/common/interfaces/" +
																									 "IPCEJournalConstants.java $, " +
																									 "$Revision: " +
																									 "1.92 $, $Date: " +
																									 "2009/05/04 09:26:57CEST $";
	
	/**
	 * Interface fields are public, static and final whether or not they say so, so the modifiers
	 * written on each line change nothing. String.equals is case-sensitive, so "AccessClass" and
	 * "accessClass" would count as different tags.
	 */
	public static final String ACCESS_CLASS = "AccessClass";
	/**
	 * Values do not always spell out the constant name. This one is "AcctInfo", ACCOUNT_NUMBER is
	 * "AcctNumber" and ACCOUNT_TYPE is "AcctType", while ACCOUNT_LIST and ACCOUNT_OWNER write
	 * "Account" in full. When searching journal text, search for the value, not the constant name.
	 */
	public static final String ACCOUNT_INFORMATION = "AcctInfo";
	public static final String ACCOUNT_LIST = "AccountList"; 
	public static final String ACCOUNT_NUMBER = "AcctNumber";
	public static final String ACCOUNT_OWNER = "AccountOwner";
	public static final String ACCOUNT_TYPE = "AcctType";
	public static final String ACCOUNTING_PERIOD_ITEM = "AccountingPeriodItem";
	public static final String ACCOUNTING_PERIOD_MARK = "AccountingPeriodMark";
	public static final String ACCOUNTING_STATE = "AccountingState";
	public static final String ACTION_ADDRESS = "ActionAddr";
	public static final String ACTION_CODE = "ActionCode";
	public static final String ACTION_DATE_TIME = "ActionDateTime";
	public static final String ACTION_SOURCE = "ActionSource";
	public static final String ACTION_SUBTYPE = "ActionSubtype";
	public static final String ACTION_TYPE = "ActionType";
	public static final String ADDITIONAL_ACCOUNT_DATA = "AddAcctData";
	public static final String ADDITIONAL_INFO = "AdditionalInfo";
	public static final String ALARM_INDICATOR = "Alarm";
	/**
	 * The foreign-currency variants here, and those of DISPENSED_AMOUNT and REQUESTED_AMOUNT,
	 * append "InForeignCurrency" to the base value. For example, "AlternateAmount" becomes
	 * "AlternateAmountInForeignCurrency", so the base value is a prefix of its variant.
	 */
	public static final String ALTERNATE_AMOUNT = "AlternateAmount";
	public static final String ALTERNATE_AMOUNT_IN_FOREIGN_CURRENCY = "AlternateAmountInForeignCurrency";
	/**
	 * "AlternateAmount" is also a prefix of "AlternateAmountGreater" and of its foreign-currency
	 * form, so a prefix test on ALTERNATE_AMOUNT matches all four tags in this block. Compare
	 * whole values to pick one of them.
	 */
	public static final String ALTERNATE_AMOUNT_GREATER = "AlternateAmountGreater";
	public static final String ALTERNATE_AMOUNT_GREATER_IN_FOREIGN_CURRENCY = "AlternateAmountGreaterInForeignCurrency";
	public static final String AMOUNT = "Amount";
	public static final String APPLICATION = "Application";
	public static final String ASSISTED_SERVICE_DATA = "AssistedServiceData";
	/**
	 * The value "AzRef" is shortened well beyond the constant name, so trace this tag by its
	 * value.
	 */
	public static final String AUTHORIZATION_REF = "AzRef";
	public static final String BALANCE_AMOUNT = "BalanceAmount";
	public static final String BALANCE_AMOUNT_INCLUDING_PENDING_TRANSACTIONS = "BalanceAmountIncludingPendingTransactions";
	/**
	 * BIC, like IBAN and SWIFT further down, uses an all-capital value equal to its constant name.
	 */
	public static final String BIC = "BIC";
	public static final String BOOKING_STATE = "BookingState";
	/**
	 * Singular and plural values here differ only by a trailing "s", as they also do for
	 * CASH_ACCOUNT_NUMBER(S), CARD_DATA_ELEMENT(S), PARAMETER(S) and MEDIA_STATE(S). A prefix test
	 * on "BookingState" matches both, so compare whole values.
	 */
	public static final String BOOKING_STATES = "BookingStates";
	public static final String CANCEL_REASON = "CancelReason";
	public static final String CAR_AMOUNT = "CarAmount";
	public static final String CARD_ACCOUNT = "CardAccount";
	public static final String CARD_DATA = "CardData";
	public static final String CARD_DATA_ELEMENT = "CardDataElement";
	/**
	 * The value is the bare word "Fields", without the prefix that CARD_DATA_ELEMENT and
	 * CARD_DATA_ELEMENTS carry, so nothing in the string itself ties it to card data elements.
	 */
	public static final String CARD_DATA_ELEMENT_FIELDS = "Fields";
	public static final String CARD_DATA_ELEMENTS = "CardDataElements";
	public static final String CARD_HANDLING_INDICATOR = "CardHandlingIndicator";
	public static final String CARD_HW_STATE = "CardHwState";
	public static final String CARD_NUMBER = "CardNumber";
	public static final String CARD_RETAIN_REASON = "CardRetainReason";
	public static final String CARD_SEQUENCE_NUMBER = "CardSequenceNumber";
	public static final String CARD_UPDATE_STATE = "CardUpdateState";
	public static final String CARD_VALIDATION_STATE = "CardValidationState";
	public static final String CASH_ACCOUNT_NUMBER = "CashAccountNumber";
	public static final String CASH_ACCOUNT_NUMBERS = "CashAccountNumbers";
	public static final String CASH_TYPE = "CashType";
	public static final String CASHFLOW_DIRECTION = "CashFlowDirection";
	public static final String CASHIN_AMOUNT_LIST = "CashInAmountList";
	public static final String CASHIN_LIMIT = "CashInLimit";
	public static final String CASHOUT_AMOUNT_LIST = "CashOutAmountList";
	public static final String CASS_CHANGE_INDICATOR = "CassChangeIndicator";
	/**
	 * Holds "CassCountListData", the same string as CASS_COUNT_LIST_DATA two constants below. The
	 * two are therefore interchangeable wherever only the value is compared.
	 */
	public static final String CASS_CONTENT_LIST = "CassCountListData";
	/**
	 * "CassCountData" is a distinct value from the list form "CassCountListData".
	 * NEW_CASS_COUNT_LIST, OLD_CASS_COUNT_LIST and OLD_SERVER_CASS_COUNT_LIST use yet other
	 * values, each ending in "CassCountList".
	 */
	public static final String CASS_COUNT_DATA = "CassCountData";
	public static final String CASS_COUNT_LIST_DATA = "CassCountListData";
	public static final String CASS_NUMBER = "CassNumber";
	public static final String CASS_STATE = "CassState";
	public static final String CASS_TYPE = "CassType";
	public static final String CHAINED = "Chained";
	public static final String CHECK_BRANDING_DATA = "CheckBrandingData";
	public static final String CHECK_INFO = "CheckInfo";
	public static final String CHECK_INFO_LIST = "CheckInfoList";
	public static final String CHECK_VALIDATION_STATE = "CheckValidationState";
	public static final String CHIP_DATA = "ChipData";
	public static final String CLOSE_TYPE = "CloseType";

	/**
	 * Each value in the CMD_ group ends in "Command" except two. CMD_JOURNAL_EXPORT holds
	 * "JournalExport", and CMD_OPEN_SESSION holds "OpenCommandSession", where "Command" sits in
	 * the middle. CMD_INSTALLED_SOFTWARE_INQUIRY, placed after YEAR, also belongs to this group
	 * and ends in "Command".
	 */
	public static final String CMD_ACCOUNTING_PERIOD_CHANGES_INQUIRY = "AccountingPeriodChangesInquiryCommand";
	public static final String CMD_ACCOUNTING_PERIOD_DATA_INQUIRY = "AccountingPeriodDataInquiryCommand";
	public static final String CMD_ACTIVATE_DISPATCHER_PORT = "ActivateDispatcherPortCommand";
	public static final String CMD_ACTIVATE_TRACE = "ActivateTraceCommand";
	public static final String CMD_CASS_COUNTER_INQUIRY = "CassCounterInquiryCommand";
	public static final String CMD_CHANGE_ACCOUNTING_PERIOD = "ChangeAccountingPeriodCommand";
	public static final String CMD_CHANGE_SERVER_URL = "ChangeServerUrlCommand";
	/**
	 * CMD_CLEARING and CMD_INITATE_CLEARING both hold "ClearingCommand", so a command read back
	 * under that value cannot be traced to one of the two constants.
	 */
	public static final String CMD_CLEARING = "ClearingCommand";
	public static final String CMD_CLOSE = "CloseCommand";
	public static final String CMD_CLOSE_SESSION = "CloseSessionCommand";
	public static final String CMD_DEACTIVATE_DISPATCHER_PORT = "DeactivateDispatcherPortCommand";
	public static final String CMD_DISABLE_DEVICES = "DisableDevicesCommand";
	public static final String CMD_DISABLE_TRANSACTIONS = "DisableTransactionsCommand";
	public static final String CMD_EIS_STATE_INQUIRY = "EisStateInquiryCommand";
	public static final String CMD_ENABLE_DEVICES = "EnableDevicesCommand";
	public static final String CMD_ENABLE_TRANSACTIONS = "EnableTransactionsCommand";
	public static final String CMD_FILE_INQUIRY = "FileInquiryCommand";
	public static final String CMD_INITATE_CLEARING = "ClearingCommand";
	public static final String CMD_JOURNAL_EXPORT = "JournalExport";
	public static final String CMD_OPEN = "OpenCommand";
	public static final String CMD_RAISE_ALARM = "RaiseAlarmCommand";
	public static final String CMD_REMOVE_RESTRICTIONS = "RemoveRestrictionsCommand";
	public static final String CMD_RESET_MASTER_DATA_CACHE = "ResetMasterDataCacheCommand";
	public static final String CMD_RETAINED_CARDS_INQUIRY = "RetainedCardsInquiryCommand";
	public static final String CMD_RETAINED_DOCUMENTS_INQUIRY = "RetainedDocumentsInquiryCommand";
	public static final String CMD_RETAINED_SCANNED_FORMS_INQUIRY = "RetainedScannedFormsInquiryCommand";
	public static final String CMD_SET_COMPONENT_OFFLINE = "SetComponentOfflineCommand";
	public static final String CMD_SET_COMPONENT_ONLINE = "SetComponentOnlineCommand";
	/**
	 * The value writes "Datetime" with a lowercase t, unlike DATE_TIME's "DateTime". The two
	 * strings differ under case-sensitive comparison.
	 */
	public static final String CMD_SET_DATETIME = "SetDatetimeCommand";
	public static final String CMD_SET_OPT_ONLINE_TIME = "SetOptOnlineTimeCommand";
	public static final String CMD_SET_RESTRICTIONS = "SetRestrictionsCommand";
	public static final String CMD_SHUTDOWN = "ShutdownCommand";
	public static final String CMD_SOFTWARE_UPDATE = "SoftwareUpdateCommand";
	public static final String CMD_START_CLIENT_COMM_TRACE = "StartClientCommTraceCommand";
	public static final String CMD_START_SOP = "StartSopCommand";
	public static final String CMD_STOP_CLIENT_COMM_TRACE = "StopClientCommTraceCommand";
	public static final String CMD_WORKSTATION_STATE_INQUIRY = "WorkstationStateInquiryCommand";
	/**
	 * CMD_OPEN's value "OpenCommand" is a prefix of this value "OpenCommandSession". A prefix test
	 * on CMD_OPEN would therefore also match this command, so compare whole values.
	 */
	public static final String CMD_OPEN_SESSION = "OpenCommandSession";
	public static final String COMMAND = "Command";
	public static final String COMMAND_MODE = "CommandMode";
	/**
	 * The value "ComponentTransactionDataCollection" is COMPONENT_TRN_DATA's
	 * "ComponentTransactionData" with "Collection" appended, so the shorter value is a prefix of
	 * this one.
	 */
	public static final String COMONENT_TRANSACTION_DATA_COLLECTION = "ComponentTransactionDataCollection";
	public static final String COMPONENT = "Component";
	public static final String COMPONENT_ID = "ComponentId";
	public static final String COMPONENT_STATE = "ComponentState";
	public static final String COMPONENT_TRN_DATA = "ComponentTransactionData";
	public static final String CONNECTED_DEVICES = "ConnectedDevices";
	public static final String CONSUMER_GROUP = "ConsumerGroup";
	public static final String COUNTER = "Counter";
	public static final String COUNTERFEIT_COUNT = "CounterfeitCount";
	public static final String CURRENCY_CODE = "CurrencyCode";
	public static final String CURRENT_COMPONENT_ID = "CurrentComponentId";
	public static final String CUSTOM_DATA = "CustomData";
  public static final String CUSTOMER_ID = "CustId";
	public static final String DATA = "Data";
	public static final String DATE_TIME = "DateTime";
	public static final String DATE_TIME_ORIGIN = "DateTimeOrigin";
	/**
	 * DAY, HOUR, MINUTE, MONTH, SECOND and YEAR each hold one capitalised word. They are values
	 * separate from DATE_TIME "DateTime", TIME "Time", ISO_DATE "ISODate" and ISO_TIME "ISOTime".
	 */
	public static final String DAY = "Day";
	public static final String DELTA_COUNT = "DeltaCount";
	public static final String DENOMINATION = "Denom";
	

	public static final String DEPOSIT_AMOUNT = "DepositAmount";
	public static final String DEVICE = "Device";
	public static final String DEVICE_INFO = "DeviceInfo";
	public static final String DEVICE_INFO_LIST = "DeviceInfoList";
	public static final String DEVICE_SET = "DeviceSet";
	public static final String DEVICES = "Devices";
	public static final String DISABLED_TRANSACTIONS = "DisabledTransactions";
	public static final String DISP_COUNT = "DispCount";
	public static final String DISP_TO_CONSUMER_COUNT = "DispToConsumerCount";
	public static final String DISPENSED_AMOUNT = "DispensedAmount";
	public static final String DISPENSED_AMOUNT_IN_FOREIGN_CURRENCY = "DispensedAmountInForeignCurrency";
	public static final String DISPO_MARK = "DispoMark";
	public static final String DOC_TYPE = "DocType";
	public static final String DOCUMENT_COUNTER = "DocumentCounter";
	/**
	 * DOCUMENT_SEPARATOR and EMPTY further down are the one-character strings "#" and "-", not
	 * capitalised words like the tag values around them.
	 */
	public static final String DOCUMENT_SEPARATOR = "#";
	public static final String EIS_ID = "EISId";
	public static final String EIS_STATE = "EisState";
	public static final String EIS_TRN_DATA = "EisTrnData";
	/**
	 * EIS_TRN_DATA_ENTRY and ENTRY both hold "Entry", so either constant yields the same tag text.
	 * Only where the value sits can tell the two apart.
	 */
	public static final String EIS_TRN_DATA_ENTRY = "Entry";
	public static final String EMPTY = "-";
	public static final String EMV_DATA = "EmvData";
	public static final String ENTRY = "Entry";
	public static final String ENUMERATION = "Enumeration";
	public static final String EPP_RESPONSE_CODE = "EppResponseCode";
	public static final String ERROR_CODE = "ErrCode";
	public static final String ERROR_FIELD = "ErrField";
	/**
	 * Every EVT_ value ends in "Event". The WS values begin with "WS" and the gateway values with
	 * "Gateway". For example, "GatewayStateChangedEvent" and "GatewayCommStateChangedEvent" differ
	 * only by "Comm".
	 */
	public static final String EVT_COMPONENT_ERROR = "ComponentErrorEvent";
	public static final String EVT_COMPONENT_STATE_CHANGED = "ComponentStateChangedEvent";
	public static final String EVT_COMPONENT_BINCARDGROUPIMPORT = "ComponentBINCardGroupImportEvent";
	public static final String EVT_GATEWAY_COMM_STATE_CHANGED = "GatewayCommStateChangedEvent";
	public static final String EVT_GATEWAY_ERROR = "GatewayErrorEvent";
	public static final String EVT_GATEWAY_STATE_CHANGED = "GatewayStateChangedEvent";
	public static final String EVT_GATEWAY_THRESHOLD = "GatewayThresholdEvent";
	public static final String EVT_NODE_EXCHANGERATEUPDATED = "NodeExchangeRateUpdatedEvent";
	public static final String EVT_NODE_INFO = "NodeInfoEvent";
	public static final String EVT_VENDOR_DEVICE_INFO = "VendorDeviceInfoEvent";
	public static final String EVT_WS_BALANCE = "WSBalanceEvent";
	public static final String EVT_WS_COUNTERS_CHANGED = "WSCountersChangedEvent";
	public static final String EVT_WS_ERROR = "WSErrorEvent";
	public static final String EVT_WS_INFO = "WSInfoEvent";
	public static final String EVT_WS_SECURITY = "WSSecurityEvent";
	public static final String EVT_WS_STATE_CHANGED = "WSStateChangedEvent";
	public static final String EXCHANGE_RATE = "ExchangeRate";
	public static final String EXPIRY_DATE = "ExpiryDate";
	/**
	 * Response codes use two abbreviations: this value is "ExtRsCode" while RESPONSE_CODE is
	 * "RspCode", so "ExtRspCode" would match neither. EPP_RESPONSE_CODE and
	 * VENDOR_EPP_RESPONSE_CODE spell "ResponseCode" in full.
	 */
	public static final String EXTENDED_RESPONSE_CODE = "ExtRsCode";
	public static final String EXTENDED_STATE = "ExtState";
	public static final String FEE_AMOUNT = "FeeAmount";
	public static final String FILE = "File";
	public static final String FINAL_CALL_INDICATOR = "FinalCallIndicator";
	public static final String FIRE_AND_FORGET = "FireAndForget";
	/**
	 * FIRST_TRANSACTION and LAST_TRANSACTION abbreviate the word as "Trx". TRANSACTION_MARK,
	 * _NUMBER, _SET, _STAMP, _STATE and _STEP_NUMBER use "Trn" instead, and TRANSACTION_COUNT and
	 * TRANSACTION_DATA spell "Transaction" out.
	 */
	public static final String FIRST_TRANSACTION = "FirstTrx";
	public static final String FORCED_OFFLINE = "ForcedOffline";
	public static final String FRACTION = "Fraction";
  public static final String GATEWAY_ID = "GatewayId";
	public static final String GATEWAY_STATE = "GatewayState";
	/**
	 * GELDKARTE_DATA writes "Geldkarte" with a lowercase k, while TRX_GELDKARTE holds "GeldKarte".
	 * Case-sensitive comparison treats the two spellings as different.
	 */
	public static final String GELDKARTE_DATA = "GeldkarteData";
	public static final String GENERATION = "Generation";
	public static final String GENERATOR = "Generator";
	public static final String GENERATOR_TYPE = "GeneratorType";
	public static final String GROUP_RELEVANT_ELEMENT = "GroupRelevantElement";
	public static final String HINWEIS = "Hinweis";
	public static final String HINWEISE = "Hinweise";
	public static final String HOST_CASH_BACK_AMOUNT = "HostCashBackAmount";
	public static final String HOST_STATE = "HostState";
	public static final String HOST_SUM_AMOUNT = "HostSumAmount";
	public static final String HOUR = "Hour";
	public static final String HSM_ID = "HsmId";
	public static final String IBAN = "IBAN";
	public static final String ID = "ID";
	public static final String INITIATOR = "Initiator";
	public static final String INSTITUTE_NAME = "InstituteName";
	/**
	 * The value capitalises the C in "InterChangeControl", which the constant name does not show.
	 */
	public static final String INTERCHANGE_CONTROL = "InterChangeControl";
	public static final String IP_ADDRESS = "IPAddress";
	/**
	 * All ISO_ values begin with "ISO". Constant names such as ISO_CETDATETIME and ISO_POSNUMBER
	 * run words together, while their values are "ISOCETDateTime" and "ISOPosNumber".
	 */
	public static final String ISO_AUTHORIZATION_ID = "ISOAuthorizationId";
	public static final String ISO_CETDATETIME = "ISOCETDateTime";
	public static final String ISO_CONDITION_CODE = "ISOConditionCode";
	public static final String ISO_DATE = "ISODate";
	public static final String ISO_ISSUER_CHARGE = "ISOIssuerCharge";
	public static final String ISO_POSNUMBER = "ISOPosNumber";
	public static final String ISO_REQUEST = "ISORequest";
	public static final String ISO_RETURNCODE = "ISOReturnCode";
	public static final String ISO_TIME = "ISOTime";
	public static final String ISO_TRANSACTION_CONTEXT = "ISOTransactionContext";
	public static final String ISO_TRANSACTION_STAMP = "ISOTransactionStamp";
	public static final String ISO_WORKSTATION = "ISOWorkstation";
	public static final String ITEM_MIXED_USED = "ItemMixedUsed";
	public static final String JOURNAL_DATA = "JournalData";
	public static final String JOURNAL_DATE = "JournalDate";
	public static final String JOURNAL_ENTRY_TYPE = "JournalEntryType";
	public static final String JOURNAL_TRANSACTION_DATA = "JournalTrnData";
	public static final String JOURNAL_VO = "JournalVo";
  /**
   * "Journal" is a prefix of the JOURNAL_DATA, JOURNAL_DATE, JOURNAL_ENTRY_TYPE,
   * JOURNAL_TRANSACTION_DATA, JOURNAL_VO and CMD_JOURNAL_EXPORT values. Only an exact comparison
   * singles this tag out.
   */
  public static final String JOURNALIZE = "Journal";
	public static final String KEY = "Key";
  public static final String KVV = "Kvv";
	public static final String LANGUAGE_ID = "LanguageId";
	public static final String LAR_AMOUNT = "LarAmount";
	public static final String LAST_TRANSACTION = "LastTrx";
	public static final String LAYER = "Layer";
	public static final String LEVEL = "Level";
	/**
	 * Count tags abbreviate the level, as in "L1Count" to "L4Count", while amount tags spell it
	 * out, as in "Level2Amount" to "Level4Amount". There is a level-one count but no level-one
	 * amount constant.
	 */
	public static final String LEVEL1_COUNT = "L1Count";
	public static final String LEVEL2_AMOUNT = "Level2Amount";
	public static final String LEVEL2_COUNT = "L2Count";
	public static final String LEVEL3_AMOUNT = "Level3Amount";
	public static final String LEVEL3_COUNT = "L3Count";
	public static final String LEVEL4_AMOUNT = "Level4Amount";
	public static final String LEVEL4_COUNT = "L4Count";
	public static final String MEDIA_STATE = "MediaState";
  /**
   * The value starts with a lowercase m, "messageId", unlike MESSAGE_TYPE's "MessageType". Outside
   * the METHOD_ group, NOF_DECPLACES "nofDecPlaces" is the only other value with a lowercase
   * start.
   */
  public static final String MESSAGE_ID = "messageId";
	public static final String MESSAGE_TYPE = "MessageType";
	/**
	 * METHOD_ values are lower camel case, unlike the capitalised tag values, while METHOD_NAME
	 * "Method" follows the capitalised pattern. Each finalize value has an authorize value with
	 * the same suffix, but "authorizeAmount" has no finalize partner.
	 */
	public static final String METHOD_ADD_CHECK = "addCheck";
	public static final String METHOD_AUTHORIZE = "authorize";
	public static final String METHOD_AUTHORIZE_AMOUNT = "authorizeAmount";
	public static final String METHOD_AUTHORIZE_CHANGE = "authorizeChange";
	public static final String METHOD_AUTHORIZE_CREATE = "authorizeCreate";
	public static final String METHOD_AUTHORIZE_DELETE = "authorizeDelete";
	public static final String METHOD_AUTHORIZE_INFO = "authorizeInfo";
	public static final String METHOD_AUTHORIZE_PENDING_CHANGES = "authorizePendingChanges";
	public static final String METHOD_AUTHORIZE_SUSPENSION = "authorizeSuspension";
	public static final String METHOD_CHECK_PIN = "checkPin";
	public static final String METHOD_DELETE_CHECK = "deleteCheck";
	public static final String METHOD_FETCH_DETAILS = "fetchDetails";
	public static final String METHOD_FINALIZE = "finalize";
	public static final String METHOD_FINALIZE_CHANGE = "finalizeChange";
	public static final String METHOD_FINALIZE_CREATE = "finalizeCreate";
	public static final String METHOD_FINALIZE_DELETE = "finalizeDelete";
	public static final String METHOD_FINALIZE_INFO = "finalizeInfo";
	public static final String METHOD_FINALIZE_PENDING_CHANGES = "finalizePendingChanges";
	public static final String METHOD_FINALIZE_SUSPENSION = "finalizeSuspension";
	public static final String METHOD_GET_CRITERIA = "getCriteria";
	public static final String METHOD_GET_INSTITUTES = "getInstitutes";
	public static final String METHOD_INFO = "info";
	public static final String METHOD_LOGIN = "login";
	public static final String METHOD_LOGOUT = "logout";
	public static final String METHOD_NAME = "Method";
	public static final String METHOD_PREPARE = "prepare";
	public static final String METHOD_PROCESS = "process";
	public static final String METHOD_RELOGIN = "reLogin";
	public static final String METHOD_SELECT_SOURCE = "selectSource";
	public static final String METHOD_SELECT_TARGET = "selectTarget";
	public static final String METHOD_SET_USER_AMOUNT = "setUserAmount";
	public static final String METHOD_UPDATE_CHECK = "updateCheck";
	public static final String METHOD_VALIDATE_AMOUNT = "validateAmount";
	public static final String METHOD_VALIDATE_CHECKS = "validateChecks";
	public static final String MICR = "MICR";
	public static final String MINUTE = "Minute";
	public static final String MM_DEVICE_OPERATIONAL = "MmDeviceOperational";
	public static final String MM_QUALITY = "MmQuality";
	public static final String MONTH = "Month";
	public static final String NAME = "Name";
	public static final String NEW_CARD_DATA_ELEMENT = "NewCardDataElement";
	public static final String NEW_CARD_DATA_ELEMENTS = "NewCardDataElements";
	public static final String NEW_CASS_COUNT_LIST = "NewCassCountList";
	public static final String NODE = "Node";
	public static final String NODE_ID = "NodeId";
	public static final String NODE_TYPE = "NodeType";
	/**
	 * Values in the NOF_ and NUMBER_OF_ constants start with "Nof", except "nofDecPlaces".
	 * NUMBER_OF_ERRORS is "NofErrors" and NUMBER_OF_DELETED_ITEMS is "NofDelItems", while
	 * NOF_CASHIN_OPS and NOF_CASHOUT_OPS spell "Operations" out.
	 */
	public static final String NOF_ACCOUNTS = "NofAccounts";
	public static final String NOF_CASHIN_OPS = "NofCashInOperations";
	public static final String NOF_CASHOUT_OPS = "NofCashOutOperations";	
	public static final String NOF_DECPLACES = "nofDecPlaces";
	public static final String NUMBER_OF_ERRORS = "NofErrors";
	public static final String NUMBER_OF_ITEMS = "NofItems";
	public static final String NUMBER_OF_DELETED_ITEMS = "NofDelItems";
	/**
	 * OLD_ values add "Old" in front of a matching value: "OldExchangeRate" matches EXCHANGE_RATE
	 * and "OldWorkstationState" matches WORKSTATION_STATE. OLD_CASS_COUNT_LIST instead replaces
	 * the "New" of NEW_CASS_COUNT_LIST.
	 */
	public static final String OLD_CASS_COUNT_LIST = "OldCassCountList";
	public static final String OLD_EXCHANGE_RATE = "OldExchangeRate";
	public static final String OLD_SERVER_CASS_COUNT_LIST = "OldServerCassCountList";
	public static final String OLD_WORKSTATION_STATE = "OldWorkstationState";
	public static final String ORDER_ID = "OrderId";
	public static final String ORIGINAL_PIN_TRY_COUNTER = "OriginalPinTryCounter";
	public static final String PARAMETER = "Parameter";
	public static final String PARAMETERS = "Parameters";
	public static final String PAYMENT_ID = "PaymentId";
  public static final String PAYMENT_RESULT = "PaymentResult";
	/**
	 * PERSON_ values write the part after "Person" as one word with only its first letter
	 * capitalised, as in "PersonFirstname" and "PersonStreetnumber". PHONE_NUMBER outside this
	 * group is "PhoneNumber".
	 */
	public static final String PERSON = "Person";
	public static final String PERSON_FIRSTNAME = "PersonFirstname";
	public static final String PERSON_PHONENUMBER = "PersonPhonenumber";
	public static final String PERSON_POSTCODE = "PersonPostcode";
	public static final String PERSON_STREET = "PersonStreet";
	public static final String PERSON_STREETNUMBER = "PersonStreetnumber";
	public static final String PERSON_SURNAME = "PersonSurname";
	public static final String PERSON_TOWN = "PersonTown";
	public static final String PHONE_NUMBER = "PhoneNumber";
	public static final String PIN_CHECK_DATA = "PinCheckData";
	/**
	 * "PinTryCounter" is a prefix of PIN_TRY_COUNTER_TRX_START's value "PinTryCounterTrxStart",
	 * which is itself a prefix of PIN_TRY_COUNTER_TRX_END's value. These three must be compared
	 * whole.
	 */
	public static final String PIN_TRY_COUNTER = "PinTryCounter";
	public static final String PIN_TRY_COUNTER_TRX_END = "PinTryCounterTrxStartEnd";
	public static final String PIN_TRY_COUNTER_TRX_START = "PinTryCounterTrxStart";
	/**
	 * POSTDATED_REMITTANCE, STANDING_ORDER and TRANSFER_TEMPLATE, with their SEPA forms, hold the
	 * same strings as their TRX_ counterparts. One string thus serves both as a tag and as a
	 * transaction name.
	 */
	public static final String POSTDATED_REMITTANCE = "PostdatedRemittance";
	public static final String POSTDATED_REMITTANCE_SEPA = "PostdatedRemittanceSEPA";
	public static final String PROCESSING_CODE = "ProcessingCode";
	public static final String PROVIDER = "Provider";
  public static final String PROVIDER_INFO = "ProviderInfo";
	public static final String REASON = "Reason";
	public static final String RECEIVER_NAME = "ReceiverName";
	public static final String REFERENCE_CURRENCY_CODE = "ReferenceCurrencyCode";
	public static final String REFUSE_DEBIT_DATA = "RefuseDebitData";
	public static final String REQUEST = "Request";
	public static final String REQUESTED_AMOUNT = "RequestedAmount";
	public static final String REQUESTED_AMOUNT_IN_FOREIGN_CURRENCY = "RequestedAmountInForeignCurrency";
	public static final String REQUESTED_CASH_BACK_AMOUNT = "RequestedCashBackAmount";
	public static final String RESEND_DATA = "ResendData";
	public static final String RESPONSE = "Response";
	public static final String RESPONSE_CODE = "RspCode";
	public static final String RESTRICTION_SET = "RestrictionSet";
	public static final String RESTRICTIONS = "Restrictions";
	public static final String RETAINED_CARDS = "RetainedCards";
	public static final String RETAINED_DOCUMENTS = "RetainedDocuments";
	public static final String RETAINED_SCANNED_FORMS = "RetainedScannedForms";
	public static final String RETRY_COUNTER = "RetryCounter";
	public static final String ROUTING_CODE = "RoutingCode";
	public static final String SECOND = "Second";
	public static final String SENDER_NAME = "SenderName";
	public static final String SEQUENCE_NUMBER = "SequenceNumber";
	/**
	 * "SequentualNumber" is a different string from SEQUENCE_NUMBER's "SequenceNumber", so the two
	 * constants are not interchangeable.
	 */
	public static final String SEQUENTUAL_NUMBER = "SequentualNumber";
	public static final String SERVER = "Server";
	/**
	 * Transaction stamps come in four values: "TrnStamp", "ServerTrnStamp", "ClientTrnStamp" and
	 * "ISOTransactionStamp". A suffix test on TRANSACTION_STAMP's "TrnStamp" matches the first
	 * three but not the ISO one.
	 */
	public static final String SERVER_TRANSACTION_STAMP = "ServerTrnStamp";
  public static final String CLIENT_TRANSACTION_STAMP = "ClientTrnStamp";
  public static final String SERVICE_CODE = "ServiceCode";
	public static final String SESSION_CONTEXT = "SessionContext";
	/**
	 * SHUTDOWN_MODE holds "ShutDownMode" with a capital D, while SHUTDOWN_TYPE holds
	 * "ShutdownType". The constant names hide this difference.
	 */
	public static final String SHUTDOWN_MODE = "ShutDownMode";
  public static final String SHUTDOWN_TYPE = "ShutdownType";
	public static final String SI_TRANSACTION_DATA = "SITransactionData";
	public static final String SINGLE_EUROPEAN_PAYMENT_ORDER = "SingleEuropeanPaymentOrder";
	public static final String SINGLE_PAYMENT_ORDER = "SinglePaymentOrder";
	public static final String SOURCE_ACCOUNT = "SourceAccount";
  public static final String SOURCE_ADDRESS = "SourceAddress";
	public static final String STANDING_ORDER = "StandingOrder";
	public static final String STANDING_ORDER_SEPA = "StandingOrderSEPA";
	public static final String START_OF_PERIOD = "StartOfPeriod";
  /**
   * START_DATE and END_DATE are values separate from START_OF_PERIOD "StartOfPeriod" and from
   * DATE_TIME "DateTime".
   */
  public static final String START_DATE = "StartDate";
  public static final String END_DATE = "EndDate";
	public static final String STATE = "State";
	public static final String SUB_DEVICE = "SubDevice";
	public static final String SWIFT = "SWIFT";
	public static final String TARGET_ACCOUNT = "TargetAccount";
	public static final String TARGET_ADDRESS = "TargetAddress";
	public static final String TECHNOLOGY = "Technology";
	/**
	 * The value is the three-letter "TVR", much shorter than the constant name.
	 */
	public static final String TERMINAL_VERIFICATION_RESULTS = "TVR";
	public static final String THRESHOLD_REASON = "ThresholdReason";
	public static final String THRESHOLD_STATE = "ThresholdState";
	public static final String TIME = "Time";
	/**
	 * TOT_COUNT is "TotCount" while TOT_SAFE_COUNT is "TotalSafeCount". The TOT_ prefix in a
	 * constant name therefore does not tell how the value is spelled.
	 */
	public static final String TOT_COUNT = "TotCount";
	public static final String TOT_SAFE_COUNT = "TotalSafeCount";
	public static final String TOTAL_AMOUNT = "TotalAmount";
	public static final String TOTALS = "Totals";
	public static final String TRANSACTION = "Transaction";
	public static final String TRANSACTION_COUNT = "TransactionCount";
	public static final String TRANSACTION_DATA = "TransactionData";
	public static final String TRANSACTION_MARK = "TrnMark";
	public static final String TRANSACTION_NUMBER = "TrnNumber";
	public static final String TRANSACTION_SET = "TrnSet";
	public static final String TRANSACTION_STAMP = "TrnStamp";
	public static final String TRANSACTION_STATE = "TrnState";
	public static final String TRANSACTION_STEP_NUMBER = "TrnStepNumber";
	public static final String TRANSFER_AMOUNT = "TransferAmount";
	public static final String TRANSFER_TEMPLATE = "TransferTemplate";
	public static final String TRANSFER_TEMPLATE_SEPA = "TransferTemplateSEPA";

	/**
	 * TRX_ values are bare names with no suffix, unlike the CMD_ and EVT_ groups, and several
	 * equal tag constants above. TRX_ACCOUNT_MOVEMENT_DETAILS holds the singular
	 * "AccountMovementDetail", and "AccountMovement" is a prefix of it.
	 */
	public static final String TRX_ACCOUNT_MOVEMENT = "AccountMovement";
	public static final String TRX_ACCOUNT_MOVEMENT_DETAILS = "AccountMovementDetail";
	public static final String TRX_ACCOUNT_OVERVIEW = "AccountOverview";
	public static final String TRX_ACCOUNT_SELECTION = "AccountSelection";
	public static final String TRX_ARRANGE_APPOINTMENT = "ArrangeAppointment";
	public static final String TRX_ASSISTED_CASHIN = "AssistedCashIn";
	public static final String TRX_ASSISTED_WITHDRAWAL = "AssistedWithdrawal";
	public static final String TRX_CASH_IN = "CashIn";
  public static final String TRX_CHECK_DEPOSIT = "CheckDeposit";
	public static final String TRX_CHECK_IN = "CheckIn";
	public static final String TRX_CUSTOMER_MESSAGE = "CustomerMessage";
	public static final String TRX_DELETE_NOTIFICATION = "DeleteNotification";
	public static final String TRX_ENVELOPE_DEPOSIT = "EnvelopeDeposit";
	public static final String TRX_EXEMPTION_ORDER = "ExemptionOrder";
	public static final String TRX_FBZ = "FBZ";
	public static final String TRX_GELDKARTE = "GeldKarte";
	public static final String TRX_INIT_WORKSTATION = "InitWorkstation";
	public static final String TRX_INSTITUTE_SEARCH = "InstituteSearch";
	public static final String TRX_INVALID_PIN = "InvalidPin";
	/**
	 * TRX_ISO_ values begin with "ISO". Four of them extend a plain TRX_ value: AccountOverview,
	 * InvalidPin, LoadPrepaid and Withdrawal.
	 */
	public static final String TRX_ISO_ACCOUNT_OVERVIEW = "ISOAccountOverview";
	public static final String TRX_ISO_ECDEBIT = "ISOECDebit";
  public static final String TRX_ISO_INVALIDPIN = "ISOInvalidPin";
  public static final String TRX_ISO_LOADGK = "ISOLoadGK";
  public static final String TRX_ISO_LOADPREPAID = "ISOLoadPrepaid";
	public static final String TRX_ISO_WITHDRAWAL = "ISOWithdrawal";
	public static final String TRX_LOAD_PREPAID = "LoadPrepaid";
	public static final String TRX_LOGIN = "Login";
	public static final String TRX_LOGOUT = "Logout";
  public static final String TRX_OPT = "Opt";
	public static final String TRX_ORDER_CARD = "OrderCard";
	public static final String TRX_PASSBOOK_DISPENSE = "PassbookDispense";
	public static final String TRX_PASSBOOK_PRINT = "PassbookPrint";
  public static final String TRX_PAYMENT = "Payment";
	public static final String TRX_PAYMENT_INFO = "PaymentInfo";
	public static final String TRX_PAYMENT_NOTIFICATION = "PaymentNotification";
	public static final String TRX_PIN_CHANGE = "PinChange";
	public static final String TRX_PIN_CHECK = "PinCheck";
	public static final String TRX_POSTDATED_REMITTANCE = "PostdatedRemittance";
	public static final String TRX_POSTDATED_REMITTANCE_SEPA = "PostdatedRemittanceSEPA";
	public static final String TRX_REFUSE_DEBIT = "RefuseDebit";
	/**
	 * These three keep the TRX_ prefix, but their values start with "TransactionRelevant" or
	 * "TrnRelevant" rather than naming a transaction. The retry counter value ends in
	 * RETRY_COUNTER's "RetryCounter".
	 */
	public static final String TRX_RELEVANT_CARD_DATA_ELEMENT = "TransactionRelevantCardDataElement";
	public static final String TRX_RELEVANT_ELEMENT_NAME = "TrnRelevantElementName";
	public static final String TRX_RELEVANT_RETRY_COUNTER = "TransactionRelevantRetryCounter";
	public static final String TRX_RELOGIN = "ReLogin";
	public static final String TRX_RESEND = "Resend";
	public static final String TRX_RKL = "Rkl";
	public static final String TRX_SECURITIES_PORTFOLIO_INFORMATION = "SecuritiesPortfolioInformation";
	public static final String TRX_STANDING_ORDER = "StandingOrder";
	public static final String TRX_STANDING_ORDER_SEPA = "StandingOrderSEPA";
	public static final String TRX_STATEMENT_PRINT = "StatementPrint";
	/**
	 * "Transfer" is a prefix of "TransferEurope", "TransferSEPA", "TransferTemplate",
	 * "TransferTemplateSEPA" and TRANSFER_AMOUNT's "TransferAmount", so match it by equality.
	 */
	public static final String TRX_TRANSFER = "Transfer";
	public static final String TRX_TRANSFER_EUROPE = "TransferEurope";
	public static final String TRX_TRANSFER_SEPA = "TransferSEPA";
	public static final String TRX_TRANSFER_TEMPLATE = "TransferTemplate";
	public static final String TRX_TRANSFER_TEMPLATE_SEPA = "TransferTemplateSEPA";
	public static final String TRX_WITHDRAWAL = "Withdrawal";

	public static final String TSA_NUMBER = "TSANumber";
	public static final String TYPE = "Type";
	public static final String UNAVAILABLE_DEVICES = "UnavailableDevices";
	public static final String UNSOLITICED_OFFLINE = "UnsoliticedOffline";
	public static final String URL = "URL";
	public static final String USAGE_TEXT = "UsageText";
	public static final String USER_NAME = "UserName";
	/**
	 * The value capitalises all of "UTC" in "UTCOffset", which the run-together constant name does
	 * not show.
	 */
	public static final String UTCOFFSET = "UTCOffset";
	public static final String VALUE = "Value";
	/**
	 * VENDOR_EPP_RESPONSE_CODE prefixes EPP_RESPONSE_CODE's value with "Vendor".
	 * VENDOR_DEVICE_INFO and VENDOR_DEVICE_INFO_LIST do the same for DEVICE_INFO and
	 * DEVICE_INFO_LIST.
	 */
	public static final String VENDOR_EPP_RESPONSE_CODE = "VendorEppResponseCode";
	public static final String VENDOR_DEVICE_INFO = "VendorDeviceInfo";
	public static final String VENDOR_DEVICE_INFO_LIST = "VendorDeviceInfoList";
	public static final String VENDOR_ID = "VendorId";
	public static final String WORKSTATION = "Workstation";
  /**
   * Each WORKSTATION_ value starts with WORKSTATION's "Workstation". WORKSTATION_ROUTINGCODE ends
   * in ROUTING_CODE's "RoutingCode", and OLD_WORKSTATION_STATE ends in WORKSTATION_STATE's value.
   */
  public static final String WORKSTATION_ID = "WorkstationId";
  public static final String WORKSTATION_LOCATION = "WorkstationLocation";
  public static final String WORKSTATION_ROUTINGCODE = "WorkstationRoutingCode";
	public static final String WORKSTATION_STATE = "WorkstationState";
  /**
   * Both this value and ORIGINAL_PIN_TRY_COUNTER end with "PinTryCounter", so a suffix test on
   * PIN_TRY_COUNTER's value matches all three.
   */
  public static final String WRONG_PIN_TRY_COUNTER = "WrongPinTryCounter";  
  public static final String YEAR = "Year";
  
  /**
   * This constant belongs with the CMD_ group by its value and ends in "Command". The names are
   * not kept in one sorted list, so search for an existing value before adding a constant: the
   * compiler accepts two constants with the same value.
   */
  public static final String CMD_INSTALLED_SOFTWARE_INQUIRY = "InstalledSoftwareInquiryCommand";
  
  /**
   * "SecureJournal" ends with JOURNALIZE's value "Journal", so a prefix test on "Journal" does not
   * match it but a suffix test does.
   */
  public static final String SECURE_JOURNAL = "SecureJournal";
  
  /**
   * MEDIA_STATES is the plural of MEDIA_STATE's "MediaState" and is placed apart from it. The two
   * differ only by the final s.
   */
  public static final String MEDIA_STATES = "MediaStates";
  
  /** tag name covering the time span of a command until some event or error arrives */
  public static final String DURATION = "Duration";
}
