/*
 * Runs LoadConfig in a separate JVM from a temporary folder laid out like conf/client, then checks
 * what it prints and what it writes back. The test waits until the client configuration file holds
 * FileSize 8888, then checks the captured output for the original and the modified values and
 * checks that the client log file exists.
 */
package com.pelvitix.common.tservices.config.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;

/** LoadConfig.main run from a copy of conf/client, in a process of its own. */
class LoadConfigTest {

    @Test
    void walksReadChangeCommitOnTraceFileSize() throws Exception {
        Path dir = Files.createTempDirectory("loadconfig");
        // The same relative folder layout is rebuilt under the temporary folder, which the child
        // process then uses as its working directory.
        Path xml = Paths.get("conf/client/c:/pce/xml");
        Path target = Files.createDirectories(dir.resolve("c:/pce/xml"));
        for (File file : xml.toFile().listFiles()) {
            Files.copy(file.toPath(), target.resolve(file.getName()));
        }
        Path out = dir.resolve("out.txt");
        // The child uses the same java binary and class path as the test. Standard error is merged
        // into out.txt, so both streams can be searched.
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), LoadConfig.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        try {
            Path config = target.resolve("PCESmartClientConfig.xml");
            // Polls up to 150 times with 100 ms sleeps, about fifteen seconds, until the file
            // holds 8888. The assertions below still run if it never does.
            for (int i = 0; i < 150 && !PCETestConf.read(config).contains(">8888<"); i++) {
                Thread.sleep(100);
            }
            String output = PCETestConf.read(out);
            assertTrue(output.contains("Value: 5mb"), output);
            assertTrue(output.contains("Check after Modification Value: 1111"), output);
            assertTrue(PCETestConf.read(config).contains("<sectionEntry name=\"FileSize\">8888</sectionEntry>"));
            assertTrue(Files.exists(dir.resolve("log/ClientLog.prn")));
        } finally {
            // The child is destroyed in every case, and the wait for it is bounded so a stuck
            // process cannot hang the test.
            process.destroy();
            process.waitFor(10, TimeUnit.SECONDS);
        }
    }
}
