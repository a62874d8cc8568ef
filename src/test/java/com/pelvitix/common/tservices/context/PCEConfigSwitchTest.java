/*
 * Checks which configuration PCEConfigSwitch returns. After a server start from the copied files,
 * it returns the PCEConfiguration singleton, both before and after pce.configuration.xml is set to
 * true. After PCEClientConfigLoader.init on a copy of the client files, it returns the loader's
 * instance.
 */
package com.pelvitix.common.tservices.context;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.config.PCEConfiguration;
import com.pelvitix.common.tservices.config.util.PCEClientConfigLoader;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** The choice of the configuration. */
class PCEConfigSwitchTest {

    @Test
    void choosesServerConfigurationThenClientLoader() throws Exception {
        Path server = PCETestConf.copy("");
        PCEInitializer.init(server.resolve("PCEInit.xml").toString());
        assertSame(PCEConfiguration.getInstance(), PCEConfigSwitch.getConfig());
        System.setProperty("pce.configuration.xml", "true");
        // The field is set back to null, so the following getConfig is not answered from an
        // earlier choice.
        PCEConfigSwitch.m_TakeXMLBasedConfiguration = null;
        assertSame(PCEConfiguration.getInstance(), PCEConfigSwitch.getConfig());

        Path client = Files.createTempDirectory("client");
        Path xml = Paths.get("conf/client/c:/pce/xml");
        for (String name : new String[] { "PCESmartClientConfigLoader.xml", "PCESmartClientConfig.xml" }) {
            Files.copy(xml.resolve(name), client.resolve(name));
        }
        // Initialising the client loader afterwards makes the switch return the loader instead of
        // the server configuration.
        PCEClientConfigLoader.init(client.resolve("PCESmartClientConfigLoader.xml").toString());
        assertSame(PCEClientConfigLoader.getInstance(), PCEConfigSwitch.getConfig());
    }
}
