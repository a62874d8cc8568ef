/*
 * Runs against the test database to check three server coordination tools: a row lock that waits a
 * bounded time for another transaction, a lease stored as a row that only one server may hold
 * until it expires, and a sequence that yields consecutive values. Each part prepares its own rows
 * before its checks.
 */
package com.pelvitix.server.db.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestDb;
import com.pelvitix.common.util.PCEServerUtil;

/** Row locks, leases between servers, and sequences on the Oracle-style database. */
class PCEDBLockLeaseTest {

    @Test
    void lockWaitsForTheHolderAndLeaseRefusesASecondOwner() throws Exception {
        PCETestDb.start("");
        PCETableDescriptor card = PCETestDb.card();
        // An update that changes nothing but still takes the row's write lock.
        card.setLockStmt("UPDATE CARD SET AMOUNT = AMOUNT WHERE ID = ?");
        PCEValueObject row = new PCEValueObject(card);
        row.getColumn("ID").setValue("L");
        row.insert();

        try (Connection holder = PCETestDb.connection(); Statement stmt = holder.createStatement()) {
            holder.setAutoCommit(false);
            // With autocommit off, this update keeps the row locked until commit, so the lock
            // attempt with a limit of 300 gives up and returns false.
            stmt.executeUpdate("UPDATE CARD SET AMOUNT = 1 WHERE ID = 'L'");
            assertFalse(new PCEDBLock(row).acquireLock(300));
            holder.commit();
        }
        // After the commit the row is free and the lock is taken.
        assertTrue(new PCEDBLock(row).acquireLock(300));

        try (Connection con = PCETestDb.connection();
                PreparedStatement insert = con.prepareStatement("INSERT INTO SYSTEMINFORMATION (ID, VALUE) VALUES (?, ?)")) {
            // Removes leases left by earlier runs so each case starts from known rows.
            con.createStatement().executeUpdate("DELETE FROM SYSTEMINFORMATION WHERE ID LIKE 'LEASE%'");
            insert.setString(1, "LEASE_HELD");
            // The value holds the owner and the expiry time in milliseconds; this lease expires a
            // minute from now, the next one expired a second ago.
            insert.setString(2, "LeaseOwner:OtherServer LeaseExpireTime:" + (System.currentTimeMillis() + 60000));
            insert.executeUpdate();
            insert.setString(1, "LEASE_EXPIRED");
            insert.setString(2, "LeaseOwner:OtherServer LeaseExpireTime:" + (System.currentTimeMillis() - 1000));
            insert.executeUpdate();
        }
        assertFalse(new PCEDBLease("LEASE_HELD", 60000).acquireLease());
        assertTrue(new PCEDBLease("LEASE_EXPIRED", 60000).acquireLease());
        // A lease without a row can be taken, and asking again from the same server succeeds as a
        // renewal.
        assertTrue(new PCEDBLease("LEASE_NEW", 60000).acquireLease());
        assertTrue(new PCEDBLease("LEASE_NEW", 60000).acquireLease(), "the owner " + PCEServerUtil.getServerName() + " renews");

        // the sequence releases its connection after each value: it is handed one for each
        PCEDatasourceConnection oracle = new PCEDatasourceConnection();
        PCESequence sequence = new PCESequence("ORDER_SEQ");
        sequence.setConnection(oracle.getConnection("java:comp/env/jdbc/ORACLE"));
        long first = sequence.nextVal();
        sequence.setConnection(oracle.getConnection("java:comp/env/jdbc/ORACLE"));
        assertEquals(first + 1, sequence.nextVal());
        PCESequence unknown = new PCESequence("NO_SUCH_SEQUENCE");
        unknown.setConnection(oracle.getConnection("java:comp/env/jdbc/ORACLE"));
        // A sequence that does not exist fails with the database exception.
        assertThrows(PCEDBException.class, () -> unknown.nextVal());
    }
}
