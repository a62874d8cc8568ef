/*
 * Supplies process-wide database settings: the connection provider class to use, and the database
 * product, which is detected from a system information row with id DBTYPE and kept in a static
 * field. getCurrentSchema builds on getDbType to choose a product-specific query for the current
 * schema. Both values are plain statics shared by all callers and connections.
 */
package com.pelvitix.server.db.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class PCEConnectionManager
{

  public static final int   DB_UNDEFINED = -1;
  public static final int   DB_DB2       = 1;
  public static final int   DB_ORACLE    = 2;
  public static final int   DB_MYSQL     = 3;
  public static final int   DB_POSTGRESQL = 4;

  /**
   * When left null, getConnectionProvider falls back to PCEDatasourceConnection, so passing null
   * to setConnectionProvider restores that default.
   */
  private static              Class provider = null;

  private static int dbType = DB_UNDEFINED;

  public static void setConnectionProvider(Class provider)
  {
    PCEConnectionManager.provider = provider;
  }

  public static Class getConnectionProvider()
  {
    if (provider == null)
    {
      return PCEDatasourceConnection.class;
    }
    return provider;
  }
  
  public static int getDbType(Connection con)
    throws PCEDBException
  {
    // The database type is read once from the system information table and cached
    if (dbType == DB_UNDEFINED)
    {
      IPCESysInfo info = (IPCESysInfo) (new PCEValueObjectFactory()).createValueObject(IPCESysInfo.class, IPCESysInfo.descriptor);
      PCEReader rdr = new PCEReader(con, IPCESysInfo.descriptor);
      rdr.query("where id = 'DBTYPE'");
      // If the row is missing or its value matches none of the four names (compared ignoring
      // case), dbType stays DB_UNDEFINED and the next call queries again; once it is set, later
      // connections are never checked.
      if (!rdr.eof())
      {
        info.setColumns(rdr.fetch());
        if (info.getValue().equalsIgnoreCase("POSTGRESQL"))
        {
        dbType = DB_POSTGRESQL;
        }
        if (info.getValue().equalsIgnoreCase("DB2"))
        {
          dbType = DB_DB2;
        }
        if (info.getValue().equalsIgnoreCase("ORACLE"))
        {
          dbType = DB_ORACLE;
        }
        if (info.getValue().equalsIgnoreCase("MYSQL"))
        {
          dbType = DB_MYSQL;
        }
      }
    }
    return dbType;
  }

  public static String getCurrentSchema(Connection con)
    throws PCEDBException
  {
    String sql = null;
    switch (getDbType(con))
    {
      case DB_ORACLE:
        sql = "SELECT sys_context('USERENV', 'CURRENT_SCHEMA') FROM dual";
        break;
      case DB_DB2:
        sql = "SELECT CURRENT SCHEMA  FROM SYSTEMINFORMATION WHERE ID='DBTYPE'";
        break;
       case DB_POSTGRESQL:
         sql = "select current_schema()";
         break;
    }
    // Only Oracle, DB2 and PostgreSQL have a query, so MySQL and an undefined type fall through to
    // returning null.
    if (sql != null)
    {
      try (Statement stmt = con.createStatement();
           ResultSet rset = stmt.executeQuery(sql))
      {
        // The schema is read from the first column of the single expected row.
        rset.next();
        String retval = rset.getString(1);
        return retval;
      }
      catch (SQLException sqlex)
      {
        throw new PCEDBException(PCEConnectionManager.class, sqlex);
      }
    }
    return null;
  }

}
