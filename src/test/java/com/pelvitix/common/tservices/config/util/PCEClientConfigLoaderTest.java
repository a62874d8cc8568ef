/*
 * Starts the client configuration through PCEInitializer, with the system property
 * config.impl.class naming PCEClientConfigLoader. It then checks that PCEConfigSwitch hands out
 * that loader's instance. A change made through startModification is visible at once in memory but
 * reaches the file only when a commit succeeds.
 */
package com.pelvitix.common.tservices.config.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** The client configuration, started through -Dconfig.impl.class. */
class PCEClientConfigLoaderTest {

    @Test
    void startsThroughConfigImplClassAndCommitsTheChangedFile() throws Exception {
        Path client = Files.createTempDirectory("client");
        Path xml = Paths.get("conf/client/c:/pce/xml");
        for (String name : new String[] { "PCESmartClientConfigLoader.xml", "PCESmartClientConfig.xml" }) {
            Files.copy(xml.resolve(name), client.resolve(name));
        }
        String before = PCETestConf.read(client.resolve("PCESmartClientConfig.xml"));
        // The property is set for the whole JVM and remains set after this test.
        System.setProperty("config.impl.class", PCEClientConfigLoader.class.getName());
        String result = PCEInitializer.init(client.resolve("PCESmartClientConfigLoader.xml").toString());
        // init returns a text report, and the client loader file is expected to start two modules.
        assertTrue(result.contains("succeeded for 2 modules"), result);

        IPCEConfig config = PCEConfigSwitch.getConfig();
        assertSame(PCEClientConfigLoader.getInstance(), config);
        assertEquals("SmartClient", config.getValueForKey("", "globalProperties", "Client"));

        IPCEConfigChange change = config.startModification();
        // The change uses a null owner for the TraceFile section and is read back through the
        // configuration itself, before any commit.
        change.setValueForKey(null, "TraceFile", "FileSize", "4242");
        assertEquals("4242", config.getValueForKey(null, "TraceFile", "FileSize"));
        Path file = client.resolve("PCESmartClientConfig.xml");
        // The file is still byte for byte what it was before the change.
        assertEquals(before, PCETestConf.read(file));
        // A commit that cannot write the file leaves it to the next commit.
        Files.move(file, client.resolve("saved.xml"));
        // A directory in the file's place makes the write fail, and the commit is expected to
        // return without throwing.
        Files.createDirectory(file);
        change.commit();
        Files.delete(file);
        Files.move(client.resolve("saved.xml"), file);
        // Once the file is back, the second commit writes the change that is still pending, so
        // 4242 appears.
        change.commit();
        String after = PCETestConf.read(file);
        assertTrue(after.contains("<sectionEntry name=\"FileSize\">4242</sectionEntry>"), after);
    }
}
