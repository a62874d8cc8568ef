/*
 * Checks a message format whose fields are named rather than numbered: parsing returns a map from
 * field name to value and records each field's position and length in a parse position, and
 * formatting reads the values from a map.
 */
package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Message formats with named fields: format and parse. */
class PCEMessageFormatParseTest {

    @Test
    void parseRecordsEachNamedField() {
        PCEMessageFormatMap format = new PCEMessageFormatMap("Card {card} amount {amount,number} end", Locale.US);
        PCEParsePosition pos = new PCEParsePosition(0);
        Map result = format.parse("Card 4711 amount 12.5 end", pos);
        assertEquals("4711", result.get("card"));
        assertEquals(12.5, ((Number) result.get("amount")).doubleValue());
        // "Card " is five characters, so card starts at 5 and spans the four digits; "Card 4711
        // amount " is 17 characters, so amount starts at 17.
        assertEquals(5, pos.getPos("card"));
        assertEquals(4, pos.getLength("card"));
        assertEquals(17, pos.getPos("amount"));
    }

    @Test
    void formatsNamedFieldsWithFactoryFormatsAndMissingValues() {
        PCEMessageFormatMap format = new PCEMessageFormatMap(
                "Card {pan}{pan,notNull, ends {pan}} amount {amount,number,#.00}|{name,align,6}|", Locale.US);
        Map<String, Object> full = new HashMap<String, Object>();
        full.put("pan", "4711");
        full.put("amount", Double.valueOf(12.5));
        full.put("name", "abc");
        Map<String, Object> missing = new HashMap<String, Object>(full);
        missing.remove("pan");
        // The notNull part is written only when pan has a value, without the space after its
        // comma; #.00 gives 12.50 and align,6 pads abc on the left to six places.
        assertEquals("Card 4711ends 4711 amount 12.50|   abc|", format.format(full));
        // Without pan the plain field stays as the literal text {pan}, and the notNull part writes
        // nothing.
        assertEquals("Card {pan} amount 12.50|   abc|", format.format(missing));
        // Formatting the full map again after the missing one must give the first result
        // unchanged.
        assertEquals("Card 4711ends 4711 amount 12.50|   abc|", format.format(full));
        // With n = 3 the branch 1< applies, and the nested {n} inside it is formatted too.
        assertEquals("many 3", PCEMessageFormatMap.format("{n,choice,0#none|1#one|1<many {n}}", Collections.singletonMap("n", Integer.valueOf(3))));
    }

    @Test
    void mismatchedLiteralSetsErrorIndex() {
        PCEMessageFormatMap format = new PCEMessageFormatMap("Card {card} end", Locale.US);
        PCEParsePosition pos = new PCEParsePosition(0);
        // The literal Card does not match Karte, so parsing fails at position 0 and returns null.
        assertNull(format.parse("Karte 4711 end", pos));
        assertEquals(0, pos.getErrorIndex());
    }
}
