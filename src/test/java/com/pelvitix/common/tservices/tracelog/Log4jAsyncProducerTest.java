/*
 * Starts a server-style setup with small queue limits, sends twenty log entries and twenty trace
 * entries through one context, and checks the files after the producer stops. With a log queue
 * length of 1, an overflow notice is expected on standard output. The trace queue of 100 has room
 * for all twenty traces, and each one must reach the trace file.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/** Queued log and trace on a server, flushed at the stop. */
class Log4jAsyncProducerTest {

    @Test
    void queuedEntriesReachTheFilesAndAnOverflowGoesToStandardOut() throws Exception {
        // The server name set here is expected in the log lines as [Server:TestServer].
        System.setProperty("weblogic.Name", "TestServer");
        System.setProperty("pce.logtrace.maxqueuelength.logger", "1");
        System.setProperty("pce.logtrace.maxqueuelength.tracer", "100");
        // The one replacement pair swaps an existing trace-level entry in the configuration for
        // one giving test.async the level EVERYTHING, so the test's traces are written.
        Path dir = PCETestConf.copy("", "<sectionEntry name=\"com.pelvitix\">EXCEPTION|CATCHEDEXCEPTION</sectionEntry>",
                "<sectionEntry name=\"test.async\">EVERYTHING</sectionEntry>");
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());
        // startApplication runs after init. stopApplication, further down, flushes the queues
        // before the files are read.
        Log4jAsyncProducer.startApplication();

        IPCEContext context = PCEContextFactory.getContextForClass("test.async.Foo", "1");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is captured only while sending, so the overflow notice can be found in
        // it.
        System.setOut(new PrintStream(captured, true));
        try {
            for (int i = 0; i < 20; i++) {
                context.getLog().log(4700L + i, PCEProcessingErrorCodes.getInstance(), 3, 1, "queued log " + i, false);
                context.getTrace().traceRaw(16, "async", "queued trace " + i);
            }
        } finally {
            // Restored in finally, so later output is not lost if a send throws.
            System.setOut(out);
        }
        // The files are read only after the stop, because queued entries may not have been written
        // before it.
        Log4jAsyncProducer.stopApplication();

        String log = PCETestConf.read(dir.resolve("log/PCELog.prn"));
        assertTrue(log.contains("[Server:TestServer]"), log);
        assertTrue(log.contains("queued log 0"), log);
        String trace = PCETestConf.read(dir.resolve("log/PCETrace.prn"));
        for (int i = 0; i < 20; i++) {
            // Each of the twenty traces must be present and must end its own line.
            assertTrue(trace.contains("queued trace " + i + "\n"), trace);
        }
        assertTrue(captured.toString().contains("QUEUE_OVERFLOW"), captured.toString());
    }
}
