/*
 * Hands out JDBC connections from JNDI data sources that are cached by transaction isolation level
 * name. initDataSources, also reached through init, looks up four data sources under
 * java:comp/env/jdbc/ and stores them in a shared synchronized map before starting the transaction
 * manager. The no-argument getConnection reads only from that map, so initialization must come
 * first. A named lookup falls back to JNDI and caches what it finds. Each connection is taken
 * through PCETxData.createTx with the transaction manager, and connections of one database type
 * are wrapped in PGConnection.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.db.pgsql.PGConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class PCEDatasourceConnection implements IPCEConnectionProvider
{
	public PCEDatasourceConnection()
	{}

	public Connection getConnection() throws PCEDBException
	{
		return getConnection(getDataSource());
	}

	public Connection getConnection(String dataSourceName) throws PCEDBException
	{
		return getConnection(getDataSource(dataSourceName));
	}
	
	/**
	 * A null connection is ignored, and a failure while closing is rethrown as PCEDBException.
	 */
	public void releaseConnection(Connection con) throws PCEDBException
	{
		try
		{
			if(con != null)
			{
				con.close();
			}
		}
		catch(SQLException sex)
		{
			throw new PCEDBException(this, sex, "error while closing database connection.");
		}
	}

	/**
	 * Obtains the connection through PCETxData.createTx and then reads its database type. Any
	 * exception from either step, checked or unchecked, is wrapped in PCEDBException, so callers
	 * see only one failure type.
	 */
	public Connection getConnection(DataSource ds) throws PCEDBException
	{
		Connection ret = null;

		try
		{
			Connection con = PCETxData.createTx(PCETxManager.getTxManager(), ds);
			int dbType = PCEConnectionManager.getDbType(con);
			// PostgreSQL connections get wrapped
			if (dbType == 4)
			{
				ret = new PGConnection(con);
			}
			else
			{
				ret = con;
			}
		}
		catch(Exception ex)
		{
			throw new PCEDBException(this, ex, "could not retrieve connection from datasource");
		}
		return ret;
	}

	/**
	 * The name serves as both the cache key and the JNDI name. A name cached by initDataSources,
	 * such as TRANSACTION_SERIALIZABLE, is found without a lookup, while any other name is looked
	 * up once and kept.
	 */
	private DataSource getDataSource(String dsName) throws PCEDBException
	{
		DataSource ds = (DataSource) DataSources.get(dsName);
		if(ds == null)
		{
			try
			{
				ds = (DataSource) (new InitialContext()).lookup(dsName);
				DataSources.put(dsName, ds);
			}
			catch(NamingException ex)
			{
				throw new PCEDBException(this, ex, "lookup for datasource "+dsName+" failed");
			}
		}
		return ds;
	}

	/**
	 * Takes the isolation level name from the java:comp/env/IsolationLevel entry, or
	 * TRANSACTION_READ_UNCOMMITTED if that entry is absent. It never falls back to JNDI, so
	 * initDataSources must have filled the map first.
	 */
	private DataSource getDataSource() throws PCEDBException
	{
		String dsName;
		try
		{
			dsName = (String) (new InitialContext()).lookup("java:comp/env/IsolationLevel");
		}
		catch(NamingException e)
		{
			dsName = PCEDatasourceConnection.DefaultIsolationLevel;
		}
		
		DataSource ds = (DataSource) DataSources.get(dsName);

		if(ds == null)
		{
			throw new PCEDBException(this, null, "lookup for datasource "+dsName+" failed");
		}
		return ds;
	}
	
	private static IPCEContext context = PCEContextFactory.getContextForClass(PCEDatasourceConnection.class);
	private static String DefaultIsolationLevel = "TRANSACTION_READ_UNCOMMITTED";
	/**
	 * Shared by all instances and keyed by data source name.
	 */
	private static Map DataSources = Collections.synchronizedMap(new HashMap());

	/**
	 * Module start of the data layer for PCEInitializer: looks the data sources up.
	 *
	 * @param unused the init parameter, not used
	 */
	public static void init(String unused) throws PCEDBException
	{
		initDataSources();
	}

	public static void initDataSources() throws PCEDBException
	{
		// Reassigned before each lookup so the error message names the data source that failed.
		// Lookups stop at the first failure, and the ones before it stay cached.
		String dsName = "";
		
		try
		{
			dsName = "TRANSACTION_READ_UNCOMMITTED";
			DataSource ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/"+dsName);
			DataSources.put(dsName, ds);
			
			dsName = "TRANSACTION_READ_COMMITTED";
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/"+dsName);
			DataSources.put(dsName, ds);
			
			dsName = "TRANSACTION_REPEATABLE_READ";
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/"+dsName);
			DataSources.put(dsName, ds);
			
			dsName = "TRANSACTION_SERIALIZABLE";
			ds = (DataSource) (new InitialContext()).lookup("java:comp/env/jdbc/"+dsName);
			DataSources.put(dsName, ds);
		}
		catch(NamingException ex)
		{
			throw new PCEDBException(PCEDatasourceConnection.class, ex, "lookup for datasource "+dsName+" failed");
		}

		// Runs only after all four lookups have succeeded.
		PCETxManager.init();
	}
}
