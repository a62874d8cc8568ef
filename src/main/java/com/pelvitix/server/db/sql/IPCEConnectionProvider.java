package com.pelvitix.server.db.sql;

import java.sql.Connection;

/**
 * Source of database connections. Every connection obtained from getConnection should be handed
 * back through releaseConnection.
 */
public interface IPCEConnectionProvider
{

	/**
	 * returns an open database connection<br>
	 * has to be overwritten by each class implementing this interface, e.g. database resource pooling
	 * 
	 * @return the connection
	 * @throws PCEDBException
	 */
	Connection getConnection() throws PCEDBException;

	/**
	 * 
	 * returns an open database connection to the pool
	 * 
	 * @param connection the connection which has to return to the pool
	 * @throws PCEDBException
	 */
	void releaseConnection(Connection connection) throws PCEDBException;

}
