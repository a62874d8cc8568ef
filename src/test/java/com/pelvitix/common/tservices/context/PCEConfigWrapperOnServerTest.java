/*
 * After a plain PCEConfigSwitch.init, the switch hands out a PCEConfigWrapper. The test drives it
 * through sections with a parent, values, comma lists, listeners and deletion. The second half
 * builds the Initializer owner's Modules, DataLayer and Targets entries in that same
 * configuration. It then calls PCEInitializer.init() without a file, and the report must show the
 * data layer module with its argument.
 */
package com.pelvitix.common.tservices.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestListener;
import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.tservices.context.config.PCEConfigWrapper;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.server.db.sql.PCEDatasourceConnection;

/** The configuration through the server's configuration bean, and the module list read from it. */
class PCEConfigWrapperOnServerTest {

    @Test
    void readsAndChangesTheBeanConfigurationAndStartsItsModules() throws Exception {
        PCEConfigSwitch.init();
        IPCEConfig config = PCEConfigSwitch.getConfig();
        assertTrue(config instanceof PCEConfigWrapper);
        PCETestListener section = new PCETestListener();
        PCETestListener param = new PCETestListener();
        PCETestListener created = new PCETestListener();
        // The created listener is registered before either section exists, so it hears both
        // creations.
        config.addSectionCreatedListener(created, "app");
        config.createSection("app", "Base", null);
        config.createSection("app", "Child", "Base");
        config.addSectionChangedListener(section, "app", "Child");
        config.addParamChangedListener(param, "app", "Child", "Limit");

        config.setValueForKey("app", "Child", "Limit", "100");
        // Two writes to the same key produce two param events, in order: 100, then 200.
        config.setValueForKey("app", "Child", "Limit", "200");
        config.setValueForKey("app", "Child", "Brands", "VISA, AMEX");
        assertEquals("200", config.getValueForKey("app", "Child", "Limit"));
        // The stored "VISA, AMEX" splits on the comma into two trimmed items.
        assertEquals("[VISA, AMEX]", java.util.Arrays.toString(config.getValueForKeyAsArray("app", "Child", "Brands")));
        assertTrue(config.containsKey("app", "Child", "Limit"));
        assertEquals("200", config.getParams("app", "Child").get("Limit"));
        assertTrue(((Map) config.getParamsByOwner("app").get("Child")).containsKey("Brands"));
        // These events are asserted at once with no polling, so on this configuration the
        // listeners must already have been called when the setting calls return.
        assertEquals("[created Base, created Child]", created.events.toString());
        assertEquals("[param Limit=100, param Limit=200]", param.events.toString());
        // contains is used because the section listener also received the earlier Limit=100 event
        // and the Brands event.
        assertTrue(section.events.contains("section Child {Limit=200}"), section.events.toString());

        config.deleteKey("app", "Child", "Limit");
        assertThrows(PCEConfigParamNotFoundException.class, () -> config.getValueForKey("app", "Child", "Limit"));
        // Removing the listener here also ends its section registration, so the later Other key
        // must not reach it.
        config.removeConfigurationListener(section);
        config.setValueForKey("app", "Child", "Other", "1");
        assertFalse(section.events.toString().contains("Other"));
        config.deleteSection("app", "Child");
        // Asking for a deleted section's params throws IllegalArgumentException, not the not-found
        // exception used for missing keys.
        assertThrows(IllegalArgumentException.class, () -> config.getParams("app", "Child"));

        // DataLayer inherits from Modules. It names PCEDatasourceConnection as its class and is
        // marked mandatory. Its param child holds the JNDI name, and Targets maps Cluster1 to
        // DataLayer.
        config.createSection("Initializer", "Modules", null);
        config.createSection("Initializer", "DataLayer", "Modules");
        config.setValueForKey("Initializer", "DataLayer", "class", PCEDatasourceConnection.class.getName());
        config.setValueForKey("Initializer", "DataLayer", "initialize", "true");
        config.setValueForKey("Initializer", "DataLayer", "mandatory", "true");
        config.createSection("Initializer", "DataLayer.param", "DataLayer");
        config.setValueForKey("Initializer", "DataLayer.param", "value", "java:comp/env/jdbc");
        config.setValueForKey("Initializer", "Targets", "Cluster1", "DataLayer");
        // The no-argument init reads this module list from the current configuration. The report
        // shows each module with its argument.
        String result = PCEInitializer.init();
        assertTrue(result.contains("DataLayer (argument=java:comp/env/jdbc)"), result);
    }
}
