/*
 * Checks that log entries reach the application-server logger through a LogWLS section set to
 * level ALL, each marked with the server level that matches its severity. The logger's output is
 * captured from standard error and matched against patterns.
 */
package com.pelvitix.common.tservices.tracelog.weblogic;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCELogProducer;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/** The application-server log through the weblogic appender and the stand-in server logger. */
class PCEWeblogicAppenderTest {

    @Test
    void logsReachTheServerLoggerWithTheirLevel() throws Exception {
        Path dir = PCETestConf.copy("<configSection owner=\"com.pelvitix.common.tservices.tracelog.PCELog\" name=\"LogWLS\" parent=\"\">"
                + "<sectionEntry name=\"Level\">ALL</sectionEntry></configSection>");
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            IPCELogProducer log = PCEContextFactory.getContextForClass("test.wls.Foo", "1").getLog();
            log.log(4711L, PCEProcessingErrorCodes.getInstance(), 3, 3, "server log error", false);
            // Only the fourth argument differs from the call above: 3 is written as Error and 2 as
            // Warning.
            log.log(4712L, PCEProcessingErrorCodes.getInstance(), 3, 2, "server log warning", false);
        } finally {
            System.setErr(err);
        }
        String text = captured.toString();
        // (?s) lets .* run across line breaks, and [^<]* keeps the number inside the same tagged
        // record as the level.
        assertTrue(text.matches("(?s).*<Error> <PCE> [^<]*4711.*server log error.*"), text);
        assertTrue(text.matches("(?s).*<Warning> <PCE> [^<]*4712.*server log warning.*"), text);
    }
}
