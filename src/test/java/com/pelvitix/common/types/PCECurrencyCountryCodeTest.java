/*
 * Checks lookup of currency and country codes by alphabetic and numeric code, including codes
 * added in configuration. Before init, configuration sections add PCX, with a numeric code and
 * fraction digits, and PXX, with a numeric code and a name.
 */
package com.pelvitix.common.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** Currency and country codes, with configured additions. */
class PCECurrencyCountryCodeTest {

    @Test
    void looksUpBuiltInAndConfiguredCodes() throws Exception {
        PCEInitializer.init(PCETestConf.copy(
                "<configSection owner=\"Common.PCECommon.PCECurrencyCode\" name=\"DEFAULT_SECTION\" parent=\"\">"
                + "<sectionEntry name=\"PCX\">999, 3</sectionEntry></configSection>"
                + "<configSection owner=\"Common.PCECommon.PCECountryCode\" name=\"DEFAULT_SECTION\" parent=\"\">"
                + "<sectionEntry name=\"PXX\">998, Pelvitia</sectionEntry></configSection>")
                .resolve("PCEInit.xml").toString());

        // Lookup ignores case, so eur finds the code with numeric 978 and two fraction digits; the
        // numeric lookup returns the very same instance.
        PCECurrencyCode euro = PCECurrencyCode.getInstance("eur");
        assertEquals(978, euro.getNumericCode());
        assertEquals(2, euro.getDefaultFractionDigits());
        assertSame(euro, PCECurrencyCode.getInstanceByNumericCode(978));
        // The entry "999, 3" is split into numeric code 999 and 3 fraction digits, and the added
        // code is reachable by both keys.
        assertEquals(3, PCECurrencyCode.getInstance("PCX").getDefaultFractionDigits());
        assertEquals("PCX", PCECurrencyCode.getInstanceByNumericCode(999).getCurrencyCode());
        // Unknown codes throw PCEException for both kinds of lookup, while
        // createUnknownInstanceByNumericCode builds an instance for an unknown number.
        assertThrows(PCEException.class, () -> PCECurrencyCode.getInstance("QQQ"));
        assertThrows(PCEException.class, () -> PCECurrencyCode.getInstanceByNumericCode(1));
        assertEquals(1, PCECurrencyCode.createUnknownInstanceByNumericCode(1).getNumericCode());

        PCECountryCode germany = PCECountryCode.getInstance("deu");
        assertEquals(276, germany.getNumericCode());
        assertSame(germany, PCECountryCode.getInstanceByNumericCode(276));
        assertEquals("Pelvitia", PCECountryCode.getInstance("PXX").getName());
        assertThrows(PCEException.class, () -> PCECountryCode.getInstance("QQ"));
        assertEquals(1, PCECountryCode.createUnknownInstanceByNumericCode(1).getNumericCode());
    }
}
