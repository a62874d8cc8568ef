package com.pelvitix;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;

import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.server.db.sql.PCEConnectionManager;
import com.pelvitix.server.db.sql.IPCEConnectionProvider;
import com.pelvitix.server.db.sql.PCETableDescriptor;

/**
 * Starts the program with the shipped files, data layer included, against the PostgreSQL
 * database that .ci/postgres sets up, and makes the test table CARD.
 */
public final class PCETestDb {

    private PCETestDb() {
    }

    public static java.nio.file.Path start(String extraSections, String... replacements) throws Exception {
        java.nio.file.Path dir = PCETestConf.copy(extraSections, replacements);
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());
        return dir;
    }

    public static Connection connection() throws Exception {
        return ((IPCEConnectionProvider) PCEConnectionManager.getConnectionProvider().getDeclaredConstructor().newInstance())
                .getConnection();
    }

    /** Creates an empty CARD table and returns its descriptor. */
    public static PCETableDescriptor card() throws Exception {
        try (Connection con = connection(); Statement stmt = con.createStatement()) {
            stmt.execute("DROP TABLE IF EXISTS CARD");
            stmt.execute("CREATE TABLE CARD (ID VARCHAR(20) PRIMARY KEY, AMOUNT INTEGER, CREATED TIMESTAMP, DATA BYTEA)");
        }
        PCETableDescriptor card = new PCETableDescriptor("CARD");
        card.addColumn("ID", Types.VARCHAR, true);
        card.addColumn("AMOUNT", Types.INTEGER);
        card.addColumn("CREATED", Types.TIMESTAMP);
        card.addColumn("DATA", Types.VARBINARY);
        card.computeStatements();
        return card;
    }
}
