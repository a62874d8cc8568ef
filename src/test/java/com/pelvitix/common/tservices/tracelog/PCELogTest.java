/*
 * Checks that the application log writes an error's code, added info, description and hint into
 * the log file. The test builds its own copy of the test configuration and points the
 * error-description path at that copy with usage switched on. It also writes an English message
 * bundle into the copy before initialising. Three entries are then logged: one with a code base,
 * one without, and one with an unknown extended code, and each is found in the log file by its
 * added-info text. Finally, the description reader is queried directly for a known key and an
 * unknown key.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/** The application log with error numbers, codes, levels, descriptions and hints. */
class PCELogTest {

    @Test
    void logsNumbersCodesLevelsDescriptionsAndHints() throws Exception {
        Path dir = PCETestConf.copy("");
        Path config = dir.resolve("PCEConfig.xml");
        // The replace must match the template exactly, including the newline and tab between the
        // two entries; if it does not, String.replace returns the text unchanged and the bundle
        // written below is never used.
        Files.write(config, PCETestConf.read(config).replace(
                "<sectionEntry name=\"Path\">errordescriptions</sectionEntry>\n\t\t<sectionEntry name=\"Usage\">0</sectionEntry>",
                "<sectionEntry name=\"Path\">" + dir + "</sectionEntry><sectionEntry name=\"Usage\">1</sectionEntry>").getBytes());
        // The default locale is set to English to match the _en suffix of the bundle written next.
        Locale.setDefault(Locale.ENGLISH);
        // Keys combine a three-digit code base with a five-digit extended code, so code base 0 and
        // code 345 give 000_00345. The same key with a trailing H holds the hint. E_001 is the
        // text used when a key is missing.
        Files.write(dir.resolve("PCELocalizedLogMsgs_en.properties"),
                ("E_001=Key {0} not found in {1}\n000_00345=Card {0} refused\n000_00345H=Try card {0} again\n").getBytes());
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

        IPCELogProducer log = PCEContextFactory.getContextForClass("test.log.Foo", "1").getLog();
        log.log(4711L, PCEProcessingErrorCodes.getInstance(), 3, 3, "with a code base", false);
        // With a null code base the lookup uses 000_00345, and the argument "4711" fills {0},
        // giving "Card 4711 refused" and the hint "Try card 4711 again".
        log.logException(4712L, null, 345, 3, "without a code base", new PCEException(null, 345, "boom"), new Object[] { "4711" });
        // Code 999 has no key in the bundle, so this entry must end up with no Description line at
        // all.
        log.logException(4713L, null, 999, 2, "unknown code", new PCEException(null, 999, "bang"), null);

        String text = PCETestConf.read(dir.resolve("log/PCELog.prn"));
        // The header lines of an entry come before its added info, so the slice starts 300
        // characters earlier to take in the ErrorCode line; it ends where the next entry's text
        // begins.
        String first = text.substring(text.indexOf("with a code base") - 300, text.indexOf("without a code base"));
        assertTrue(first.contains("ErrorCode       :  " + PCEProcessingErrorCodes.getInstance().getErrorCode()), first);
        assertTrue(first.contains("AddInfo         :  with a code base"), first);
        assertTrue(first.contains("Description     :  "
                + PCEProcessingErrorCodes.getInstance().getExtendedErrorDescription(3)), first);
        String second = text.substring(text.indexOf("without a code base"), text.indexOf("unknown code"));
        assertTrue(second.contains("Description     :  Card 4711 refused"), second);
        assertTrue(second.contains("Hint            :  Try card 4711 again"), second);
        String third = text.substring(text.indexOf("unknown code"));
        assertFalse(third.contains("Description     :"), third);

        PCEErrorDescriptionReader reader = PCEErrorDescriptionReader.getInstance();
        assertEquals("Card 1 refused", reader.getErrorDescription(Locale.ENGLISH, 0, 345, new Object[] { "1" }));
        // For a missing key the reader throws, and the message is built from E_001 with the
        // composed key 000_00999 as {0}.
        MissingResourceException missing = assertThrows(MissingResourceException.class,
                () -> reader.getErrorDescription(Locale.ENGLISH, 0, 999, null));
        assertTrue(missing.getMessage().startsWith("Key 000_00999 not found"), missing.getMessage());
    }
}
