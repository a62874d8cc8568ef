/*
 * Exercises the table-descriptor SQL layer against the CARD table of the test database. PCEWriter
 * inserts, updates, deletes and runs parameterised statements, PCEReader counts rows, queries
 * them, fetches them in order and looks them up by key, and value objects write through the same
 * descriptor. The database is started once for the class, and each test takes the CARD descriptor
 * from PCETestDb before it runs. The row helper builds the column maps that the writers take, and
 * failures are expected as PCEDBException. The last test reads stored timestamps back over a plain
 * JDBC connection to compare the UTC writer with the ordinary one.
 */
package com.pelvitix.server.db.sql;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestDb;

/** Reads, value objects and writes through the table descriptors. */
class PCEReaderWriterTest {

    /** The value object interface of the CARD table, served by a proxy. */
    public interface ICard extends IPCEValueObject {
        /**
         * The setters fill the ID and AMOUNT columns that the inherited insert, update and delete
         * write, as the value-object test shows by reading the rows back by key.
         */
        String getId();

        void setId(String id);

        Integer getAmount();

        void setAmount(Integer amount);
    }

    /**
     * Descriptor of the CARD table, set again before each test; every reader, writer, column map
     * and value object in these tests is built on it.
     */
    PCETableDescriptor card;

    @BeforeAll
    static void start() throws Exception {
        // Runs once before all tests, so every test shares the database started here.
        PCETestDb.start("");
    }

    @BeforeEach
    void setUp() throws Exception {
        card = PCETestDb.card();
    }

    /**
     * Builds a CARD column map with only ID and AMOUNT set; callers set further columns, such as
     * CREATED or DATA, on the returned map before writing it.
     */
    PCEColumnMap row(String id, int amount) {
        PCEColumnMap row = new PCEColumnMap(card);
        ((PCEColumn) row.get("ID")).setValue(id);
        ((PCEColumn) row.get("AMOUNT")).setValue(Integer.valueOf(amount));
        return row;
    }

    @Test
    void writesAndReadsRows() throws Exception {
        PCEWriter writer = new PCEWriter(card);
        // Each write returns the number of affected rows, 1 for a single row.
        assertEquals(1, writer.insert(row("A", 10)));
        assertEquals(1, writer.insert(row("B", 20)));
        assertEquals(1, writer.insert(row("C", 30)));
        // update and delete address the row by the map's ID, so B becomes 25 and C is removed,
        // leaving A at 10 and B at 25.
        assertEquals(1, writer.update(row("B", 25)));
        assertEquals(1, writer.delete(row("C", 30)));
        // The statement binds the parameter named ID to A, raising A from 10 to 11.
        assertEquals(1, writer.executeStatement("UPDATE CARD SET AMOUNT = AMOUNT + 1 WHERE ID = ?",
                Arrays.asList(new PCEQueryParameter("ID", "A"))));

        PCEReader reader = new PCEReader(card);
        assertEquals(2, reader.selectCount());
        // query takes the clause that follows the table's select, and fetch then hands out one row
        // map per call, here A and then B.
        reader.query("ORDER BY ID");
        assertEquals(11, ((PCEColumn) reader.fetch().get("AMOUNT")).intValue());
        assertEquals(25, ((PCEColumn) reader.fetch().get("AMOUNT")).intValue());
        assertTrue(reader.eof());
        // Once the cursor has reached the end, rewind is expected to fail with PCEDBException
        // rather than start again.
        assertThrows(PCEDBException.class, reader::rewind);
        // Only B, at 25, is above 20, so a single fetch reaches the end.
        reader.query("WHERE AMOUNT > ?", Arrays.asList(new PCEQueryParameter("AMOUNT", Integer.valueOf(20))));
        assertEquals("B", ((PCEColumn) reader.fetch().get("ID")).getValue());
        assertTrue(reader.eof());
        reader.queryDynamic("WHERE ID = ?", Arrays.asList(new PCEQueryParameter("ID", "A")));
        assertEquals(11, ((PCEColumn) reader.fetch().get("AMOUNT")).intValue());
        // queryByKey returns the row map for that key, or null when no row matches, as the next
        // line checks.
        assertEquals(25, ((PCEColumn) reader.queryByKey("B").get("AMOUNT")).intValue());
        assertNull(reader.queryByKey("missing"));
        // Only A's 11 is below 20, so the count is 1.
        assertEquals(1, reader.selectCount("WHERE AMOUNT < 20"));
        List keys = reader.selectKeys("ORDER BY ID");
        assertEquals("[A, B]", keys.toString());
        // executeQuery takes a whole statement instead of a clause, and fetch still returns maps
        // keyed by CARD column names.
        reader.executeQuery("SELECT * FROM CARD WHERE ID = 'B'");
        assertEquals(25, ((PCEColumn) reader.fetch().get("AMOUNT")).intValue());

        // A map filled through put with newly built typed columns is written just as well as one
        // from the row helper.
        PCEColumnMap put = new PCEColumnMap(card);
        put.put("ID", new PCEColumn(Types.VARCHAR, "P"));
        put.put("AMOUNT", new PCEColumn(Types.INTEGER, Integer.valueOf(5)));
        assertEquals(1, writer.insert(put));
    }

    @Test
    void duplicateKeyAndFailingStatementAreDatabaseExceptionsWithTheirSql() throws Exception {
        PCEWriter writer = new PCEWriter(card);
        writer.insert(row("A", 10));
        // A second insert with key A breaks the key constraint, which is reported through the
        // extended code PCE_ERR_DB_CONSTRAINT_VIOLATION.
        PCEDBException duplicate = assertThrows(PCEDBException.class, () -> writer.insert(row("A", 11)));
        assertEquals(PCEDBException.PCE_ERR_DB_CONSTRAINT_VIOLATION, duplicate.getExtendedErrorCode());
        PCEDBException failing = assertThrows(PCEDBException.class,
                () -> new PCEReader(card).executeQuery("SELECT NO_SUCH_COLUMN FROM CARD"));
        // The failing SQL text must appear among the exception's message arguments; when it does
        // not, the assertion message prints those arguments.
        assertTrue(String.valueOf(java.util.Arrays.asList(failing.getMsgArgs())).contains("SELECT NO_SUCH_COLUMN FROM CARD"),
                String.valueOf(java.util.Arrays.asList(failing.getMsgArgs())));
        assertThrows(PCEDBException.class, () -> new PCEReader(card).selectKeys("WHERE NO_SUCH_COLUMN > 0"));
        // A freed SerialBlob can no longer be read, so byteArrayValue has to report that failure
        // as a PCEDBException.
        SerialBlob blob = new SerialBlob(new byte[] { 1 });
        blob.free();
        assertThrows(PCEDBException.class, new PCEColumn(Types.BLOB, blob)::byteArrayValue);
    }

    @Test
    void valueObjectsInsertUpdateStoreAndDelete() throws Exception {
        ICard vo = (ICard) new PCEValueObjectFactory().createValueObject(ICard.class, card);
        vo.setId("V");
        vo.setAmount(Integer.valueOf(1));
        assertEquals(1, vo.insert());
        vo.setAmount(Integer.valueOf(2));
        assertEquals(1, vo.update());
        PCEValueObject plain = new PCEValueObject(card);
        plain.getColumn("ID").setValue("W");
        plain.getColumn("AMOUNT").setValue(Integer.valueOf(7));
        // store both creates W and later changes it to 8, and returns one affected row each time.
        assertEquals(1, plain.store());
        plain.getColumn("AMOUNT").setValue(Integer.valueOf(8));
        assertEquals(1, plain.store());

        PCEReader reader = new PCEReader(card);
        assertEquals(2, ((PCEColumn) reader.queryByKey("V").get("AMOUNT")).intValue());
        assertEquals(8, ((PCEColumn) reader.queryByKey("W").get("AMOUNT")).intValue());
        // Deleting through the value object removes V, so the key lookup then gives null.
        assertEquals(1, vo.delete());
        assertNull(reader.queryByKey("V"));
    }

    @Test
    void utcWriterStoresTimestampsInUtcAndBytes() throws Exception {
        // Berlin is two hours ahead of UTC on this June date, so local noon is 10:00 in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Timestamp noon = Timestamp.valueOf("2024-06-01 12:00:00");
        PCEColumnMap row = row("U", 1);
        ((PCEColumn) row.get("CREATED")).setValue(noon);
        ((PCEColumn) row.get("DATA")).setValue(new byte[] { 1, 2, 3 });
        new PCEUTCWriter(card).insert(row);
        PCEColumnMap other = row("L", 2);
        ((PCEColumn) other.get("CREATED")).setValue(noon);
        new PCEWriter(card).insert(other);

        try (Connection con = PCETestDb.connection()) {
            ResultSet rs = con.createStatement().executeQuery(
                    "SELECT ID, to_char(CREATED, 'HH24:MI'), DATA FROM CARD ORDER BY ID");
            // Rows are ordered by ID, so L, written by the plain PCEWriter, comes first and keeps
            // the local 12:00.
            rs.next();
            assertEquals("12:00", rs.getString(2));
            // U was written by PCEUTCWriter, so noon in Berlin is stored as 10:00, and its DATA
            // bytes come back unchanged.
            rs.next();
            assertEquals("10:00", rs.getString(2));
            assertArrayEquals(new byte[] { 1, 2, 3 }, rs.getBytes(3));
        }
    }
}
