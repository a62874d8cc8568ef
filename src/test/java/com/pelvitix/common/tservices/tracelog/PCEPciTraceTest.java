/*
 * Checks that a card number is masked by the confidentiality filter, and that only the masked form
 * reaches the trace, log and comm trace files. A configuration override traces the test.pci
 * package fully. The same number is then written through each of the three writers, and every file
 * is scanned.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.tservices.tracelog.commtrace.PCECommTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/** Card data is masked in trace, log and comm trace. */
class PCEPciTraceTest {

    static final String PAN = "4111111111111111";

    @Test
    void maskedPanNeverReachesAFile() throws Exception {
        Path dir = PCETestConf.copy("", "<sectionEntry name=\"com.pelvitix\">EXCEPTION|CATCHEDEXCEPTION</sectionEntry>",
                "<sectionEntry name=\"test.pci\">EVERYTHING</sectionEntry>");
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

        PCEPciTrace pci = PCEPciTrace.getInstance();
        pci.setPan(PAN);
        // The mask keeps the first six and last four digits and stars the six between them, so 16
        // digits become 411111******1111.
        assertEquals("411111******1111", pci.getMaskForPan(PAN));
        assertEquals("card 411111******1111 used", pci.maskConfidentials("card " + PAN + " used"));
        PCEPciTrace journal = PCEPciTrace.getInstance("journal");
        // A named instance keeps its own confidentials; this one matches any run of four digits
        // and replaces it with four stars.
        journal.addConfidential("account", "\\d{4}", "****", true);
        // toJournal replaces each match with a numbered placeholder in order of appearance, so the
        // two four-digit groups become {0} and {1}.
        assertEquals("from {0} to {1}", journal.toJournal("from 1234 to 5678").getPciOutput());

        IPCEContext context = PCEContextFactory.getContextForClass("test.pci.Foo", "1");
        context.getTrace().traceRaw(16, "pay", "trace card " + PAN);
        context.getLog().log(1L, PCEProcessingErrorCodes.getInstance(), 3, 1, "log card " + PAN, false);
        PCECommTrace.getCommTraceProducer().traceCommunication("c", "HOST", Boolean.TRUE, "host", "Caller", "send", "comm " + PAN);

        for (String file : new String[] { "log/PCETrace.prn", "log/PCELog.prn", "log/CommTrace.ctr" }) {
            String text = PCETestConf.read(dir.resolve(file));
            // Each file must hold the masked prefix, and must not hold the first 15 clear digits,
            // which any copy of the unmasked number would contain.
            assertTrue(text.contains("411111******111"), file + ": " + text);
            assertFalse(text.contains(PAN.substring(0, 15)), file + ": " + text);
        }
    }
}
