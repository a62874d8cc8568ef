/*
 * Keeps a process-wide registry of country code values. A built-in table fills it in the static
 * block, and it is extended once from configuration the first time any static retrieval method
 * runs. The private three-argument constructor registers each instance under its numeric code in a
 * second map, so building an entry fills both the lookup by letter code and the lookup by number.
 * getInstance and getInstanceByNumericCode return the shared registered instances or throw
 * PCEException, while createUnknownInstanceByNumericCode builds an unregistered instance with no
 * name. Equality and hashing use only the letter code, and marshalling writes the numeric code as
 * four primitive bytes, then the name and letter code as references, which unmarshalling reads
 * back in the same order.
 */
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

/**
 * Class representing country codes according to ISO 3166. The actual number therein depends
 * on the actual state of the implementation.
 * </p>This class contains a map of all available country codes. An instance of the country type
 * is a value typed object, whose identity is only depending on its country code. 
 * It should never be tried to manually create an instance. The actual instances may only
 * be created by the retrieval methods of the class.
 * 
 * @jh.pattern name="Value Object"
 */
public class PCECountryCode extends PCEObject {
	/**
	 * Version control id.
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCECountryCode.java $, $Revision: 1.1 $, $Date: 2010/02/16 15:21:23CET $";

	/**
	 * The context for obtaining logger and config
	 */
	private static IPCEContext context = PCEContextFactory
			.getContextForClass(PCECountryCode.class);

	/**
	 * Owner of this class to be used by the config system
	 */
	static private final String CONFIG_OWNER = "Common.PCECommon"
			+ "." + "PCECountryCode";

	/**
	 * Name of default section in properties
	 */
	static private final String DEFAULT_SECTION = "DEFAULT_SECTION";

	private static final long serialVersionUID = 7972300438229195727L;

	/**
	 * 3 char IS0 3166 code like DEU, FRA or UKR
	 */
	private String m_countryCode = null;

	/**
	 * 3 digit IS0 3166 code like 732, 804 or 400
	 */
	private int m_numericCode = 0;

	/**
	 * Name
	 */
	private String m_name = null;

	/**
	 * Map containing all country code objects, accessible by country code string
	 */
	private static Map m_countryDatabase = null;

	/**
	 * Map containing same objects like m_countryDatabase, value accessible by NUM code.
	 */
	private static Map m_ISO2CountryCodeMap = new HashMap();

	/**
	 * Whether the configured entries have already been read. This happens lazily on the
	 * first call of one of the static retrieval methods.
	 */
	private static volatile boolean initializedFromDB = false;

	// built-in country code table; configured entries are added later by initializeFromDB()
	static {
		// The numeric map that the constructor calls below write into already exists here because
		// its field initializer appears earlier in the class, and static initializers run in
		// textual order. If this block were moved above that declaration, the first constructor
		// call would find m_ISO2CountryCodeMap still null and class initialization would fail.
		m_countryDatabase = new HashMap();
		// Each constructor call both creates the entry and puts it into m_ISO2CountryCodeMap, so
		// this put only fills the letter-code map. For example, this line makes getInstance("AFG")
		// and getInstanceByNumericCode(4) return the same object.
		m_countryDatabase.put("AFG", new PCECountryCode("AFG", 4, "Afghanistan"));
		m_countryDatabase.put("ALA", new PCECountryCode("ALA", 248, "Aland Islands"));
		m_countryDatabase.put("ALB", new PCECountryCode("ALB", 8, "Albania"));
		m_countryDatabase.put("DZA", new PCECountryCode("DZA", 12, "Algeria"));
		m_countryDatabase.put("ASM", new PCECountryCode("ASM", 16, "American Samoa"));
		m_countryDatabase.put("AND", new PCECountryCode("AND", 20, "Andorra"));
		m_countryDatabase.put("AGO", new PCECountryCode("AGO", 24, "Angola"));
		m_countryDatabase.put("AIA", new PCECountryCode("AIA", 660, "Anguilla"));
		m_countryDatabase.put("ATA", new PCECountryCode("ATA", 10, "Antarctica"));
		m_countryDatabase.put("ATG", new PCECountryCode("ATG", 28, "Antigua and Barbuda"));
		m_countryDatabase.put("ARG", new PCECountryCode("ARG", 32, "Argentina"));
		m_countryDatabase.put("ARM", new PCECountryCode("ARM", 51, "Armenia"));
		m_countryDatabase.put("ABW", new PCECountryCode("ABW", 533, "Aruba"));
		m_countryDatabase.put("AUS", new PCECountryCode("AUS", 36, "Australia"));
		m_countryDatabase.put("AUT", new PCECountryCode("AUT", 40, "Austria"));
		m_countryDatabase.put("AZE", new PCECountryCode("AZE", 31, "Azerbaijan"));
		m_countryDatabase.put("BHS", new PCECountryCode("BHS", 44, "Bahamas"));
		m_countryDatabase.put("BHR", new PCECountryCode("BHR", 48, "Bahrain"));
		m_countryDatabase.put("BGD", new PCECountryCode("BGD", 50, "Bangladesh"));
		m_countryDatabase.put("BRB", new PCECountryCode("BRB", 52, "Barbados"));
		m_countryDatabase.put("BLR", new PCECountryCode("BLR", 112, "Belarus"));
		m_countryDatabase.put("BEL", new PCECountryCode("BEL", 56, "Belgium"));
		m_countryDatabase.put("BLZ", new PCECountryCode("BLZ", 84, "Belize"));
		m_countryDatabase.put("BEN", new PCECountryCode("BEN", 204, "Benin"));
		m_countryDatabase.put("BMU", new PCECountryCode("BMU", 60, "Bermuda"));
		m_countryDatabase.put("BTN", new PCECountryCode("BTN", 64, "Bhutan"));
		m_countryDatabase.put("BOL", new PCECountryCode("BOL", 68, "Bolivia"));
		m_countryDatabase.put("BIH", new PCECountryCode("BIH", 70, "Bosnia and Herzegovina"));
		m_countryDatabase.put("BWA", new PCECountryCode("BWA", 72, "Botswana"));
		m_countryDatabase.put("BVT", new PCECountryCode("BVT", 74, "Bouvet Island"));
		m_countryDatabase.put("BRA", new PCECountryCode("BRA", 76, "Brazil"));
		m_countryDatabase.put("VGB", new PCECountryCode("VGB", 92, "British Virgin Islands"));
		m_countryDatabase.put("IOT", new PCECountryCode("IOT", 86, "British Indian Ocean Territory"));
		m_countryDatabase.put("BRN", new PCECountryCode("BRN", 96, "Brunei Darussalam"));
		m_countryDatabase.put("BGR", new PCECountryCode("BGR", 100, "Bulgaria"));
		m_countryDatabase.put("BFA", new PCECountryCode("BFA", 854, "Burkina Faso"));
		m_countryDatabase.put("BDI", new PCECountryCode("BDI", 108, "Burundi"));
		m_countryDatabase.put("KHM", new PCECountryCode("KHM", 116, "Cambodia"));
		m_countryDatabase.put("CMR", new PCECountryCode("CMR", 120, "Cameroon"));
		m_countryDatabase.put("CAN", new PCECountryCode("CAN", 124, "Canada"));
		m_countryDatabase.put("CPV", new PCECountryCode("CPV", 132, "Cape Verde"));
		m_countryDatabase.put("CYM", new PCECountryCode("CYM", 136, "Cayman Islands"));
		m_countryDatabase.put("CAF", new PCECountryCode("CAF", 140, "Central African Republic"));
		m_countryDatabase.put("TCD", new PCECountryCode("TCD", 148, "Chad"));
		m_countryDatabase.put("CHL", new PCECountryCode("CHL", 152, "Chile"));
		m_countryDatabase.put("CHN", new PCECountryCode("CHN", 156, "China"));
		m_countryDatabase.put("HKG", new PCECountryCode("HKG", 344, "Hong Kong Special Administrative Region of China"));
		m_countryDatabase.put("MAC", new PCECountryCode("MAC", 446, "Macao Special Administrative Region of China"));
		m_countryDatabase.put("CXR", new PCECountryCode("CXR", 162, "Christmas Island"));
		m_countryDatabase.put("CCK", new PCECountryCode("CCK", 166, "Cocos (Keeling) Islands"));
		m_countryDatabase.put("COL", new PCECountryCode("COL", 170, "Colombia"));
		m_countryDatabase.put("COM", new PCECountryCode("COM", 174, "Comoros"));
		m_countryDatabase.put("COG", new PCECountryCode("COG", 178, "Congo (Brazzaville)"));
		m_countryDatabase.put("COD", new PCECountryCode("COD", 180, "Congo, Democratic Republic of the"));
		m_countryDatabase.put("COK", new PCECountryCode("COK", 184, "Cook Islands"));
		m_countryDatabase.put("CRI", new PCECountryCode("CRI", 188, "Costa Rica"));
		m_countryDatabase.put("CIV", new PCECountryCode("CIV", 384, "Côte d\'Ivoire"));
		m_countryDatabase.put("HRV", new PCECountryCode("HRV", 191, "Croatia"));
		m_countryDatabase.put("CUB", new PCECountryCode("CUB", 192, "Cuba"));
		m_countryDatabase.put("CYP", new PCECountryCode("CYP", 196, "Cyprus"));
		m_countryDatabase.put("CZE", new PCECountryCode("CZE", 203, "Czech Republic"));
		m_countryDatabase.put("DNK", new PCECountryCode("DNK", 208, "Denmark"));
		m_countryDatabase.put("DJI", new PCECountryCode("DJI", 262, "Djibouti"));
		m_countryDatabase.put("DMA", new PCECountryCode("DMA", 212, "Dominica"));
		m_countryDatabase.put("DOM", new PCECountryCode("DOM", 214, "Dominican Republic"));
		m_countryDatabase.put("ECU", new PCECountryCode("ECU", 218, "Ecuador"));
		m_countryDatabase.put("EGY", new PCECountryCode("EGY", 818, "Egypt"));
		m_countryDatabase.put("SLV", new PCECountryCode("SLV", 222, "El Salvador"));
		m_countryDatabase.put("GNQ", new PCECountryCode("GNQ", 226, "Equatorial Guinea"));
		m_countryDatabase.put("ERI", new PCECountryCode("ERI", 232, "Eritrea"));
		m_countryDatabase.put("EST", new PCECountryCode("EST", 233, "Estonia"));
		m_countryDatabase.put("ETH", new PCECountryCode("ETH", 231, "Ethiopia"));
		m_countryDatabase.put("FLK", new PCECountryCode("FLK", 238, "Falkland Islands (Malvinas)"));
		m_countryDatabase.put("FRO", new PCECountryCode("FRO", 234, "Faroe Islands"));
		m_countryDatabase.put("FJI", new PCECountryCode("FJI", 242, "Fiji"));
		m_countryDatabase.put("FIN", new PCECountryCode("FIN", 246, "Finland"));
		m_countryDatabase.put("FRA", new PCECountryCode("FRA", 250, "France"));
		m_countryDatabase.put("GUF", new PCECountryCode("GUF", 254, "French Guiana"));
		m_countryDatabase.put("PYF", new PCECountryCode("PYF", 258, "French Polynesia"));
		m_countryDatabase.put("ATF", new PCECountryCode("ATF", 260, "French Southern Territories"));
		m_countryDatabase.put("GAB", new PCECountryCode("GAB", 266, "Gabon"));
		m_countryDatabase.put("GMB", new PCECountryCode("GMB", 270, "Gambia"));
		m_countryDatabase.put("GEO", new PCECountryCode("GEO", 268, "Georgia"));
		m_countryDatabase.put("DEU", new PCECountryCode("DEU", 276, "Germany"));
		m_countryDatabase.put("GHA", new PCECountryCode("GHA", 288, "Ghana"));
		m_countryDatabase.put("GIB", new PCECountryCode("GIB", 292, "Gibraltar"));
		m_countryDatabase.put("GRC", new PCECountryCode("GRC", 300, "Greece"));
		m_countryDatabase.put("GRL", new PCECountryCode("GRL", 304, "Greenland"));
		m_countryDatabase.put("GRD", new PCECountryCode("GRD", 308, "Grenada"));
		m_countryDatabase.put("GLP", new PCECountryCode("GLP", 312, "Guadeloupe"));
		m_countryDatabase.put("GUM", new PCECountryCode("GUM", 316, "Guam"));
		m_countryDatabase.put("GTM", new PCECountryCode("GTM", 320, "Guatemala"));
		m_countryDatabase.put("GGY", new PCECountryCode("GGY", 831, "Guernsey"));
		m_countryDatabase.put("GIN", new PCECountryCode("GIN", 324, "Guinea"));
		m_countryDatabase.put("GNB", new PCECountryCode("GNB", 624, "Guinea-Bissau"));
		m_countryDatabase.put("GUY", new PCECountryCode("GUY", 328, "Guyana"));
		m_countryDatabase.put("HTI", new PCECountryCode("HTI", 332, "Haiti"));
		m_countryDatabase.put("HMD", new PCECountryCode("HMD", 334, "Heard Island and Mcdonald Islands"));
		m_countryDatabase.put("VAT", new PCECountryCode("VAT", 336, "Holy See (Vatican City State)"));
		m_countryDatabase.put("HND", new PCECountryCode("HND", 340, "Honduras"));
		m_countryDatabase.put("HUN", new PCECountryCode("HUN", 348, "Hungary"));
		m_countryDatabase.put("ISL", new PCECountryCode("ISL", 352, "Iceland"));
		m_countryDatabase.put("IND", new PCECountryCode("IND", 356, "India"));
		m_countryDatabase.put("IDN", new PCECountryCode("IDN", 360, "Indonesia"));
		m_countryDatabase.put("IRN", new PCECountryCode("IRN", 364, "Iran, Islamic Republic of"));
		m_countryDatabase.put("IRQ", new PCECountryCode("IRQ", 368, "Iraq"));
		m_countryDatabase.put("IRL", new PCECountryCode("IRL", 372, "Ireland"));
		m_countryDatabase.put("IMN", new PCECountryCode("IMN", 833, "Isle of Man"));
		m_countryDatabase.put("ISR", new PCECountryCode("ISR", 376, "Israel"));
		m_countryDatabase.put("ITA", new PCECountryCode("ITA", 380, "Italy"));
		m_countryDatabase.put("JAM", new PCECountryCode("JAM", 388, "Jamaica"));
		m_countryDatabase.put("JPN", new PCECountryCode("JPN", 392, "Japan"));
		m_countryDatabase.put("JEY", new PCECountryCode("JEY", 832, "Jersey"));
		m_countryDatabase.put("JOR", new PCECountryCode("JOR", 400, "Jordan"));
		m_countryDatabase.put("KAZ", new PCECountryCode("KAZ", 398, "Kazakhstan"));
		m_countryDatabase.put("KEN", new PCECountryCode("KEN", 404, "Kenya"));
		m_countryDatabase.put("KIR", new PCECountryCode("KIR", 296, "Kiribati"));
		m_countryDatabase.put("PRK", new PCECountryCode("PRK", 408, "Korea, Democratic People\'s Republic of"));
		m_countryDatabase.put("KOR", new PCECountryCode("KOR", 410, "Korea, Republic of"));
		m_countryDatabase.put("KWT", new PCECountryCode("KWT", 414, "Kuwait"));
		m_countryDatabase.put("KGZ", new PCECountryCode("KGZ", 417, "Kyrgyzstan"));
		m_countryDatabase.put("LAO", new PCECountryCode("LAO", 418, "Lao PDR"));
		m_countryDatabase.put("LVA", new PCECountryCode("LVA", 428, "Latvia"));
		m_countryDatabase.put("LBN", new PCECountryCode("LBN", 422, "Lebanon"));
		m_countryDatabase.put("LSO", new PCECountryCode("LSO", 426, "Lesotho"));
		m_countryDatabase.put("LBR", new PCECountryCode("LBR", 430, "Liberia"));
		m_countryDatabase.put("LBY", new PCECountryCode("LBY", 434, "Libyan Arab Jamahiriya"));
		m_countryDatabase.put("LIE", new PCECountryCode("LIE", 438, "Liechtenstein"));
		m_countryDatabase.put("LTU", new PCECountryCode("LTU", 440, "Lithuania"));
		m_countryDatabase.put("LUX", new PCECountryCode("LUX", 442, "Luxembourg"));
		m_countryDatabase.put("MKD", new PCECountryCode("MKD", 807, "Macedonia, Republic of"));
		m_countryDatabase.put("MDG", new PCECountryCode("MDG", 450, "Madagascar"));
		m_countryDatabase.put("MWI", new PCECountryCode("MWI", 454, "Malawi"));
		m_countryDatabase.put("MYS", new PCECountryCode("MYS", 458, "Malaysia"));
		m_countryDatabase.put("MDV", new PCECountryCode("MDV", 462, "Maldives"));
		m_countryDatabase.put("MLI", new PCECountryCode("MLI", 466, "Mali"));
		m_countryDatabase.put("MLT", new PCECountryCode("MLT", 470, "Malta"));
		m_countryDatabase.put("MHL", new PCECountryCode("MHL", 584, "Marshall Islands"));
		m_countryDatabase.put("MTQ", new PCECountryCode("MTQ", 474, "Martinique"));
		m_countryDatabase.put("MRT", new PCECountryCode("MRT", 478, "Mauritania"));
		m_countryDatabase.put("MUS", new PCECountryCode("MUS", 480, "Mauritius"));
		m_countryDatabase.put("MYT", new PCECountryCode("MYT", 175, "Mayotte"));
		m_countryDatabase.put("MEX", new PCECountryCode("MEX", 484, "Mexico"));
		m_countryDatabase.put("FSM", new PCECountryCode("FSM", 583, "Micronesia, Federated States of"));
		m_countryDatabase.put("MDA", new PCECountryCode("MDA", 498, "Moldova"));
		m_countryDatabase.put("MCO", new PCECountryCode("MCO", 492, "Monaco"));
		m_countryDatabase.put("MNG", new PCECountryCode("MNG", 496, "Mongolia"));
		m_countryDatabase.put("MNE", new PCECountryCode("MNE", 499, "Montenegro"));
		m_countryDatabase.put("MSR", new PCECountryCode("MSR", 500, "Montserrat"));
		m_countryDatabase.put("MAR", new PCECountryCode("MAR", 504, "Morocco"));
		m_countryDatabase.put("MOZ", new PCECountryCode("MOZ", 508, "Mozambique"));
		m_countryDatabase.put("MMR", new PCECountryCode("MMR", 104, "Myanmar"));
		m_countryDatabase.put("NAM", new PCECountryCode("NAM", 516, "Namibia"));
		m_countryDatabase.put("NRU", new PCECountryCode("NRU", 520, "Nauru"));
		m_countryDatabase.put("NPL", new PCECountryCode("NPL", 524, "Nepal"));
		m_countryDatabase.put("NLD", new PCECountryCode("NLD", 528, "Netherlands"));
		m_countryDatabase.put("ANT", new PCECountryCode("ANT", 530, "Netherlands Antilles"));
		m_countryDatabase.put("NCL", new PCECountryCode("NCL", 540, "New Caledonia"));
		m_countryDatabase.put("NZL", new PCECountryCode("NZL", 554, "New Zealand"));
		m_countryDatabase.put("NIC", new PCECountryCode("NIC", 558, "Nicaragua"));
		m_countryDatabase.put("NER", new PCECountryCode("NER", 562, "Niger"));
		m_countryDatabase.put("NGA", new PCECountryCode("NGA", 566, "Nigeria"));
		m_countryDatabase.put("NIU", new PCECountryCode("NIU", 570, "Niue"));
		m_countryDatabase.put("NFK", new PCECountryCode("NFK", 574, "Norfolk Island"));
		m_countryDatabase.put("MNP", new PCECountryCode("MNP", 580, "Northern Mariana Islands"));
		m_countryDatabase.put("NOR", new PCECountryCode("NOR", 578, "Norway"));
		m_countryDatabase.put("OMN", new PCECountryCode("OMN", 512, "Oman"));
		m_countryDatabase.put("PAK", new PCECountryCode("PAK", 586, "Pakistan"));
		m_countryDatabase.put("PLW", new PCECountryCode("PLW", 585, "Palau"));
		m_countryDatabase.put("PSE", new PCECountryCode("PSE", 275, "Palestinian Territory, Occupied"));
		m_countryDatabase.put("PAN", new PCECountryCode("PAN", 591, "Panama"));
		m_countryDatabase.put("PNG", new PCECountryCode("PNG", 598, "Papua New Guinea"));
		m_countryDatabase.put("PRY", new PCECountryCode("PRY", 600, "Paraguay"));
		m_countryDatabase.put("PER", new PCECountryCode("PER", 604, "Peru"));
		m_countryDatabase.put("PHL", new PCECountryCode("PHL", 608, "Philippines"));
		m_countryDatabase.put("PCN", new PCECountryCode("PCN", 612, "Pitcairn"));
		m_countryDatabase.put("POL", new PCECountryCode("POL", 616, "Poland"));
		m_countryDatabase.put("PRT", new PCECountryCode("PRT", 620, "Portugal"));
		m_countryDatabase.put("PRI", new PCECountryCode("PRI", 630, "Puerto Rico"));
		m_countryDatabase.put("QAT", new PCECountryCode("QAT", 634, "Qatar"));
		m_countryDatabase.put("REU", new PCECountryCode("REU", 638, "Réunion"));
		m_countryDatabase.put("ROU", new PCECountryCode("ROU", 642, "Romania"));
		m_countryDatabase.put("RUS", new PCECountryCode("RUS", 643, "Russian Federation"));
		m_countryDatabase.put("RWA", new PCECountryCode("RWA", 646, "Rwanda"));
		m_countryDatabase.put("BLM", new PCECountryCode("BLM", 652, "Saint-Barthélemy"));
		m_countryDatabase.put("SHN", new PCECountryCode("SHN", 654, "Saint Helena"));
		m_countryDatabase.put("KNA", new PCECountryCode("KNA", 659, "Saint Kitts and Nevis"));
		m_countryDatabase.put("LCA", new PCECountryCode("LCA", 662, "Saint Lucia"));
		m_countryDatabase.put("MAF", new PCECountryCode("MAF", 663, " Saint-Martin (French part)"));
		m_countryDatabase.put("SPM", new PCECountryCode("SPM", 666, "Saint Pierre and Miquelon"));
		m_countryDatabase.put("VCT", new PCECountryCode("VCT", 670, "Saint Vincent and Grenadines"));
		m_countryDatabase.put("WSM", new PCECountryCode("WSM", 882, "Samoa"));
		m_countryDatabase.put("SMR", new PCECountryCode("SMR", 674, "San Marino"));
		m_countryDatabase.put("STP", new PCECountryCode("STP", 678, "Sao Tome and Principe"));
		m_countryDatabase.put("SAU", new PCECountryCode("SAU", 682, "Saudi Arabia"));
		m_countryDatabase.put("SEN", new PCECountryCode("SEN", 686, "Senegal"));
		m_countryDatabase.put("SRB", new PCECountryCode("SRB", 688, "Serbia"));
		m_countryDatabase.put("SYC", new PCECountryCode("SYC", 690, "Seychelles"));
		m_countryDatabase.put("SLE", new PCECountryCode("SLE", 694, "Sierra Leone"));
		m_countryDatabase.put("SGP", new PCECountryCode("SGP", 702, "Singapore"));
		m_countryDatabase.put("SVK", new PCECountryCode("SVK", 703, "Slovakia"));
		m_countryDatabase.put("SVN", new PCECountryCode("SVN", 705, "Slovenia"));
		m_countryDatabase.put("SLB", new PCECountryCode("SLB", 90, "Solomon Islands"));
		m_countryDatabase.put("SOM", new PCECountryCode("SOM", 706, "Somalia"));
		m_countryDatabase.put("ZAF", new PCECountryCode("ZAF", 710, "South Africa"));
		m_countryDatabase.put("SGS", new PCECountryCode("SGS", 239, "South Georgia and the South Sandwich Islands"));
		m_countryDatabase.put("ESP", new PCECountryCode("ESP", 724, "Spain"));
		m_countryDatabase.put("LKA", new PCECountryCode("LKA", 144, "Sri Lanka"));
		m_countryDatabase.put("SDN", new PCECountryCode("SDN", 736, "Sudan"));
		m_countryDatabase.put("SUR", new PCECountryCode("SUR", 740, "Suriname *"));
		m_countryDatabase.put("SJM", new PCECountryCode("SJM", 744, "Svalbard and Jan Mayen Islands"));
		m_countryDatabase.put("SWZ", new PCECountryCode("SWZ", 748, "Swaziland"));
		m_countryDatabase.put("SWE", new PCECountryCode("SWE", 752, "Sweden"));
		m_countryDatabase.put("CHE", new PCECountryCode("CHE", 756, "Switzerland"));
		m_countryDatabase.put("SYR", new PCECountryCode("SYR", 760, "Syrian Arab Republic"));
		m_countryDatabase.put("TWN", new PCECountryCode("TWN", 158, "Taiwan, Republic of China"));
		m_countryDatabase.put("TJK", new PCECountryCode("TJK", 762, "Tajikistan"));
		m_countryDatabase.put("TZA", new PCECountryCode("TZA", 834, "Tanzania *, United Republic of"));
		m_countryDatabase.put("THA", new PCECountryCode("THA", 764, "Thailand"));
		m_countryDatabase.put("TLS", new PCECountryCode("TLS", 626, "Timor-Leste"));
		m_countryDatabase.put("TGO", new PCECountryCode("TGO", 768, "Togo"));
		m_countryDatabase.put("TKL", new PCECountryCode("TKL", 772, "Tokelau"));
		m_countryDatabase.put("TON", new PCECountryCode("TON", 776, "Tonga"));
		m_countryDatabase.put("TTO", new PCECountryCode("TTO", 780, "Trinidad and Tobago"));
		m_countryDatabase.put("TUN", new PCECountryCode("TUN", 788, "Tunisia"));
		m_countryDatabase.put("TUR", new PCECountryCode("TUR", 792, "Turkey"));
		m_countryDatabase.put("TKM", new PCECountryCode("TKM", 795, "Turkmenistan"));
		m_countryDatabase.put("TCA", new PCECountryCode("TCA", 796, "Turks and Caicos Islands"));
		m_countryDatabase.put("TUV", new PCECountryCode("TUV", 798, "Tuvalu"));
		m_countryDatabase.put("UGA", new PCECountryCode("UGA", 800, "Uganda"));
		m_countryDatabase.put("UKR", new PCECountryCode("UKR", 804, "Ukraine"));
		m_countryDatabase.put("ARE", new PCECountryCode("ARE", 784, "United Arab Emirates"));
		m_countryDatabase.put("GBR", new PCECountryCode("GBR", 826, "United Kingdom"));
		m_countryDatabase.put("USA", new PCECountryCode("USA", 840, "United States of America"));
		m_countryDatabase.put("UMI", new PCECountryCode("UMI", 581, "United States Minor Outlying Islands"));
		m_countryDatabase.put("URY", new PCECountryCode("URY", 858, "Uruguay"));
		m_countryDatabase.put("UZB", new PCECountryCode("UZB", 860, "Uzbekistan"));
		m_countryDatabase.put("VUT", new PCECountryCode("VUT", 548, "Vanuatu"));
		m_countryDatabase.put("VEN", new PCECountryCode("VEN", 862, "Venezuela (Bolivarian Republic of)"));
		m_countryDatabase.put("VNM", new PCECountryCode("VNM", 704, "Viet Nam"));
		m_countryDatabase.put("VIR", new PCECountryCode("VIR", 850, "Virgin Islands, US"));
		m_countryDatabase.put("WLF", new PCECountryCode("WLF", 876, "Wallis and Futuna Islands"));
		m_countryDatabase.put("ESH", new PCECountryCode("ESH", 732, "Western Sahara"));
		m_countryDatabase.put("YEM", new PCECountryCode("YEM", 887, "Yemen"));
		m_countryDatabase.put("ZMB", new PCECountryCode("ZMB", 894, "Zambia"));
		// After this line every built-in entry is present in both maps. Configured entries are
		// added only once a static retrieval method triggers initializeFromDB.
		m_countryDatabase.put("ZWE", new PCECountryCode("ZWE", 716, "Zimbabwe"));
	}

	/**
	 * Reads additional country codes from the configuration, once. It is called lazily
	 * by the static retrieval methods rather than from the static init block.
	 */
	private synchronized static void initializeFromDB() {
		// This is the second check, made inside the lock. Callers test the volatile flag without
		// locking, so two threads can both see false and queue here; the one that enters second
		// returns at once instead of reading the configuration again.
		if (initializedFromDB) {
			return;
		}
		try {
			// Without a config the loop is skipped and only the built-in table is used, yet the
			// flag is still set below, so the configuration is not consulted again later.
			if (context.getConfig() != null) {
				// Each parameter name in this section becomes a letter code, and its value carries
				// the numeric code and the display name separated by a comma.
				Map m = context.getConfig().getParams(CONFIG_OWNER, DEFAULT_SECTION);
				Iterator iter = m.keySet().iterator();
				while (iter.hasNext()) {
					// The key is stored exactly as configured. getInstance upper-cases its
					// argument before lookup, so through that method only upper-case keys are
					// found.
					String shortname = (String) iter.next();
					// parameters are integer, description
					String value = (String) m.get(shortname);
					// Worked example: the value "276, Germany" gives idx 3, the prefix "276"
					// parsed to 276, and the description "Germany" after trimming. A value without
					// a comma gives idx -1; substring(0, -1) then throws
					// StringIndexOutOfBoundsException, and the Throwable branch below logs it.
					int idx = value.indexOf(',');
					// A NumberFormatException from a non-numeric prefix is a subclass of
					// IllegalArgumentException, so it is caught and logged by the first catch, the
					// one whose message reports a missing section.
					int numericCode = Integer.parseInt(value.substring(0, idx).trim());
					String description = value.substring(idx + 1).trim();
					// A configured key equal to a built-in one replaces that entry in this map.
					// The constructor also registers the new instance by number, replacing any
					// earlier instance with the same numeric code. A replaced instance held
					// elsewhere still equals the new one, because equality compares only the
					// letter code.
					m_countryDatabase.put(shortname, new PCECountryCode(shortname,
							numericCode, description));
				}
			}
		} catch (IllegalArgumentException iae) {
			// An exception ends the loop early, so entries put before it stay in the map and the
			// rest of the section is skipped.
			context.getLog().logException(350058L,
					PCEConfigErrorCodes.getInstance(), 1, 2,
					"The section " + DEFAULT_SECTION + " of owner "
							+ CONFIG_OWNER + " could not be found. "
							+ "If PCECountryCode should be configured check the configuration",
					iae, new Object[] { CONFIG_OWNER });
		} catch (Throwable th) {
			// Catches everything else thrown while reading, including runtime errors from parsing
			// a malformed value. Class use then continues with whatever entries are already in the
			// map.
			context.getLog().logException(350059L,
					PCEProcessingErrorCodes.getInstance(), 2, 4,
					"An unexpected Exception occured while initializing the PCECountryCode", th);
		}
		// Reached after normal completion or after either catch has logged, so a failed read is
		// not retried. Because the field is volatile, threads that test it outside the lock see
		// the new value.
		initializedFromDB = true;

	}

	/**
	 * Getter for attribute country code.
	 * @return the memebers value.
	 */
	public String getCountryCode() {
		// The letter code such as "DEU", or, for instances from
		// createUnknownInstanceByNumericCode, the decimal string of the number, for example "999".
		return m_countryCode;
	}

	/**
	 * Getter for attribute name.
	 * @return the memebers value.
	 */
	public String getName() {
		// Null for instances from createUnknownInstanceByNumericCode or the public no-argument
		// constructor, since neither sets a name.
		return m_name;
	}

	/**
	 * Getter for attribute num code.
	 * @return the memebers value.
	 */
	public int getNumericCode() {
		// Zero for an instance made with the public no-argument constructor that has not been
		// filled by unmarshalling or by createUnknownInstanceByNumericCode.
		return m_numericCode;
	}

	/**
	 * This factory method returns the country code instance for given argument.
	 * @param _countryCode			Has to be one of the ISO 3166 codes as String like "DEU" or "UGA"
	 * @return						The well-known country code object
	 * @throws PCEException			Will be thrown, if the given string is not a valid ISO 3166 country code.
	 * @see							#getCurrencyKeySet()
	 * @see 						#getInstanceByNumericCode(int)
	 * @see                         #createUnknownInstanceByNumericCode(int)
	 */
	public static PCECountryCode getInstance(String _countryCode) throws PCEException {
		// Reading the volatile flag first keeps the synchronized initializer off the common path
		// once configuration has been read.
		if (!initializedFromDB) {
			initializeFromDB();
		}
		// A null code is rejected with the parameter error before upper-casing, which would
		// otherwise throw NullPointerException.
		if (_countryCode == null) {
			throw new PCEException(PCEParamErrorCodes.getInstance(), 1, new Object[] { _countryCode });
		}
		// Lookup is case-insensitive for the caller: "deu" becomes "DEU" and returns the shared
		// Germany instance, so repeated calls give the identical object.
		_countryCode = _countryCode.toUpperCase();
		if (m_countryDatabase.containsKey(_countryCode)) {
			return (PCECountryCode) m_countryDatabase.get(_countryCode);
		}
		// Unknown codes, for example "XYZ", end here. The arguments name the field, the rejected
		// value and the expected format.
		throw new PCEException(PCEParamErrorCodes.getInstance(), 1, new Object[] { "country", _countryCode, "ISO 3166 code" });

	}

	/**
	 * This factory method returns the country code instance for given argument.
	 * @param _numericCode			Has to be one of the ISO 3166 codes as int of digits like 276 or 840
	 * @return						The well known country code object
	 * @throws PCEException			Will be thrown, if the given int number is not a valid ISO 3166 numeric country code.
	 * @see							#getCurrencyKeySet()
	 * @see 						#getInstance(String)
	 * @see                         #createUnknownInstanceByNumericCode(int)
	 */
	public static PCECountryCode getInstanceByNumericCode(int _numericCode) throws PCEException {
		// Same lazy configuration step as getInstance, so entries added from configuration are
		// reachable by number too.
		if (!initializedFromDB) {
			initializeFromDB();
		}
		// The map is keyed by Integer objects boxed in the constructor. Integer equality compares
		// by value, so this freshly boxed key still matches; for example, 276 finds the DEU
		// instance.
		Integer i = new Integer(_numericCode);
		PCECountryCode currencyCode = (PCECountryCode) m_ISO2CountryCodeMap.get(i);
		// A number with no registered entry throws. Callers that need an instance for such a
		// number use createUnknownInstanceByNumericCode instead.
		if (currencyCode == null) {
			throw new PCEException(PCEParamErrorCodes.getInstance(), 1, new Object[] { i });
		}
		return currencyCode;
	}

	/**
	 * This factory method returns a country code instance for given numeric argument that has NOT the name information.
	 * It is to be used for countries that are given as numeric code but not included
	 * @param _numericCode          The numeric country code, like 276 or 840
	 * @return                      The unknown country code object; its country code is the numeric code as String
	 * @see                         #getCurrencyKeySet()
	 * @see                         #getInstance(String)
	 * @see                         #getInstanceByNumericCode(int)
	 */
	public static PCECountryCode createUnknownInstanceByNumericCode(int _numericCode) {
		// Triggers the configuration read like the other static methods, although the instance
		// built here uses neither map.
		if (!initializedFromDB) {
			initializeFromDB();
		}
		// The public constructor does not register the instance, so it is in neither map, and
		// later lookups by this number still fail unless the table has it.
		PCECountryCode currencyCode = new PCECountryCode();
		// The decimal number becomes the letter code, which gives equals and hashCode a value to
		// work on. Two unknown instances for 999 are equal, while an unknown instance for 276 does
		// not equal the table's DEU instance, because "276" differs from "DEU".
		currencyCode.m_countryCode = Integer.toString(_numericCode);
		currencyCode.m_numericCode = _numericCode;
		return currencyCode;
	}

	/**
	 * Default c'tor
	 */
	public PCECountryCode() {
	}

	/**
	 * Private c'tor for own instances in map with 3 arguments
	 */
	private PCECountryCode(String _countryCode, int _numericCode, String _name) {
		m_countryCode = _countryCode;
		m_numericCode = _numericCode;
		m_name = _name;
		// Registering here is what fills the numeric map, for built-in and configured entries
		// alike. A later instance with the same numeric code replaces the earlier one under that
		// key. Unmarshalled and no-argument instances never pass through this constructor, so they
		// are never registered.
		m_ISO2CountryCodeMap.put(new Integer(_numericCode), this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object _obj) {
		// Null is rejected here because instanceof is false for null; instances of subclasses pass
		// the test.
		if (!(_obj instanceof PCECountryCode))
			return false;
		PCECountryCode pceCCode = (PCECountryCode) _obj;
		// Only the letter code decides equality; the numeric code and name are ignored, so a
		// configured entry reusing a letter code with another number still equals the built-in
		// one. This instance must have its letter code set, since the call is made on
		// m_countryCode.
		return m_countryCode.equals(pceCCode.getCountryCode());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Uses the same single field as equals, so equal objects share a hash code. Like equals,
		// it needs a non-null letter code.
		return m_countryCode.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the bare letter code, for example "DEU", not the display name.
		return m_countryCode;
	}

	/**
	 * Static method to give back the well-known key set
	 * @return		Set of all valid country code strings.
	 */
	public static Set getCurrencyKeySet() {
		if (!initializedFromDB) {
			initializeFromDB();
		}

		// Returns the HashMap's live key view rather than a copy. It therefore includes the
		// configured entries added by initializeFromDB and reflects any later changes to the map.
		return m_countryDatabase.keySet();
	}

	/**
	 * Entry point for reading a marshalled instance. It reads the fixed-size primitive block
	 * through the protected constructor, then accepts exactly _SIZE bytes, advancing the stream
	 * past them.
	 */
	public PCECountryCode(UnmarshalStream _stream)
			throws IOException, ClassNotFoundException {
		this(_stream, _SIZE);
		_stream.accept(_SIZE);
	}

	/**
	 * Takes the block size as a parameter so that the calling constructor decides how many bytes
	 * are accepted afterwards; this constructor only reads from the current position.
	 */
	protected PCECountryCode(UnmarshalStream _stream, int _size)
			throws IOException, ClassNotFoundException {
		super(_stream, _size);
		byte[] _buffer = _stream.getBuffer();
		int _pos = _stream.getPosition();
		_pos += 0;
		// Reads the four-byte numeric code at the same offset where marshalPrimitives inserts it.
		// The letter code and name are not in this block; unmarshalReferences reads them.
		m_numericCode = BasicIO.extractInt(_buffer, _pos);
		_pos += 4;
	}

	public void unmarshalReferences(UnmarshalStream _stream)
			throws IOException, ClassNotFoundException {
		super.unmarshalReferences(_stream);
		// The name is read first and the letter code second, matching the write order in
		// marshalReferences. If either side's order changed, the name would land in m_countryCode
		// and equality would break.
		m_name = (String) _stream.readObject();
		m_countryCode = (String) _stream.readObject();
	}

	/**
	 * Four bytes, the size of the single int primitive m_numericCode. marshal reserves and
	 * delivers this same count, and the public unmarshal constructor accepts it.
	 */
	protected static final int _SIZE = 4;

	/**
	 * Writes the primitives into a reserved block first and only then the object references, which
	 * is the order the unmarshal constructor and unmarshalReferences expect.
	 */
	public void marshal(MarshalStream _stream) throws IOException {
		_stream.reserve(_SIZE);
		byte[] _buffer = _stream.getBuffer();
		int _pos = _stream.getPosition();
		marshalPrimitives(_buffer, _pos);
		_stream.deliver(_SIZE);
		marshalReferences(_stream);
	}

	protected void marshalPrimitives(byte[] _buffer, int _pos)
			throws IOException {
		super.marshalPrimitives(_buffer, _pos);
		_pos += 0;
		// Inserts m_numericCode at the offset the unmarshal constructor reads from; the returned
		// position is not used afterwards, since this is the only primitive.
		_pos = BasicIO.insert(_buffer, _pos, m_numericCode);
	}

	protected void marshalReferences(MarshalStream _stream) throws IOException {
		super.marshalReferences(_stream);
		// The name goes before the letter code. An unknown instance's null name is handed to
		// writeObject unchanged.
		_stream.writeObject(m_name);
		_stream.writeObject(m_countryCode);
	}

	protected void deepCloneReferences(DeepClone _helper)
			throws CloneNotSupportedException {
		super.deepCloneReferences(_helper);
		// Replaces both string references with the helper's deep copies, in the same order as
		// marshalling. The numeric code is a primitive and needs no cloning here.
		m_name = (String) _helper.doDeepClone(m_name);
		m_countryCode = (String) _helper.doDeepClone(m_countryCode);
	}

}
