/*
 * Checks the connections handed out by the data-source provider: the default source gives the
 * database's own connection type at read committed isolation with the public schema, a named
 * source gives its own isolation level, and an unknown name fails.
 */
package com.pelvitix.server.db.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestDb;
import com.pelvitix.server.db.pgsql.PGConnection;

/** Connections from the server's data sources. */
class PCEDatasourceConnectionTest {

    @Test
    void handsOutPostgresConnectionsAtTheirIsolationLevel() throws Exception {
        PCETestDb.start("");
        PCEDatasourceConnection provider = new PCEDatasourceConnection();
        // try-with-resources closes each connection after its checks.
        try (Connection con = provider.getConnection()) {
            assertTrue(con instanceof PGConnection);
            assertEquals(PCEConnectionManager.DB_POSTGRESQL, PCEConnectionManager.getDbType(con));
            assertEquals("public", PCEConnectionManager.getCurrentSchema(con));
            ResultSet rs = con.createStatement().executeQuery("SHOW default_transaction_isolation");
            rs.next();
            assertEquals("read committed", rs.getString(1));
        }
        // The data-source name selects serializable isolation for this connection.
        try (Connection con = provider.getConnection("java:comp/env/jdbc/TRANSACTION_SERIALIZABLE")) {
            ResultSet rs = con.createStatement().executeQuery("SHOW default_transaction_isolation");
            rs.next();
            assertEquals("serializable", rs.getString(1));
        }
        // An unknown name fails with the database exception rather than returning null.
        assertThrows(PCEDBException.class, () -> provider.getConnection("java:comp/env/jdbc/NO_SUCH_SOURCE"));
    }
}
