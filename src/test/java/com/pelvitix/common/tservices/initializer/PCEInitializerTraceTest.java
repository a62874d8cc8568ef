/*
 * Runs PCEInitializer's main in a separate JVM from the copied folder, with initTraceActivated and
 * configTraceActivated set. It then checks that three trace files appear there, each containing
 * the name of a class expected to have written to it.
 */
package com.pelvitix.common.tservices.initializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;

/** The init and config trace files, switched on by system properties. */
class PCEInitializerTraceTest {

    @Test
    void writesInitConfigAndLoaderTraceFiles() throws Exception {
        Path dir = PCETestConf.copy("");
        // A separate process keeps these system properties and the started modules out of the test
        // JVM. The relative PCEInit.xml resolves against the working directory.
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-DinitTraceActivated=true", "-DconfigTraceActivated=true", "-cp", System.getProperty("java.class.path"),
                PCEInitializer.class.getName(), "PCEInit.xml").directory(dir.toFile()).inheritIO().start();
        // An exit code of 0 means main finished without an uncaught error.
        assertEquals(0, process.waitFor());
        assertTrue(PCETestConf.read(dir.resolve("initTraceLog.prn")).contains("PCEInitializer"));
        assertTrue(PCETestConf.read(dir.resolve("configTraceLog.prn")).contains("PCEXMLProvider"));
        assertTrue(PCETestConf.read(dir.resolve("configLoaderTraceLog.prn")).contains("PCEConfigLoader"));
    }
}
