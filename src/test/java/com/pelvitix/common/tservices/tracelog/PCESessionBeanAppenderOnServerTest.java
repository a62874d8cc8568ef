/*
 * Checks that log entries and trace lines are stored in the ERRORLOG and TRACELOG tables, and that
 * error numbers on the event list are raised as events. The test database starts with sections
 * that turn on the database log at level ALL, list 4712 for events, activate the database trace,
 * and give a trace-point mask for the test.db package. Standard error is captured during the calls
 * because events appear there. Afterwards both tables are queried.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestDb;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

/** Log and trace to the database and error events through the error-log bean. */
class PCESessionBeanAppenderOnServerTest {

    @Test
    void logAndTraceRowsReachTheDatabaseAndEventsTheBean() throws Exception {
        // Set before PCETestDb.start so that the start already sees the property.
        System.setProperty("pce.configuration.xml", "true");
        String log = "com.pelvitix.common.tservices.tracelog.PCELog";
        String trace = "com.pelvitix.common.tservices.tracelog.PCETrace";
        PCETestDb.start("<configSection owner=\"" + log + "\" name=\"LogDB\" parent=\"\"><sectionEntry name=\"Level\">ALL</sectionEntry></configSection>"
                + "<configSection owner=\"" + log + "\" name=\"LogPceEvent\" parent=\"\"><sectionEntry name=\"List\">4712</sectionEntry></configSection>"
                + "<configSection owner=\"" + trace + "\" name=\"TraceDB\" parent=\"\"><sectionEntry name=\"isActive\">true</sectionEntry></configSection>"
                + "<configSection owner=\"" + trace + "\" name=\"TraceDBTracePoints\" parent=\"\"><sectionEntry name=\"test.db\">0x10008</sectionEntry></configSection>");

        try (Connection con = PCETestDb.connection(); Statement stmt = con.createStatement()) {
            // Both tables are emptied first, so the rows and counts checked below come only from
            // this test.
            stmt.executeUpdate("DELETE FROM ERRORLOG");
            stmt.executeUpdate("DELETE FROM TRACELOG");
        }
        IPCEContext context = PCEContextFactory.getContextForClass("test.db.Foo", "1");
        PrintStream err = System.err;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setErr(new PrintStream(console, true));
        try {
            context.getLog().log(4711L, PCEProcessingErrorCodes.getInstance(), 3, 3, "stored log", false);
            context.getLog().log(4712L, PCEProcessingErrorCodes.getInstance(), 3, 3, "sent event", false);
            context.getTrace().traceRaw(16, "work", "stored trace");
            context.getTrace().traceException("work", new IllegalStateException("traced failure"));
        } finally {
            // Restored in finally so that a failing log call cannot leave standard error
            // redirected for later tests.
            System.setErr(err);
        }
        // 4712 is on the event list, so it reaches the console as an ErrorEvent; 4711 is not on
        // the list, so it must not appear there at all.
        assertTrue(console.toString().contains("<ErrorEvent> <PCE> 4712: sent event"), console.toString());
        assertTrue(!console.toString().contains("4711"), console.toString());

        try (Connection con = PCETestDb.connection(); Statement stmt = con.createStatement()) {
            // Ordered by number, so the first row must be 4711 with its added info; rows after it
            // are not checked.
            ResultSet rs = stmt.executeQuery("SELECT ERRORNUMBER, ADDITIONALINFO FROM ERRORLOG ORDER BY ERRORNUMBER");
            assertTrue(rs.next());
            assertEquals(4711L, rs.getLong(1));
            assertEquals("stored log", rs.getString(2));
            // The trace text is stored in STRINGARRAY and the exception's class and message in
            // STACKTRACE; each must match exactly one row.
            rs = stmt.executeQuery("SELECT COUNT(*) FROM TRACELOG WHERE STRINGARRAY LIKE '%stored trace%'");
            rs.next();
            assertEquals(1, rs.getInt(1));
            rs = stmt.executeQuery("SELECT COUNT(*) FROM TRACELOG WHERE STACKTRACE LIKE '%IllegalStateException: traced failure%'");
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }
}
