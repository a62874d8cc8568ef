package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** U8: parsing with named fields through a PCEParsePosition. */
class PCEMessageFormatParseTest {

    @Test
    void parseRecordsEachNamedField() {
        PCEMessageFormatMap format = new PCEMessageFormatMap("Card {card} amount {amount,number} end", Locale.US);
        PCEParsePosition pos = new PCEParsePosition(0);
        Map result = format.parse("Card 4711 amount 12.5 end", pos);
        assertEquals("4711", result.get("card"));
        assertEquals(12.5, ((Number) result.get("amount")).doubleValue());
        assertEquals(5, pos.getPos("card"));
        assertEquals(4, pos.getLength("card"));
        assertEquals(17, pos.getPos("amount"));
    }

    @Test
    void mismatchedLiteralSetsErrorIndex() {
        PCEMessageFormatMap format = new PCEMessageFormatMap("Card {card} end", Locale.US);
        PCEParsePosition pos = new PCEParsePosition(0);
        assertNull(format.parse("Karte 4711 end", pos));
        assertEquals(0, pos.getErrorIndex());
    }
}
