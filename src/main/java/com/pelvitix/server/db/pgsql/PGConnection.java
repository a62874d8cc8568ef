package com.pelvitix.server.db.pgsql;

import com.pelvitix.server.db.adapter.ConnectionAdapter;
import com.pelvitix.server.db.adapter.StatementAdapter;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A PostgreSQL connection as handed out by the data layer; it passes through the monitored
 * connection adapter.
 */
public class PGConnection extends ConnectionAdapter {

	public PGConnection(Connection conn) {
		super(conn);
	}

	/**
	 * Statements pass through the monitored statement adapter.
	 */
	public Statement createStatement() throws SQLException {
		return new StatementAdapter(super.createStatement());
	}
}
