/*
 * Starts the test database with trace entries switched on for the JDBC monitor package, reuses the
 * collector setup of PCEDataCollectorTest, and runs two statements on a test connection. It then
 * expects the trace file to show the first statement with its duration and the second exactly
 * once, and the aggregation manager to report a JDBC action aggregate that names the first
 * statement.
 */
package com.pelvitix.server.services.monitor.jdbc.aspect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.PCETestDb;
import com.pelvitix.server.db.sql.PCEReader;
import com.pelvitix.server.monitoring.collect.PCEAggregationManager;
import com.pelvitix.server.monitoring.collect.PCEDataCollector;
import com.pelvitix.server.monitoring.collect.PCEDataCollectorTest;
import com.pelvitix.server.monitoring.responsetimes.PCEAggregatedMP;
import com.pelvitix.server.monitoring.responsetimes.PCEResponseTimeData;

/** Statements executed through a PostgreSQL connection reach the JDBC monitor. */
class PCEJdbcMonitorTest {

    @Test
    void executionsReachTraceAndResponseTimes() throws Exception {
        Path dir = PCETestDb.start("", "<sectionEntry name=\"com.pelvitix\">EXCEPTION|CATCHEDEXCEPTION</sectionEntry>",
                "<sectionEntry name=\"com.pelvitix.server.services.monitor.jdbc\">0x10000</sectionEntry>");
        PCEDataCollectorTest.configure();
        PCEDataCollector.getInstance().init();

        try (Connection con = PCETestDb.connection(); Statement stmt = con.createStatement()) {
            stmt.executeQuery("SELECT 4711").close();
            new PCEReader(PCETestDb.card()).executeDynamicQuery(stmt, "SELECT 4712");
        }

        String trace = PCETestConf.read(dir.resolve("log/PCETrace.prn"));
        assertTrue(trace.matches("(?s).*executed.*SELECT 4711.*duration.*"), trace);
        // A split with limit -1 keeps trailing empty parts, so the number of parts minus one is
        // the number of occurrences, here exactly one.
        assertEquals(1, trace.split("SELECT 4712", -1).length - 1, trace);
        PCEResponseTimeData data = null;
        // Response-time data arrives asynchronously, so the test polls for up to 100 rounds of 20
        // ms.
        for (int i = 0; i < 100 && data == null; i++) {
            Thread.sleep(20);
            data = PCEAggregationManager.getInstance().getResponseTimeData();
        }
        assertNotNull(data);
        PCEAggregatedMP jdbc = data.getGlobalAMPs().get(0);
        assertEquals(PCEJdbcMonitorService.JDBC_ACTION, jdbc.getActionName());
        assertTrue(jdbc.getCount() >= 1);
        assertTrue(jdbc.toString().contains("SELECT 4711"), jdbc.toString());
    }
}
