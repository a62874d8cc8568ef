package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.errorcodes.PCEConfigErrorCodes;
import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import uka.transport.BasicIO;
import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.UnmarshalStream;

public class PCECurrencyCode extends PCEObject
{

	/* PCE Version control entries */

	public  final static String  PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCECurrencyCode.java $, $Revision: 1.21 $, $Date: 2012/01/03 12:32:34CET $";

	/**
	 * Obtained during class initialization, before the static table below is built.
	 */
	private static IPCEContext context= PCEContextFactory.getContextForClass(PCECurrencyCode.class);

	private static final long serialVersionUID=7972300438229195727L;

	private String m_currencyCode= null;
	private int m_defaultFractionDigits= 0;
	private int m_numericCode= 0;
	/**
	 * Keyed by alphabetic code. The static block fills it, and initializeFromDB may add or replace
	 * entries.
	 */
	private static Map m_currencyDatabase= null;
	/**
	 * Keyed by Integer numeric code and filled only by the private constructor. It holds table and
	 * config entries, but never objects made by the public or stream constructors.
	 */
	private static Map m_ISO2CurrencyCodeMap = new HashMap();
	/**
	 * Set once by initializeFromDB, whether or not loading succeeded.
	 */
	private static boolean initializedFromDB = false;

	/** config owner under which the PCECurrencyCodes will be managed */
	private static final String CONFIG_OWNER = "Common.PCECommon.PCECurrencyCode";

	/** name of the Section of the PCECurrencyCodes */
	private static final String DEFAULT_SECTION = "DEFAULT_SECTION";

	/**
	 * Static initializers run in textual order, so context and both maps above already exist when
	 * this block runs. The private constructor writes into m_ISO2CurrencyCodeMap, which would
	 * still be null if its initializer were moved below this block.
	 */
	static
	{
		m_currencyDatabase= new HashMap();
                
                // obsolete currency codes
		m_currencyDatabase.put("ADF", new PCECurrencyCode("ADF", 0, 2)); //Andorran Franc
		m_currencyDatabase.put("ADP", new PCECurrencyCode("ADP", 20, 0)); //Andorran Peseta
		m_currencyDatabase.put("ATS", new PCECurrencyCode("ATS", 40, 2)); //Austrian Schilling
		m_currencyDatabase.put("BEF", new PCECurrencyCode("BEF", 56, 1)); //Belgian Franc
		m_currencyDatabase.put("CYP", new PCECurrencyCode("CYP", 196, 2)); //Cyprus Pound
		m_currencyDatabase.put("DEM", new PCECurrencyCode("DEM", 276, 2)); //Deutsche Mark
		m_currencyDatabase.put("EEK", new PCECurrencyCode("EEK", 233, 2)); //Kroon
		m_currencyDatabase.put("ESP", new PCECurrencyCode("ESP", 724, 0)); //Spanish Peseta
		m_currencyDatabase.put("FIM", new PCECurrencyCode("FIM", 246, 2)); //Markka
		m_currencyDatabase.put("FRF", new PCECurrencyCode("FRF", 250, 2)); //French Franc
		m_currencyDatabase.put("GRD", new PCECurrencyCode("GRD", 300, 0)); //Drachma
		m_currencyDatabase.put("IEP", new PCECurrencyCode("IEP", 372, 2)); //Irish Pound
		m_currencyDatabase.put("ITL", new PCECurrencyCode("ITL", 380, 0)); //Italian Lira
		m_currencyDatabase.put("LUF", new PCECurrencyCode("LUF", 442, 1)); //Luxembourg Franc
		m_currencyDatabase.put("MCF", new PCECurrencyCode("MCF", 0, 1)); //Monegasque Franc
		m_currencyDatabase.put("MAF", new PCECurrencyCode("MAF", 0, 0)); //Moroccan Franc
		m_currencyDatabase.put("MTL", new PCECurrencyCode("MTL", 470, 2)); //Maltese Lira
		m_currencyDatabase.put("NLG", new PCECurrencyCode("NLG", 528, 2)); //Netherlands Guilder
		m_currencyDatabase.put("PTE", new PCECurrencyCode("PTE", 620, 0)); //Portuguese Escudo
		m_currencyDatabase.put("SIT", new PCECurrencyCode("SIT", 705, 1)); //Tolar
		m_currencyDatabase.put("SKK", new PCECurrencyCode("SKK", 703, 1)); //Slovak Koruna
		m_currencyDatabase.put("SML", new PCECurrencyCode("SML", 0, 0)); //San Marino-Republic Lira
		m_currencyDatabase.put("VAL", new PCECurrencyCode("VAL", 0, 0)); //Vatican City-Republic Lira
		m_currencyDatabase.put("XEU", new PCECurrencyCode("XEU", 954, 0)); //European Currency Unit (E.C.U.)
		m_currencyDatabase.put("AFA", new PCECurrencyCode("AFA", 4, 0)); //Afghani
		m_currencyDatabase.put("AON", new PCECurrencyCode("AON", 24, 0)); //New Kwanza
		m_currencyDatabase.put("AOR", new PCECurrencyCode("AOR", 982, 0)); //Readjusted Kwanza
		m_currencyDatabase.put("ARL", new PCECurrencyCode("ARL", 0, 2)); //Peso Ley
		m_currencyDatabase.put("ARP", new PCECurrencyCode("ARP", 0, 2)); //Peso
		m_currencyDatabase.put("ARA", new PCECurrencyCode("ARA", 0, 2)); //Argentine Peso
		m_currencyDatabase.put("AZM", new PCECurrencyCode("AZM", 31, 0)); //Azerbaijanian Manat
		m_currencyDatabase.put("BGL", new PCECurrencyCode("BGL", 100, 2)); //Lev
		m_currencyDatabase.put("BOP", new PCECurrencyCode("BOP", 0, 2)); //Peso Boliviano
		m_currencyDatabase.put("BRB", new PCECurrencyCode("BRB", 0, 2)); //Cruzeiro
		m_currencyDatabase.put("BRC", new PCECurrencyCode("BRC", 0, 2)); //Cruzado
		m_currencyDatabase.put("BRE", new PCECurrencyCode("BRE", 0, 2));
		m_currencyDatabase.put("BRN", new PCECurrencyCode("BRN", 0, 2)); //Cruzado Novo
		m_currencyDatabase.put("BRR", new PCECurrencyCode("BRR", 0, 2)); //Cruzeiro
		m_currencyDatabase.put("CLE", new PCECurrencyCode("CLE", 0, 0)); //Escudo
		m_currencyDatabase.put("CSD", new PCECurrencyCode("CSD", 891, 2)); //Serbian Dinar
		m_currencyDatabase.put("CSK", new PCECurrencyCode("CSK", 200, 0)); //Czechoslovak Koruna
		m_currencyDatabase.put("DDM", new PCECurrencyCode("DDM", 278, 0)); // Mark
		m_currencyDatabase.put("ECS", new PCECurrencyCode("ECS", 218, 0)); // Sucre
		m_currencyDatabase.put("ECV", new PCECurrencyCode("ECV", 983, 0)); //Unidad de Valor Constante (UVC)
		m_currencyDatabase.put("GQE", new PCECurrencyCode("GQE", 0, 0)); //Ekwele
		m_currencyDatabase.put("ESA", new PCECurrencyCode("ESA", 996, 0)); //Spanish Peseta (account A)
		m_currencyDatabase.put("ESB", new PCECurrencyCode("ESB", 995, 0)); //Spanish Peseta (account B)
		m_currencyDatabase.put("GNE", new PCECurrencyCode("GNE", 0, 0)); //Syli
		m_currencyDatabase.put("GHC", new PCECurrencyCode("GHC", 288, 0)); //Cedi
		m_currencyDatabase.put("GWP", new PCECurrencyCode("GWP", 624, 0)); //Guinea-Bissau Peso
		m_currencyDatabase.put("ILP", new PCECurrencyCode("ILP", 0, 3)); //Lira
		m_currencyDatabase.put("ILR", new PCECurrencyCode("ILR", 0, 2)); //Sheqel
		m_currencyDatabase.put("ISJ", new PCECurrencyCode("ISJ", 0, 0)); //Old Krona
		m_currencyDatabase.put("LAJ", new PCECurrencyCode("LAJ", 0, 0)); //Pip
		m_currencyDatabase.put("MGF", new PCECurrencyCode("MGF", 450, 0)); //Malagasy Franc
		m_currencyDatabase.put("MKN", new PCECurrencyCode("MKN", 0, 0)); //Old Dinar
		m_currencyDatabase.put("MLF", new PCECurrencyCode("MLF", 0, 0)); //Mali Franc
		m_currencyDatabase.put("MVQ", new PCECurrencyCode("MVQ", 0, 0)); //Maldive Rupee
		m_currencyDatabase.put("MXP", new PCECurrencyCode("MXP", 0, 0)); //Old Peso (Mexico)
		m_currencyDatabase.put("MZM", new PCECurrencyCode("MZM", 508, 0)); //Metical
		m_currencyDatabase.put("NFD", new PCECurrencyCode("NFD", 0, 2)); //Norfolk Dollar
		m_currencyDatabase.put("PEH", new PCECurrencyCode("PEH", 0, 0)); //Old Sol
		m_currencyDatabase.put("PEI", new PCECurrencyCode("PEI", 0, 0)); //Inti
		m_currencyDatabase.put("PLZ", new PCECurrencyCode("PLZ", 616, 0)); //Old Zloty
		m_currencyDatabase.put("ROL", new PCECurrencyCode("ROL", 642, 0)); // Lei
		m_currencyDatabase.put("RUR", new PCECurrencyCode("RUR", 810, 0)); //Russian Ruble
		m_currencyDatabase.put("SDD", new PCECurrencyCode("SDD", 736, 0)); //Old Sudanese Dinar
		// Shares 736 with SDD above; because it is put later, this is the entry
		// getInstanceByNumericCode(736) returns.
		m_currencyDatabase.put("SDP", new PCECurrencyCode("SDP", 736, 0)); //Old Sudanese Pound
		m_currencyDatabase.put("SRG", new PCECurrencyCode("SRG", 740, 0)); //Surinam Guilder
		m_currencyDatabase.put("SUR", new PCECurrencyCode("SUR", 0, 0)); //Rouble
		m_currencyDatabase.put("SVC", new PCECurrencyCode("SVC", 222, 2)); //El Salvador Colon
		m_currencyDatabase.put("TJR", new PCECurrencyCode("TJR", 762, 0)); //Tajik Ruble
		m_currencyDatabase.put("TMM", new PCECurrencyCode("TMM", 795, 0)); //Manat
		m_currencyDatabase.put("TRL", new PCECurrencyCode("TRL", 792, 0)); //Old Turkish Lira
		m_currencyDatabase.put("UAK", new PCECurrencyCode("UAK", 804, 0)); //Karbovanet
		m_currencyDatabase.put("UGS", new PCECurrencyCode("UGS", 0, 0)); //Shilling
		m_currencyDatabase.put("UYN", new PCECurrencyCode("UYN", 0, 0)); //Old Peso Uruguayo
		m_currencyDatabase.put("VEB", new PCECurrencyCode("VEB", 862, 2)); //Bolivar
		m_currencyDatabase.put("XFO", new PCECurrencyCode("XFO", 0, 0)); //Gold-Franc
		m_currencyDatabase.put("YDD", new PCECurrencyCode("YDD", 720, 0)); //Yemeni Dinar
		m_currencyDatabase.put("YUD", new PCECurrencyCode("YUD", 0, 2)); //New Dinar
		m_currencyDatabase.put("YUN", new PCECurrencyCode("YUN", 0, 2)); //Convertible Dinar
		m_currencyDatabase.put("YUR", new PCECurrencyCode("YUR", 0, 2)); //Reformed Dinar
		m_currencyDatabase.put("YUO", new PCECurrencyCode("YUO", 0, 2)); //Yu Noviy Dinar
		m_currencyDatabase.put("YUG", new PCECurrencyCode("YUG", 0, 2)); //Dinar
		// Shares 891 with CSD above and replaces it in the numeric map.
		m_currencyDatabase.put("YUM", new PCECurrencyCode("YUM", 891, 2)); //Yugoslav New Dinar
		m_currencyDatabase.put("ZAL", new PCECurrencyCode("ZAL", 991, 0)); //Financial Rand
		m_currencyDatabase.put("ZRN", new PCECurrencyCode("ZRN", 180, 2)); //New Zaire
		m_currencyDatabase.put("ZRZ", new PCECurrencyCode("ZRZ", 0, 3)); //Zaire
		m_currencyDatabase.put("ZWC", new PCECurrencyCode("ZWC", 0, 2)); //Rhodesian Dollar
		m_currencyDatabase.put("ZWD", new PCECurrencyCode("ZWD", 716, 2)); //Zimbabwe Dollar
		m_currencyDatabase.put("ZWN", new PCECurrencyCode("ZWN", 942, 2)); //Zimbabwe N Dollar
		m_currencyDatabase.put("ZWR", new PCECurrencyCode("ZWR", 935, 2)); //Zimbabwe R Dollar
		m_currencyDatabase.put("JEP", new PCECurrencyCode("JEP", 0, 2)); //Jersey Pound
		m_currencyDatabase.put("IMP", new PCECurrencyCode("IMP", 0, 2)); //Isle of Man Pound
		m_currencyDatabase.put("KRI", new PCECurrencyCode("KRI", 0, 2)); //Kiribati Dollar
		m_currencyDatabase.put("SLS", new PCECurrencyCode("SLS", 0, 2)); //Somaliland Shilling
		m_currencyDatabase.put("PRB", new PCECurrencyCode("PRB", 0, 2)); //Transnistrian Ruble
		m_currencyDatabase.put("TVD", new PCECurrencyCode("TVD", 0, 2)); //Tuvalu Dollar
                
                // valid currency codes
		m_currencyDatabase.put("AED", new PCECurrencyCode("AED", 784, 2)); //UAE Dirham
		m_currencyDatabase.put("AFN", new PCECurrencyCode("AFN", 971, 2)); //Afghani
		m_currencyDatabase.put("ALL", new PCECurrencyCode("ALL", 8, 2)); //Lek
		m_currencyDatabase.put("AMD", new PCECurrencyCode("AMD", 51, 2)); //Armenian Dram
		m_currencyDatabase.put("ANG", new PCECurrencyCode("ANG", 532, 2)); //Netherlands Antilles Guilder
		m_currencyDatabase.put("AOA", new PCECurrencyCode("AOA", 973, 2)); //Kwanza
		m_currencyDatabase.put("ARS", new PCECurrencyCode("ARS", 32, 2)); //Argentine Peso
		m_currencyDatabase.put("AUD", new PCECurrencyCode("AUD", 36, 2)); //Australian Dollar
		m_currencyDatabase.put("AWG", new PCECurrencyCode("AWG", 533, 2)); //Aruban Guilder
		m_currencyDatabase.put("AZN", new PCECurrencyCode("AZN", 944, 2)); //Azerbaijanian Manat
		m_currencyDatabase.put("BAM", new PCECurrencyCode("BAM", 977, 2)); //Convertible Marks
		m_currencyDatabase.put("BBD", new PCECurrencyCode("BBD", 52, 2)); //Barbados Dollar
		m_currencyDatabase.put("BDT", new PCECurrencyCode("BDT", 50, 2)); //Taka
		m_currencyDatabase.put("BGN", new PCECurrencyCode("BGN", 975, 2)); //Bulgarian Lev
		m_currencyDatabase.put("BHD", new PCECurrencyCode("BHD", 48, 3)); //Bahraini Dinar
		m_currencyDatabase.put("BIF", new PCECurrencyCode("BIF", 108, 0)); //Burundi Franc
		m_currencyDatabase.put("BMD", new PCECurrencyCode("BMD", 60, 2)); //Bermudian Dollar (customarily known as Bermuda Dollar)
		m_currencyDatabase.put("BND", new PCECurrencyCode("BND", 96, 2)); //Brunei Dollar
		m_currencyDatabase.put("BOB", new PCECurrencyCode("BOB", 68, 2)); //Boliviano
		m_currencyDatabase.put("BOV", new PCECurrencyCode("BOV", 984, 2)); //Mvdol
		m_currencyDatabase.put("BRL", new PCECurrencyCode("BRL", 986, 2)); //Brazilian Real
		m_currencyDatabase.put("BSD", new PCECurrencyCode("BSD", 44, 2)); //Bahamian Dollar
		m_currencyDatabase.put("BTN", new PCECurrencyCode("BTN", 64, 2)); //Ngultrum
		m_currencyDatabase.put("BWP", new PCECurrencyCode("BWP", 72, 2)); //Pula
		m_currencyDatabase.put("BYR", new PCECurrencyCode("BYR", 974, 0)); //Belarussian Ruble
		m_currencyDatabase.put("BZD", new PCECurrencyCode("BZD", 84, 2)); //Belize Dollar
		m_currencyDatabase.put("CAD", new PCECurrencyCode("CAD", 124, 2)); //Canadian Dollar
		m_currencyDatabase.put("CDF", new PCECurrencyCode("CDF", 976, 2)); //Franc Congolais
		m_currencyDatabase.put("CHE", new PCECurrencyCode("CHE", 947, 2)); //WIR Bank (complementary currency)
		m_currencyDatabase.put("CHF", new PCECurrencyCode("CHF", 756, 2)); //Swiss Franc
		m_currencyDatabase.put("CHW", new PCECurrencyCode("CHW", 948, 2)); //WIR Bank (complementary currency)
		m_currencyDatabase.put("CLF", new PCECurrencyCode("CLF", 990, 0)); //Unidades de fomento
		m_currencyDatabase.put("CLP", new PCECurrencyCode("CLP", 152, 0)); //Chilean Peso
		m_currencyDatabase.put("CNY", new PCECurrencyCode("CNY", 156, 2)); //Yuan Renmimbi
		m_currencyDatabase.put("COP", new PCECurrencyCode("COP", 170, 2)); //Colombian Peso
		m_currencyDatabase.put("COU", new PCECurrencyCode("COU", 970, 2)); //Unidad de Valor Real
		m_currencyDatabase.put("CRC", new PCECurrencyCode("CRC", 188, 2)); //Costa Rican Colon
		m_currencyDatabase.put("CUC", new PCECurrencyCode("CUC", 931, 2)); //Peso Convertible
		m_currencyDatabase.put("CUP", new PCECurrencyCode("CUP", 192, 2)); //Cuban Peso
		m_currencyDatabase.put("CVE", new PCECurrencyCode("CVE", 132, 0)); //Cape Verde Escudo
		m_currencyDatabase.put("CZK", new PCECurrencyCode("CZK", 203, 2)); //Czech Koruna
		m_currencyDatabase.put("DJF", new PCECurrencyCode("DJF", 262, 0)); //Djibouti Franc
		m_currencyDatabase.put("DKK", new PCECurrencyCode("DKK", 208, 2)); //Danish Krone
		m_currencyDatabase.put("DOP", new PCECurrencyCode("DOP", 214, 2)); //Dominican Peso
		m_currencyDatabase.put("DZD", new PCECurrencyCode("DZD", 12, 2)); //Algerian Dinar
		m_currencyDatabase.put("EGP", new PCECurrencyCode("EGP", 818, 2)); //Egyptian Pound
		m_currencyDatabase.put("ERN", new PCECurrencyCode("ERN", 232, 2)); //Nakfa
		m_currencyDatabase.put("ETB", new PCECurrencyCode("ETB", 230, 2)); //Ethiopian Birr
		m_currencyDatabase.put("EUR", new PCECurrencyCode("EUR", 978, 2)); //Euro
		m_currencyDatabase.put("FJD", new PCECurrencyCode("FJD", 242, 2)); //Fiji Dollar
		m_currencyDatabase.put("FKP", new PCECurrencyCode("FKP", 238, 2)); //Falkland Islands Pound
		m_currencyDatabase.put("GBP", new PCECurrencyCode("GBP", 826, 2)); //Pound Sterling
		m_currencyDatabase.put("GEL", new PCECurrencyCode("GEL", 981, 2)); //Lari
		m_currencyDatabase.put("GHS", new PCECurrencyCode("GHS", 936, 2)); //Ghana Cedi
		m_currencyDatabase.put("GIP", new PCECurrencyCode("GIP", 292, 2)); //Gibraltar Pound
		m_currencyDatabase.put("GMD", new PCECurrencyCode("GMD", 270, 2)); //Dalasi
		m_currencyDatabase.put("GNF", new PCECurrencyCode("GNF", 324, 0)); //Guinea Franc
		m_currencyDatabase.put("GTQ", new PCECurrencyCode("GTQ", 320, 2)); //Quetzal
		m_currencyDatabase.put("GYD", new PCECurrencyCode("GYD", 328, 2)); //Guyana Dollar
		m_currencyDatabase.put("HKD", new PCECurrencyCode("HKD", 344, 2)); //Hong Kong Dollar
		m_currencyDatabase.put("HNL", new PCECurrencyCode("HNL", 340, 2)); //Lempira
		m_currencyDatabase.put("HRK", new PCECurrencyCode("HRK", 191, 2)); //Croatian Kuna
		m_currencyDatabase.put("HTG", new PCECurrencyCode("HTG", 332, 2)); //Haiti Gourde
		m_currencyDatabase.put("HUF", new PCECurrencyCode("HUF", 348, 2)); //Forint
		m_currencyDatabase.put("IDR", new PCECurrencyCode("IDR", 360, 0)); //Rupiah
		m_currencyDatabase.put("ILS", new PCECurrencyCode("ILS", 376, 2)); //Israeli Sheqel
		m_currencyDatabase.put("INR", new PCECurrencyCode("INR", 356, 2)); //Indian Rupee
		m_currencyDatabase.put("IQD", new PCECurrencyCode("IQD", 368, 0)); //Iraqi Dinar
		m_currencyDatabase.put("IRR", new PCECurrencyCode("IRR", 364, 0)); //Iranian Rial
		m_currencyDatabase.put("ISK", new PCECurrencyCode("ISK", 352, 0)); //Iceland Krona
		m_currencyDatabase.put("JMD", new PCECurrencyCode("JMD", 388, 2)); //Jamaican Dollar
		m_currencyDatabase.put("JOD", new PCECurrencyCode("JOD", 400, 3)); //Jordanian Dinar
		m_currencyDatabase.put("JPY", new PCECurrencyCode("JPY", 392, 0)); //Yen
		m_currencyDatabase.put("KES", new PCECurrencyCode("KES", 404, 2)); //Kenyan Shilling
		m_currencyDatabase.put("KGS", new PCECurrencyCode("KGS", 417, 2)); //Som
		m_currencyDatabase.put("KHR", new PCECurrencyCode("KHR", 116, 2)); //Riel
		m_currencyDatabase.put("KMF", new PCECurrencyCode("KMF", 174, 0)); //Comoro Franc
		m_currencyDatabase.put("KPW", new PCECurrencyCode("KPW", 408, 0)); //North Korean Won
		m_currencyDatabase.put("KRW", new PCECurrencyCode("KRW", 410, 0)); //Won
		m_currencyDatabase.put("KWD", new PCECurrencyCode("KWD", 414, 3)); //Kuwaiti Dinar
		m_currencyDatabase.put("KYD", new PCECurrencyCode("KYD", 136, 2)); //Cayman Islands Dollar
		m_currencyDatabase.put("KZT", new PCECurrencyCode("KZT", 398, 2)); //Tenge
		m_currencyDatabase.put("LAK", new PCECurrencyCode("LAK", 418, 0)); //Kip
		m_currencyDatabase.put("LBP", new PCECurrencyCode("LBP", 422, 0)); //Lebanese Pound
		m_currencyDatabase.put("LKR", new PCECurrencyCode("LKR", 144, 2)); //Sri Lanka Rupee
		m_currencyDatabase.put("LRD", new PCECurrencyCode("LRD", 430, 2)); //Liberian Dollar
		m_currencyDatabase.put("LSL", new PCECurrencyCode("LSL", 426, 2)); //Loti
		m_currencyDatabase.put("LTL", new PCECurrencyCode("LTL", 440, 2)); //Lithuanian Litas
		m_currencyDatabase.put("LVL", new PCECurrencyCode("LVL", 428, 2)); //Latvian Lats
		m_currencyDatabase.put("LYD", new PCECurrencyCode("LYD", 434, 3)); //Libyan Dinar
		m_currencyDatabase.put("MAD", new PCECurrencyCode("MAD", 504, 2)); //Moroccan Dirham
		m_currencyDatabase.put("MDL", new PCECurrencyCode("MDL", 498, 2)); //Moldovan Leu
		m_currencyDatabase.put("MGA", new PCECurrencyCode("MGA", 969, 0)); //Malagasy Ariary
		m_currencyDatabase.put("MKD", new PCECurrencyCode("MKD", 807, 2)); //Denar
		m_currencyDatabase.put("MMK", new PCECurrencyCode("MMK", 104, 0)); //Kyat
		m_currencyDatabase.put("MNT", new PCECurrencyCode("MNT", 496, 2)); //Tugrik
		m_currencyDatabase.put("MOP", new PCECurrencyCode("MOP", 446, 1)); // Pataca
		m_currencyDatabase.put("MRO", new PCECurrencyCode("MRO", 478, 0)); //Ouguiya
		m_currencyDatabase.put("MUR", new PCECurrencyCode("MUR", 480, 2)); //Mauritius Rupee
		m_currencyDatabase.put("MVR", new PCECurrencyCode("MVR", 462, 2)); //Rufiyaa
		m_currencyDatabase.put("MWK", new PCECurrencyCode("MWK", 454, 2)); //Kwacha
		m_currencyDatabase.put("MXN", new PCECurrencyCode("MXN", 484, 2)); //Mexican Peso
		m_currencyDatabase.put("MXV", new PCECurrencyCode("MXV", 979, 2)); //Mexican Unidad de Inversion (UDI)
		m_currencyDatabase.put("MYR", new PCECurrencyCode("MYR", 458, 2)); //Malaysian Ringgit
		m_currencyDatabase.put("MZN", new PCECurrencyCode("MZN", 943, 2)); //Metical
		m_currencyDatabase.put("NAD", new PCECurrencyCode("NAD", 516, 2)); //Namibia Dollar
		m_currencyDatabase.put("NGN", new PCECurrencyCode("NGN", 566, 2)); //Naira
		m_currencyDatabase.put("NIO", new PCECurrencyCode("NIO", 558, 2)); //Cordoba Oro
		m_currencyDatabase.put("NOK", new PCECurrencyCode("NOK", 578, 2)); //Norwegian Krone
		m_currencyDatabase.put("NPR", new PCECurrencyCode("NPR", 524, 2)); //Nepalese Rupee
		m_currencyDatabase.put("NZD", new PCECurrencyCode("NZD", 554, 2)); //New Zealand Dollar
		m_currencyDatabase.put("OMR", new PCECurrencyCode("OMR", 512, 3)); //Rial Omani
		m_currencyDatabase.put("PAB", new PCECurrencyCode("PAB", 590, 2)); //Balboa
		m_currencyDatabase.put("PEN", new PCECurrencyCode("PEN", 604, 2)); //Nuevo Sol
		m_currencyDatabase.put("PGK", new PCECurrencyCode("PGK", 598, 2)); //Kina
		m_currencyDatabase.put("PHP", new PCECurrencyCode("PHP", 608, 2)); //Philippine Peso
		m_currencyDatabase.put("PKR", new PCECurrencyCode("PKR", 586, 2)); //Pakistan Rupee
		m_currencyDatabase.put("PLN", new PCECurrencyCode("PLN", 985, 2)); //Zloty
		m_currencyDatabase.put("PYG", new PCECurrencyCode("PYG", 600, 0)); //Guarani
		m_currencyDatabase.put("QAR", new PCECurrencyCode("QAR", 634, 2)); //Qatari Rial
		m_currencyDatabase.put("RON", new PCECurrencyCode("RON", 946, 2)); //New Romanian Leu
		m_currencyDatabase.put("RSD", new PCECurrencyCode("RSD", 941, 2)); //Serbian Dinar
		m_currencyDatabase.put("RUB", new PCECurrencyCode("RUB", 643, 2)); //Russian Ruble
		m_currencyDatabase.put("RWF", new PCECurrencyCode("RWF", 646, 0)); //Rwanda Franc
		m_currencyDatabase.put("SAR", new PCECurrencyCode("SAR", 682, 2)); //Saudi Riyal
		m_currencyDatabase.put("SBD", new PCECurrencyCode("SBD", 90, 2)); //Solomon Islands Dollar
		m_currencyDatabase.put("SCR", new PCECurrencyCode("SCR", 690, 2)); // Seychelles Rupee
		m_currencyDatabase.put("SDG", new PCECurrencyCode("SDG", 938, 2)); //Sudanese Pound
		m_currencyDatabase.put("SEK", new PCECurrencyCode("SEK", 752, 2)); //Swedish Krona
		m_currencyDatabase.put("SGD", new PCECurrencyCode("SGD", 702, 2)); //Singapore Dollar
		m_currencyDatabase.put("SHP", new PCECurrencyCode("SHP", 654, 2)); //St Helena Pound
		m_currencyDatabase.put("SLL", new PCECurrencyCode("SLL", 694, 0)); //Leone
		m_currencyDatabase.put("SOS", new PCECurrencyCode("SOS", 706, 2)); //Somali Shilling
		m_currencyDatabase.put("SRD", new PCECurrencyCode("SRD", 968, 2)); //Surinam Dollar
		m_currencyDatabase.put("SSP", new PCECurrencyCode("SSP", 728, 2)); //South Sudanese Pound
		m_currencyDatabase.put("STD", new PCECurrencyCode("STD", 678, 0)); //Dobra
		m_currencyDatabase.put("SYP", new PCECurrencyCode("SYP", 760, 2)); //Syrian Pound
		m_currencyDatabase.put("SZL", new PCECurrencyCode("SZL", 748, 2)); //Lilageni
		m_currencyDatabase.put("THB", new PCECurrencyCode("THB", 764, 2)); //Baht
		m_currencyDatabase.put("TJS", new PCECurrencyCode("TJS", 972, 2)); //Somoni
		m_currencyDatabase.put("TMT", new PCECurrencyCode("TMT", 934, 2)); //Manat
		m_currencyDatabase.put("TND", new PCECurrencyCode("TND", 788, 3)); //Tunisian Dinar
		m_currencyDatabase.put("TOP", new PCECurrencyCode("TOP", 776, 2)); //Pa"anga
		m_currencyDatabase.put("TRY", new PCECurrencyCode("TRY", 949, 2)); //Turkish Lira
		m_currencyDatabase.put("TTD", new PCECurrencyCode("TTD", 780, 2)); // Trinidad and Tobago Dollar
		m_currencyDatabase.put("TWD", new PCECurrencyCode("TWD", 901, 2)); //New Taiwan Dollar
		m_currencyDatabase.put("TZS", new PCECurrencyCode("TZS", 834, 2)); //Tanzanian Shilling
		m_currencyDatabase.put("UAH", new PCECurrencyCode("UAH", 980, 2)); //Hryvnia
		m_currencyDatabase.put("UGX", new PCECurrencyCode("UGX", 800, 2)); //Uganda Shilling
		m_currencyDatabase.put("USD", new PCECurrencyCode("USD", 840, 2)); //US Dollar
		m_currencyDatabase.put("USN", new PCECurrencyCode("USN", 997, 2)); //US Dollar (Next day)
		m_currencyDatabase.put("USS", new PCECurrencyCode("USS", 998, 2)); //US Dollar (Same day)
		m_currencyDatabase.put("UYI", new PCECurrencyCode("UYI", 940, 0)); //Uruguay Peso en Unidades Indexadas
		m_currencyDatabase.put("UYU", new PCECurrencyCode("UYU", 858, 2)); //Peso Uruguayo
		m_currencyDatabase.put("UZS", new PCECurrencyCode("UZS", 860, 2)); //Uzbekistan Sum
		m_currencyDatabase.put("VEF", new PCECurrencyCode("VEF", 937, 2)); //Bolivar Fuerte
		m_currencyDatabase.put("VND", new PCECurrencyCode("VND", 704, 0)); //Dong
		m_currencyDatabase.put("VUV", new PCECurrencyCode("VUV", 548, 0)); //Vatu
		m_currencyDatabase.put("WST", new PCECurrencyCode("WST", 882, 2)); //Tala
		m_currencyDatabase.put("XAF", new PCECurrencyCode("XAF", 950, 0)); //CFA Franc BEAC
		m_currencyDatabase.put("XAG", new PCECurrencyCode("XAG", 961, 0)); //Silver
		m_currencyDatabase.put("XAU", new PCECurrencyCode("XAU", 959, 0)); //Gold
		m_currencyDatabase.put("XBA", new PCECurrencyCode("XBA", 955, 0)); //Bond Markets Units European Monetary Unit (E.M.U.-6)
		m_currencyDatabase.put("XBB", new PCECurrencyCode("XBB", 956, 0)); //European Monetary Unit (E.M.U.-9)
		m_currencyDatabase.put("XBC", new PCECurrencyCode("XBC", 957, 0)); //European Unit of Account 9 (E.U.A.-9)
		m_currencyDatabase.put("XBD", new PCECurrencyCode("XBD", 958, 0)); //European Unit of Account 17 (E.U.A.-17)
		m_currencyDatabase.put("XCD", new PCECurrencyCode("XCD", 951, 2)); //East Caribbean Dollar
		m_currencyDatabase.put("XDR", new PCECurrencyCode("XDR", 960, 0)); //SDR
		// This is the last built-in entry with numeric code 0, so getInstanceByNumericCode(0)
		// returns XFU unless a config entry registers another 0.
		m_currencyDatabase.put("XFU", new PCECurrencyCode("XFU", 0, 0)); //Franc UIC
		m_currencyDatabase.put("XOF", new PCECurrencyCode("XOF", 952, 0)); //CFA Franc BCEAO
		m_currencyDatabase.put("XPD", new PCECurrencyCode("XPD", 964, 0)); //Palladium
		m_currencyDatabase.put("ZMK", new PCECurrencyCode("ZMK", 894, 2)); //Zmbian Kwacha
		m_currencyDatabase.put("ZAR", new PCECurrencyCode("ZAR", 710, 2)); //South Africa Rand
		m_currencyDatabase.put("XPF", new PCECurrencyCode("XPF", 953, 0)); //CFP Franc
		m_currencyDatabase.put("YER", new PCECurrencyCode("YER", 886, 2)); //Yemeni Rial
		// Reuses 997 and 998 from USN and USS, so these two entries, not USN and USS, are found by
		// numeric code.
		m_currencyDatabase.put("WNE", new PCECurrencyCode("WNE", 997, 2));
		m_currencyDatabase.put("BEE", new PCECurrencyCode("BEE", 998, 2));
		m_currencyDatabase.put("XXX", new PCECurrencyCode("XXX", 999, 0));
		m_currencyDatabase.put("XTS", new PCECurrencyCode("XTS", 963, 2));
	}

	private synchronized static void initializeFromDB()
	{
		// The flag is checked again here under the class lock, because callers test it without
		// holding the lock. A second caller waiting on the lock returns here once the first has
		// finished.
		if(initializedFromDB)

		{
			return;
		}

		try
		{

			// If the context has no config, nothing is loaded, but the flag is still set below, so
			// only the built-in table is used.
			if( context.getConfig() != null )
			{
				// read the section DEFAULT_SECTION of the CONFIG_OWNER and fetch all params
				// each param has to be of the form shortname = numcode, defaultFractionDigits
				// the PCECurrencyCode is constructed from these values and put to the map
				Map m= context.getConfig().getParams(CONFIG_OWNER, DEFAULT_SECTION);
				for( Iterator iter= m.keySet().iterator(); iter.hasNext(); )
				{
					String shortname= (String) iter.next();
					String value= (String) m.get(shortname);
					// Each value must have the form "numeric, digits"; for example "978, 2" gives
					// numeric code 978 and 2 fraction digits. Without a comma idx is -1 and
					// substring throws. A non-numeric part throws NumberFormatException, which is
					// an IllegalArgumentException and so reaches the first handler below.
					int idx= value.indexOf(',');
					int numericCode= Integer.parseInt(value.substring(0, idx).trim());
					int decimalPlaces= Integer.parseInt(value.substring(idx + 1).trim());
					// A config key equal to a built-in code replaces that entry in the alphabetic
					// map, and its numeric code replaces whatever was registered under that
					// number. Keys are stored as given while getInstance upper-cases its argument,
					// so getInstance can only find upper-case keys.
					m_currencyDatabase.put(shortname, new PCECurrencyCode(shortname, numericCode, decimalPlaces));
				}
			}
		}
		catch(IllegalArgumentException iae)
		{
			// we are here, if the Section for this Object is not declared. but maybe the whole Object is not declared.
			// if no PCECurrencyCodes should be managed the LogEvent may be ignored there may be no PCECurrencyCode declared
			// in this case
			context.getLog().logException(
												350058L,
												PCEConfigErrorCodes.getInstance(),
												1,
												2,
												"The section " + DEFAULT_SECTION + " of owner " + CONFIG_OWNER + " could not be found. If PCECurrencyCodes should be configured check the configuration",
												iae,
												new Object[]{CONFIG_OWNER}
											);
		}
		catch(Throwable th)
		{
			// Any other failure, such as a value without a comma, is logged here under a different
			// code; the flag is still set in finally.
			context.getLog().logException(
												350059L,
												PCEProcessingErrorCodes.getInstance(),
												2,
												4,
												"An unexpected Exception occured while initializing the PCECurrencyCodes",
												th
											);
		}
		finally
		{
			// The flag is set even when loading failed, so a missing or broken config is never
			// retried. The built-in entries stay, and so do any config entries put before the
			// failure.
			initializedFromDB= true;
		}
	}


	/**
	 * Returns the currency code of this object.
	 * 
	 * @return the currency code of this object.
	 */
	public String getCurrencyCode()
	{
		return m_currencyCode;
	}

	/**
	 * Returns the default number of fraction digits used with this currency.
	 * 
	 * @return the default number of fraction digits used with this currency.
	 */
	public int getDefaultFractionDigits()
	{
		return m_defaultFractionDigits;
	}

	/**
	 * Returns the numeric code used with this currency.
	 * 
	 * @return the numeric code used with this currency.
	 */
	public int getNumericCode()
	{
		return m_numericCode;
	}

	/**
	 * Returns a PCECurrencyCode object for the given currency code.
	 * 
	 * @param currencyCode
	 *            a currency code specified by the ISO-4217 standard.
	 * @return a PCECurrencyCode object for the given currency code.
	 * @throws PCEException
	 *            if the currencyCode is null or does not represent a known
	 *            PCECurrencyCode.
	 */
	public static PCECurrencyCode getInstance(String currencyCode) throws PCEException
	{
                // The config is loaded before the null check, so even a call that throws leaves
                // the class initialized.
                if( !initializedFromDB)
                {
			initializeFromDB();
                }
                
		if( currencyCode == null )
		{
			throw new PCEException(
											PCEParamErrorCodes.getInstance(),
											1,
											new Object[]{currencyCode}
										);
		}

		// Lookup ignores the caller's case, so "usd" and "USD" find the same entry. Upper-casing
		// follows the default locale.
		currencyCode= currencyCode.toUpperCase();
		if( m_currencyDatabase.containsKey(currencyCode) )
		{
			// Every call for the same code returns the same shared object.
			return (PCECurrencyCode) m_currencyDatabase.get(currencyCode);
		}
		else
		{
			throw new PCEException(
											PCEParamErrorCodes.getInstance(),
											1,
											new Object[]{"currency", currencyCode, "ISO 4217 code"}
										);
		}
	}

	public static PCECurrencyCode getInstanceByNumericCode(int numericCode) throws PCEException
	{
                if( !initializedFromDB)
                {
			initializeFromDB();
                }

		Integer i = new Integer(numericCode);
		// This is backed by the numeric-code map filled by the private constructor; for example,
		// 978 returns EUR. For a number shared by several codes, it returns the code registered
		// last.
		PCECurrencyCode currencyCode = (PCECurrencyCode) m_ISO2CurrencyCodeMap.get(i);

		// A number with no entry throws here; createUnknownInstanceByNumericCode builds an
		// unregistered instance instead.
		if(currencyCode == null)
		{
			throw new PCEException(
											PCEParamErrorCodes.getInstance(),
											1,
											new Object[]{i}
										);
		}

		return currencyCode;
	}

	public static PCECurrencyCode createUnknownInstanceByNumericCode(int numericCode)
	{
                if( !initializedFromDB)
                {
			initializeFromDB();
                }

		// The no-argument constructor first copies the EUR entry through getInstance; every field
		// is then overwritten below.
		PCECurrencyCode currencyCode = new PCECurrencyCode();
		currencyCode.m_currencyCode = Integer.toString(numericCode);
		// A value of -1 fraction digits marks an instance not taken from the table. For example,
		// 123 gives code "123", numeric code 123 and digits -1. The instance is put in neither
		// map, so getInstanceByNumericCode(123) still throws afterwards.
		currencyCode.m_defaultFractionDigits = -1;
		currencyCode.m_numericCode = numericCode;

		return currencyCode;
	}

	/**
	 * Creates a new PCECurrencyCode Object from the given currency code in ISO
	 * format. If the currency code is unknown, the decimal places for this
	 * currency will be set to two. To use another decimal place value
	 * {@link PCECurrencyCode#PCECurrencyCode(String, int)} may be used.
	 * 
	 * @param currencyCode
	 *            the ISO 4217 currency code.
	 */
	public PCECurrencyCode(String currencyCode)
	{
		// call getInstance and copy the properties of the PCECurrencyCode.
		// if no PCECurrencyCode template is found the fields are set to
		// the given currency code with 2 decimal places
		try
		{
			// Objects built by the public constructors are copies of the table entry, not the
			// entry itself.
			PCECurrencyCode instance= getInstance(currencyCode);
			m_currencyCode= instance.getCurrencyCode();
			m_numericCode= instance.getNumericCode();
			m_defaultFractionDigits= instance.getDefaultFractionDigits();
		}
		catch(Exception e)
		{
			// An unknown or null code lands here; the numeric code stays 0 and the digits default
			// to 2. The new object is never registered, so later getInstance calls still fail for
			// this code.
			m_currencyCode= currencyCode;
			m_defaultFractionDigits= 2;
		}
	}

	/**
	 * Creates a new PCECurrencyCode Object from the given currency code in ISO
	 * format. If the currency code is unknown, the decimal places for this
	 * currency will be set to the defaultFractionDigits. If the currency code
	 * is a known one the behavior is the same as
	 * {@link PCECurrencyCode#PCECurrencyCode(String)}.
	 * 
	 * @param currencyCode
	 *            the ISO 4217 currency code.
	 * @param defaultFractionDigits
	 *            the defaultFractionDigits to be used for an unknown currency code
	 */
	public PCECurrencyCode(String currencyCode, int defaultFractionDigits)
	{
		// call getInstance and copy the properties of the PCECurrencyCode
		// getInstance will not raise an exception if the currencycode is valid.
		// if not, defaultFractionDigits will be set
		try
		{
			PCECurrencyCode instance= getInstance(currencyCode);
			m_currencyCode= instance.getCurrencyCode();
			m_numericCode= instance.getNumericCode();
			m_defaultFractionDigits= instance.getDefaultFractionDigits();
		}
		catch(Exception e)
		{
			m_currencyCode= currencyCode;
			// This argument is used only when the code is not found; a known code keeps the digits
			// from its table entry.
			m_defaultFractionDigits= defaultFractionDigits;
		}
	}

	/**
	 * This resolves through getInstance, so constructing a default instance also triggers the
	 * config load.
	 */
	public PCECurrencyCode()
	{
		// call the constructor with "EUR"
		this("EUR");
	}

	/**
	 * Creates a currency code entry and registers it under its numeric code.
	 */
	private PCECurrencyCode(String currencyCode, int numericCode, int defaultFractionDigits)
	{
		super();
		m_currencyCode= currencyCode;
		m_numericCode= numericCode;
		m_defaultFractionDigits= defaultFractionDigits;
		// Every entry built by this constructor is also registered under its numeric code, and a
		// later entry with the same numeric code replaces the earlier one in that map. Among the
		// built-in entries, SDP wins 736 over SDD, YUM wins 891 over CSD, and WNE and BEE win 997
		// and 998 over USN and USS. Config entries are created later and can replace any of these.
		m_ISO2CurrencyCodeMap.put(new Integer(numericCode), this);
	}


	public boolean equals(Object obj)
	{
		if(!(obj instanceof PCECurrencyCode)) return false;
		PCECurrencyCode pceCCode= (PCECurrencyCode) obj;
		// Equality and hashCode use only the alphabetic code, so instances with the same code but
		// a different numeric code or digits are equal. Both dereference m_currencyCode, so the
		// instance must hold a non-null code.
		return m_currencyCode.equals(pceCCode.getCurrencyCode());
	}

	public int hashCode()
	{
		return m_currencyCode.hashCode();
	}

	public String toString()
	{
		return m_currencyCode;
	}

	/**
	 * Returns the keys of all known PCECurrencyCodes, including those
	 * configured in the DB.
	 * 
	 * @return the Set of all PCECurrencyCode keys in the HashMap
	 */
	public static Set getCurrencyKeySet()
	{
		if( !initializedFromDB)
		{
			initializeFromDB();
		}

		// This returns the live key view of the shared map, not a copy. It reflects entries added
		// later, and removing a key through it removes that currency from the table.
		return m_currencyDatabase.keySet();
	}

	public PCECurrencyCode(UnmarshalStream _stream) throws IOException, ClassNotFoundException {
		this(_stream, _SIZE);
		_stream.accept(_SIZE);
	}

	protected PCECurrencyCode(UnmarshalStream _stream, int _size) throws IOException, ClassNotFoundException {
		super(_stream, _size+0);
		byte[] _buffer = _stream.getBuffer();
		int _pos=  _stream.getPosition();
		_pos += 0;
		// The two ints are read in the same order marshalPrimitives writes them, numeric code
		// first and then fraction digits, 4 bytes each, which is why _SIZE is 8. Changing the
		// order or adding a primitive field means changing both methods and _SIZE together.
		m_numericCode = BasicIO.extractInt(_buffer, _pos);
		_pos += 4;
		m_defaultFractionDigits = BasicIO.extractInt(_buffer, _pos);
		_pos += 4;
	}

	public void unmarshalReferences(UnmarshalStream _stream) throws IOException, ClassNotFoundException {
		super.unmarshalReferences(_stream);
		// The code string travels as an object reference and is read at the same point in the
		// sequence where marshalReferences writes it. An object read from a stream is registered
		// in neither static map.
		m_currencyCode = (String) _stream.readObject();
	}

	public void marshal(MarshalStream _stream) throws IOException {
		// Primitives go into a reserved block of _SIZE bytes first and the reference follows after
		// deliver. This mirrors the read side, where the stream constructor reads the primitives
		// and unmarshalReferences reads the string.
		_stream.reserve(_SIZE);
		byte[] _buffer = _stream.getBuffer();
		int _pos = _stream.getPosition();
		marshalPrimitives(_buffer, _pos);
		_stream.deliver(_SIZE);
		marshalReferences(_stream);
	}

	/**
	 * Writes the same 8 bytes the stream constructor reads, starting at the position reserved in
	 * marshal.
	 */
	protected void marshalPrimitives(byte[] _buffer, int _pos) throws IOException {
		super.marshalPrimitives(_buffer, _pos);
		_pos += 0;
		_pos = BasicIO.insert(_buffer, _pos, m_numericCode);
		_pos = BasicIO.insert(_buffer, _pos, m_defaultFractionDigits);
	}

	protected void marshalReferences(MarshalStream _stream) throws IOException {
		super.marshalReferences(_stream);
		_stream.writeObject(m_currencyCode);
	}

	protected void deepCloneReferences(DeepClone _helper) throws CloneNotSupportedException {
		super.deepCloneReferences(_helper);
		// Only the string reference needs deep cloning; the two int fields are primitives.
		m_currencyCode = (String) _helper.doDeepClone(m_currencyCode);
	}

	/**
	 * Two 4-byte ints: m_numericCode and m_defaultFractionDigits.
	 */
	protected static final int _SIZE = 8;

}
