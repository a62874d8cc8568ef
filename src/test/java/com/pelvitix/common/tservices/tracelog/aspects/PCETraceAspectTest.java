/*
 * Checks that calls into woven classes write entry and exit lines when their package is traced
 * with METHODENTRY and METHODEXIT. After init, two calls are made into the collect package, and
 * the trace file is searched for the expected lines.
 */
package com.pelvitix.common.tservices.tracelog.aspects;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.server.monitoring.collect.PCEAggregationManager;
import com.pelvitix.server.monitoring.collect.PCECollectorConfig;

/** Method entry and exit of woven classes through the trace aspects. */
class PCETraceAspectTest {

    @Test
    void wovenMethodsWriteEntryAndExitTrace() throws Exception {
        Path dir = PCETestConf.copy("", "<sectionEntry name=\"com.pelvitix\">EXCEPTION|CATCHEDEXCEPTION</sectionEntry>",
                "<sectionEntry name=\"com.pelvitix.server.monitoring.collect\">METHODENTRY|METHODEXIT</sectionEntry>");
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

        // A static call writes an Entry line and an Exit line, each naming the class and the
        // method.
        PCECollectorConfig.setConfig(null);
        // The first use of PCEAggregationManager runs its static initialiser, which is traced as
        // <clinit>; this holds only if the class has not been loaded earlier in the same JVM.
        PCEAggregationManager.getInstance().getResponseTimeData();

        String trace = PCETestConf.read(dir.resolve("log/PCETrace.prn"));
        assertTrue(trace.contains(">> Entry        :  PCECollectorConfig.setConfig"), trace);
        assertTrue(trace.contains("<< Exit         :  PCECollectorConfig.setConfig"), trace);
        assertTrue(trace.contains(">> Entry        :  PCEAggregationManager.<clinit>"), trace);
    }
}
