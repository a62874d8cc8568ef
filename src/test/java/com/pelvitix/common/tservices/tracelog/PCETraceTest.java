/*
 * Checks the trace before and after initialisation. A context created before init writes to the
 * startup trace file named by a system property. After init, the configured trace points decide
 * per package what reaches the trace file: test.traced is set to EVERYTHING, test.masked gets a
 * bit mask, and test.quiet has no entry.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.types.PCEContextFactory;

/** The startup trace before the start, then the configured trace with trace points per class. */
class PCETraceTest {

    @Test
    void tracesThroughStartupTraceThenConfiguredTracePoints() throws Exception {
        Path dir = PCETestConf.copy("",
                "<sectionEntry name=\"com.pelvitix\">EXCEPTION|CATCHEDEXCEPTION</sectionEntry>",
                "<sectionEntry name=\"test.traced\">EVERYTHING</sectionEntry><sectionEntry name=\"test.masked\">0x10000</sectionEntry>");
        // The property is set before the first context is created, because that context's trace
        // goes to the startup file.
        System.setProperty("pelvitix.StartupTraceLogFileName", dir.resolve("Startup.prn").toString());
        IPCEContext early = PCEContextFactory.getContextForClass("test.traced.Early", "1");
        early.getTrace().traceRaw(16, "early", "before the start");
        // The startup file is checked before init, while it is the only trace target.
        assertTrue(PCETestConf.read(dir.resolve("Startup.prn")).contains("before the start"));

        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());
        IPCETraceProducer traced = PCEContextFactory.getContextForClass("test.traced.Foo", "1").getTrace();
        IPCETraceProducer masked = PCEContextFactory.getContextForClass("test.masked.Foo", "1").getTrace();
        IPCETraceProducer quiet = PCEContextFactory.getContextForClass("test.quiet.Bar", "1").getTrace();
        assertTrue(traced.isTraceMethodEntryActivated());
        traced.traceMethodEntry("doWork", "argument one");
        traced.traceRaw(16, "work", "configured trace line");
        // The context created before init now writes into the configured trace file, which the
        // check for patched context line confirms.
        early.getTrace().traceRaw(16, "early", "patched context line");
        // The mask turns on raw trace at level 16 but not method entry, so a mask can select some
        // trace kinds and leave out others.
        assertTrue(masked.isTraceRawActivated(16));
        assertFalse(masked.isTraceMethodEntryActivated());
        masked.traceRaw(16, "raw", "raw bit line");
        // test.quiet has no trace-point entry, so raw trace is off and its line must be absent
        // from the file.
        assertFalse(quiet.isTraceRawActivated(16));
        quiet.traceRaw(16, "quiet", "untraced line");

        String trace = PCETestConf.read(dir.resolve("log/PCETrace.prn"));
        assertTrue(trace.contains("argument one"), trace);
        assertTrue(trace.contains("configured trace line"), trace);
        assertTrue(trace.contains("patched context line"), trace);
        assertTrue(trace.contains("raw bit line"), trace);
        assertFalse(trace.contains("untraced line"), trace);
    }
}
