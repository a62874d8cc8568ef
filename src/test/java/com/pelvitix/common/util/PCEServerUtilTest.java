/*
 * Checks how the server's name, type and versions are read from system properties, and how the
 * admin cluster is recognized from configuration. The properties set here stay set for the rest of
 * the JVM run, and isAdminCluster is checked both before and after the provider property names the
 * configured cluster.
 */
package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** Server name, type and versions, and the admin cluster. */
class PCEServerUtilTest {

    @Test
    void identifiesTheServerItsVersionsAndAdminCluster() throws Exception {
        System.setProperty("weblogic.Name", "AdminServer");
        System.setProperty("pce.server.name", "node1_server1");
        assertEquals(PCEServerUtil.SERVER_WEBLOGIC, PCEServerUtil.getServerVersion());
        assertEquals("node1_server1", PCEServerUtil.getServerName());
        assertEquals("develop", PCEServerUtil.getPCEVersion());
        assertEquals(0, PCEServerUtil.getPCEBuildNumber());
        assertEquals("PCE Version develop - Customer Version CUSTOMER_VERSION", PCEServerUtil.getVersionsString());
        // %s is replaced by the server name.
        assertEquals("node1_server1/log", PCEServerUtil.expandName("%s/log"));

        // Initializes configuration from a copy of the test configuration with one extra section
        // naming the admin cluster.
        PCEInitializer.init(PCETestConf.copy("<configSection owner=\"PCEServer.AdminCluster\" name=\"DEFAULT\" parent=\"\">"
                + "<sectionEntry name=\"ClusterName\">AdminCluster1</sectionEntry></configSection>")
                .resolve("PCEInit.xml").toString());
        assertEquals("AdminCluster1", PCEAdminClusterConfig.getAdminClusterName());
        // Still false because com.pelvitix.jmsprovider is not yet set to AdminCluster1.
        assertFalse(PCEServerUtil.isAdminCluster());
        System.setProperty("com.pelvitix.jmsprovider", "AdminCluster1");
        assertTrue(PCEServerUtil.isAdminCluster());
    }
}
