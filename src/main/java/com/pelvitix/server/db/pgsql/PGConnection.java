package com.pelvitix.server.db.pgsql;

import com.pelvitix.server.db.adapter.ConnectionAdapter;

import java.sql.Connection;

/**
 * A PostgreSQL connection as handed out by the data layer; it passes through the monitored
 * connection adapter.
 */
public class PGConnection extends ConnectionAdapter {

	public PGConnection(Connection conn) {
		super(conn);
	}
}
