/*
 * Starts the program from the copied PCEInit.xml and checks the report, one configuration value
 * and the log file. It then shuts down and checks that the static context is cleared and what the
 * log holds. A second test writes an init file with one module whose class does not exist. When
 * that module is optional, init lists the failure; when it is mandatory, init throws PCEException.
 */
package com.pelvitix.common.tservices.initializer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.config.PCEConfiguration;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;

/** The start from the init XML, and shutdown. */
class PCEInitializerTest {

    @Test
    void startsTheListedModulesAndShutsThemDown() throws Exception {
        Path dir = PCETestConf.copy("");
        String result = PCEInitializer.init(dir.resolve("PCEInit.xml").toString());
        // The shipped init file is expected to start three modules.
        assertTrue(result.contains("The initialization succeeded for 3 modules"), result);
        assertEquals("PCELog", PCEConfiguration.getInstance().getValueForKey(
                "com.pelvitix.common.tservices.tracelog.PCELog", "LogFile", "FileName"));
        // The log is written to the log folder that the copy's Path entry points at.
        assertTrue(Files.exists(dir.resolve("log/PCELog.prn")));

        PCEInitializer.shutdown();
        // Shutdown clears the static context held by PCEContextFactory.
        assertNull(PCEContextFactory.ms_context);
        // The log is read after shutdown, so it includes the entries written while stopping.
        String log = PCETestConf.read(dir.resolve("log/PCELog.prn"));
        assertTrue(log.contains("350053"), log);
        assertEquals(false, log.contains("350060"), log);
    }

    @Test
    void aFailingMandatoryModuleThrowsAndAnOptionalOneIsListed() throws Exception {
        Path dir = PCETestConf.copy("");
        Path init = dir.resolve("Optional.xml");
        Files.write(init, ("<pceInit><initialize moduleName=\"Missing\" class=\"no.such.Module\" mandatory=\"false\">"
                + "<param>x</param></initialize></pceInit>").getBytes());
        String result = PCEInitializer.init(init.toString());
        // An optional module that fails does not stop init. It is counted in the report and named
        // there.
        assertTrue(result.contains("failed for 1 module"), result);
        assertTrue(result.contains("Missing"), result);

        Files.write(init, ("<pceInit><initialize moduleName=\"Missing\" class=\"no.such.Module\" mandatory=\"true\">"
                + "<param>x</param></initialize></pceInit>").getBytes());
        // The same file with mandatory set to true makes init throw.
        assertThrows(PCEException.class, () -> PCEInitializer.init(init.toString()));
    }
}
