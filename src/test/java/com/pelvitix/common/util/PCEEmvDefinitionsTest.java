/*
 * Checks the mapping between raw EMV tags and prefixed tag names, the card, terminal and
 * transaction groupings, and the text that main prints. Standard output is swapped for a buffer
 * while main runs and restored in a finally block, so later output still reaches the console even
 * if main throws.
 */
package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The EMV tag definitions and their main. */
class PCEEmvDefinitionsTest {

    @Test
    void mapsTagsAndListsThemInMain() {
        assertEquals("EMVDEBITCREDIT_PROP_TAG_57", PCEEmvDefinitions.getPceEmvTag("57"));
        assertEquals("57", PCEEmvDefinitions.getPureEmvTag("EMVDEBITCREDIT_PROP_TAG_57"));
        assertTrue(PCEEmvDefinitions.isCardTag("EMVDEBITCREDIT_PROP_TAG_9F09"));
        assertTrue(PCEEmvDefinitions.isTerminalTag("EMVDEBITCREDIT_PROP_TAG_9F1E"));
        assertTrue(PCEEmvDefinitions.isTransactionTag("EMVDEBITCREDIT_PROP_TAG_5F2A"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PCEEmvDefinitions.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // The output must open with two true lines, followed somewhere by lines giving a tag name
        // and the result of its group check.
        assertTrue(text.startsWith("true\ntrue\n"), text);
        assertTrue(text.contains("EMVDEBITCREDIT_PROP_TAG_5F2A true"), text);
        assertTrue(text.contains("EMVDEBITCREDIT_PROP_TAG_9F1E true"), text);
        assertTrue(text.contains("EMVDEBITCREDIT_PROP_TAG_9F09 true"), text);
    }
}
