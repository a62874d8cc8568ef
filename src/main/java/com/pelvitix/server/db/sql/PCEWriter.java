/*
 * Writes rows of one table, described by a PCETableDescriptor, through JDBC prepared statements:
 * insert, delete by primary key or by a where clause the caller supplies, update of a full row,
 * and update of only the columns that changed. Each write collects its parameter values into an
 * ordered list and hands the SQL text to executeStatement or updateStatement. Those prepare the
 * statement with the inherited prepareStatement, run executeUpdate inside a timing wrapper that
 * reports to the JDBC monitor aspect, and close the statement with closeAll. store picks insert or
 * update from a flag. The constructors and the write methods report entry, return value or thrown
 * exception to one static trace aspect instance, whose join point descriptors are built once in
 * the static initializer.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 *  The purpose of this class is to write data
 *  using INSERT, UPDATE and DELETE statements.
 */

public class PCEWriter extends PCEConnector
{


	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEWriter.java $, $Revision: 1.9 $, $Date: 2012/04/03 13:18:23CEST $";

	/**
	 * Context looked up once for this class in the static initializer and shared by all instances.
	 */
	private static transient IPCEContext context;
	/**
	 * The single trace aspect instance for this class, returned by the localAspectOf accessor.
	 * Every trace call in the constructors and methods goes through it, so it stays null until the
	 * static initializer has created it.
	 */
	private static transient PCECommonMethodEntryExitTraceAspect traceAspectInstance;

	/**
	 * Static descriptors of the traced join points: one for static initialization and one for each
	 * constructor and traced method. Each trace call passes the matching descriptor so the aspect
	 * can tell which signature was entered, returned or threw.
	 */
	private static final JoinPoint.StaticPart joinPoint0;
	private static final JoinPoint.StaticPart joinPoint1;
	private static final JoinPoint.StaticPart joinPoint2;
	private static final JoinPoint.StaticPart joinPoint3;
	private static final JoinPoint.StaticPart joinPoint4;
	private static final JoinPoint.StaticPart joinPoint5;
	private static final JoinPoint.StaticPart joinPoint6;
	private static final JoinPoint.StaticPart joinPoint7;
	private static final JoinPoint.StaticPart joinPoint8;
	private static final JoinPoint.StaticPart joinPoint9;
	private static final JoinPoint.StaticPart joinPoint10;
	private static final JoinPoint.StaticPart joinPoint11;
	private static final JoinPoint.StaticPart joinPoint12;
	private static final JoinPoint.StaticPart joinPoint13;

	/**
	 * Runs once, when the class is initialized. It builds the join point descriptors, creates the
	 * trace aspect, reports static initialization and then fetches the context. Any failure aborts
	 * class initialization.
	 */
	static
	{
		try
		{
			// the order of creation determines the ids of the join points
			Factory factory = new Factory("PCEWriter.java", Class.forName("com.pelvitix.server.db.sql.PCEWriter"));
			// The first signature argument is a java.lang.reflect.Modifier bit set (1 public, 2
			// private, 8 static). Parameter types, parameter names and exceptions are
			// colon-terminated lists, and the last argument is a source line number recorded with
			// the join point.
			joinPoint0 = factory.makeSJP("staticinitialization",
				factory.makeInitializerSig("8", "com.pelvitix.server.db.sql.PCEWriter"), 43);
			joinPoint1 = factory.makeSJP("constructor-execution",
				factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEWriter",
				"com.pelvitix.server.db.sql.PCETableDescriptor:", "tabledescr:",
				"com.pelvitix.server.db.sql.PCEDBException:"), 51);
			joinPoint10 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "store", "com.pelvitix.server.db.sql.PCEWriter",
				"boolean:java.util.HashMap:", "isNew:columns:", "com.pelvitix.server.db.sql.PCEDBException:",
				"int"), 197);
			joinPoint11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "executeStatement", "com.pelvitix.server.db.sql.PCEWriter",
				"java.lang.String:java.util.List:", "statement:qColumns:",
				"com.pelvitix.server.db.sql.PCEDBException:", "int"), 217);
			joinPoint12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "runStatement", "com.pelvitix.server.db.sql.PCEWriter",
				"java.lang.String:java.util.HashMap:java.util.HashMap:", "statement:columns:keys:",
				"com.pelvitix.server.db.sql.PCEDBException:", "int"), 246);
			joinPoint13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "updateStatement", "com.pelvitix.server.db.sql.PCEWriter",
				"java.lang.String:java.util.HashMap:java.util.HashMap:", "statement:columns:keys:",
				"com.pelvitix.server.db.sql.PCEDBException:", "int"), 274);
			joinPoint2 = factory.makeSJP("constructor-execution",
				factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEWriter",
				"java.sql.Connection:com.pelvitix.server.db.sql.PCETableDescriptor:", "connection:tabledescr:",
				"com.pelvitix.server.db.sql.PCEDBException:"), 64);
			joinPoint3 = factory.makeSJP("constructor-execution",
				factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEWriter",
				"com.pelvitix.server.db.sql.IPCEConnectionProvider:com.pelvitix.server.db.sql.PCETableDescriptor:",
				"provider:tabledescr:", "com.pelvitix.server.db.sql.PCEDBException:"), 77);
			joinPoint4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "delete", "com.pelvitix.server.db.sql.PCEWriter",
				"java.util.HashMap:", "keys:", "com.pelvitix.server.db.sql.PCEDBException:", "int"), 90);
			joinPoint5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "delete", "com.pelvitix.server.db.sql.PCEWriter",
				"java.lang.String:", "whereClause:", "com.pelvitix.server.db.sql.PCEDBException:", "int"), 103);
			joinPoint6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "delete", "com.pelvitix.server.db.sql.PCEWriter",
				"java.lang.String:java.util.List:", "whereClause:qColumns:",
				"com.pelvitix.server.db.sql.PCEDBException:", "int"), 115);
			joinPoint7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "insert", "com.pelvitix.server.db.sql.PCEWriter",
				"java.util.HashMap:", "columns:", "com.pelvitix.server.db.sql.PCEDBException:", "int"), 132);
			joinPoint8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "update", "com.pelvitix.server.db.sql.PCEWriter",
				"java.util.HashMap:", "columns:", "com.pelvitix.server.db.sql.PCEDBException:", "int"), 145);
			joinPoint9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "update", "com.pelvitix.server.db.sql.PCEWriter",
				"java.util.HashMap:java.util.HashMap:", "oldColumns:newColumns:",
				"com.pelvitix.server.db.sql.PCEDBException:", "int"), 151);
			// The instance must exist before the next statement calls the accessor; otherwise the
			// static-initialization trace would be sent to a null instance.
			traceAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.db.sql.PCEWriter");
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(joinPoint0);
			// The context is fetched last, after the static-initialization trace has been sent.
			context = PCEContextFactory.getContextForClass(PCEWriter.class);
		}
		catch (Throwable t)
		{
			// sneakyThrow throws the caught Throwable itself, so a checked exception from
			// Class.forName or the factory needs no wrapping in code. The JVM then reports the
			// class as failed to initialize. The RuntimeException return type only lets this line
			// be written as a throw statement, which is never reached.
			throw sneakyThrow(t);
		}
	}


	//========================================================================
	// Constructors
	//========================================================================

	/**
	 *  Creates a writer of the given table.
	 */

	public PCEWriter(
		PCETableDescriptor tabledescr)
		throws PCEDBException
	{
		// The entry trace comes after the superclass constructor because super must be the first
		// statement. A PCEDBException from the superclass constructor is therefore thrown before
		// any trace is written.
		super(tabledescr);
		JoinPoint point = Factory.makeJP(joinPoint1, this, this, tabledescr);
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
			.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint1, point);
	}


	/**
	 *  Creates a writer of the given table using given connection.
	 */

	public PCEWriter(
		Connection connection,
		PCETableDescriptor tabledescr)
		throws PCEDBException
	{
		// Same tracing as the table-only constructor, with the connection also recorded as a join
		// point argument.
		super(connection, tabledescr);
		JoinPoint point = Factory.makeJP(joinPoint2, this, this, connection, tabledescr);
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
			.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint2, point);
	}


	/**
	 *  Creates a writer of the given table using a connection
	 *  provided by the IPCEConnectionProvider instance
	 */

	public PCEWriter(
		IPCEConnectionProvider connectionprovider,
		PCETableDescriptor tabledescr)
		throws PCEDBException
	{
		// Same tracing again, recording the connection provider instead of a connection.
		super(connectionprovider, tabledescr);
		JoinPoint point = Factory.makeJP(joinPoint3, this, this, connectionprovider, tabledescr);
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
			.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint3, point);
	}


	//------------------------------------------------------------------------
	// delete
	//------------------------------------------------------------------------	
	/**
	 * deletes data from this table with the correct primary key data
	 * @param keys HashMap with PCEColumns with names and values of the primary key columns
	 */	
	public int delete(HashMap keys) throws PCEDBException
	{
		// Every traced method follows the same pattern. It builds the runtime join point from its
		// static descriptor and arguments, reports entry, computes the result and reports it boxed
		// as an Integer on return; on failure it reports the Throwable and rethrows it unchanged.
		// Because the try block only throws PCEDBException or unchecked exceptions, rethrowing the
		// caught Throwable still fits the throws clause.
		JoinPoint point = Factory.makeJP(joinPoint4, this, this, keys);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint4, point);
			// With null columns, runStatement binds only the primary key values, in the
			// descriptor's key order, into the descriptor's delete statement. A key missing from
			// the map becomes a null list entry.
			int res = runStatement(tabledescr.getDeleteStmt(),null, keys);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint4);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint4);
			throw e;
		}
	}

	//------------------------------------------------------------------------
	// delete
	//------------------------------------------------------------------------	
	/**
	 * runs a delete statement with a user defined where clause
	 * @param whereClause where clause     where column1 >= ? and column1 <= ?
	 */
	public int delete(String whereClause) throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint5, this, this, whereClause);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint5, point);
			// Delegates with a null parameter list to the two-argument form. Both calls are
			// traced, so one delete shows up as two nested entries.
			int res = delete(whereClause,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint5);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint5);
			throw e;
		}
	}
	
	//------------------------------------------------------------------------
	// delete
	//------------------------------------------------------------------------
	/**
	 * runs a delete statement with a user defined where clause
	 * @param whereClause where clause     where column1 >= ? and column1 <= ?
	 * @param qColumns List containing the column values the parameters represent
	 */
	public int delete(String whereClause, List qColumns) throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint6, this, this, whereClause, qColumns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint6, point);
			// Plain concatenation: whereClause follows one space and must carry the where keyword
			// itself. For table T, "where column1 >= ?" gives "delete from T where column1 >= ?".
			// An empty clause gives a delete with no condition, which in SQL removes every row.
			String stmt = "delete from " + tabledescr.getTabName() + " " + whereClause;
			int res =  executeStatement(stmt,qColumns);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint6);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint6);
			throw e;
		}
	}


	//------------------------------------------------------------------------
	// insert
	//------------------------------------------------------------------------
	/**
	 * inserts data into this table
	 */
	public int insert(HashMap columns) throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint7, this, this, columns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint7, point);
			// With null keys, runStatement binds every column value in descriptor order. The map
			// therefore needs an entry for each descriptor column, and a missing one becomes a
			// null list entry.
			int res= runStatement(tabledescr.getInsertStmt(),columns,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint7);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint7);
			throw e;
		}
	}

	//------------------------------------------------------------------------
	// update
	//------------------------------------------------------------------------	
	/** 
	 * updates all columns in the columns parameter, note that no checking is done
	 * the columns list must contain all columns to update
	 */
	public int update(HashMap columns) throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint8, this, this, columns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint8, point);
			// One map supplies both parts: updateStatement takes the non-key columns from it for
			// the set values, then the primary key columns for the row lookup. A driver error code
			// 100 (no row found) is turned into a result of 0.
			int res =  updateStatement(tabledescr.getUpdateStmt(),columns, columns);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint8);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint8);
			throw e;
		}
	}	

	//------------------------------------------------------------------------
	// update
	//------------------------------------------------------------------------	
	/**
	 * Updates the data in the database.
	 * @return the number of updated rows, 0 if no column differs
	 * @param oldColumns - the old/original columns containing the primary key of the row you want to update
	 * @param newColumns the new values!
	 */
	public int update(HashMap oldColumns, HashMap newColumns) throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint9, this, this, oldColumns, newColumns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint9, point);
			// Builds the set clause only from columns whose values changed. Unchanged columns keep
			// their database values, and a call with no changes never reaches the database.
			String stmt = "update " + tabledescr.getTabName() + " set ";
			boolean modFound = false;
			List qColumns = new ArrayList();
			// Example: columns ID, NAME and AGE with key ID, old {1, a, 3} and new {1, b, 3}. Only
			// NAME differs, so the text becomes "update T set NAME = ?, " and qColumns holds
			// NAME=b. Key columns are compared too: a changed key goes into the set part, while
			// the lookup below still uses the old key value.
			for (int i = 0; i < tabledescr.getNumberOfColumns(); i++)
			{
				String colName = tabledescr.getColName(i);
				PCEColumn oldCol = (PCEColumn)oldColumns.get(colName);
				// newCol is dereferenced by the equals call, so newColumns needs an entry for
				// every descriptor column.
				PCEColumn newCol = (PCEColumn)newColumns.get(colName);

				// such a column must exist...

				if (!newCol.equals(oldCol))
				{
					// this value differs!

					modFound = true;
					// Each changed column adds one marker to the text and one parameter to the
					// list, keeping the two aligned. The value is wrapped in a PCEQueryParameter
					// rather than added as the PCEColumn itself.
					stmt += colName + " = ?, ";
					PCEQueryParameter qParam = new PCEQueryParameter(
						colName,
						newCol.getValue());
					qColumns.add(qParam);
				}
			} // for i

			// Stays 0 when no column changed, which is the documented no-change result.
			int res = 0;

			if (modFound)
			{
				// Cuts the text at the last comma, dropping the trailing ", ": "set NAME = ?, "
				// becomes "set NAME = ?".
				stmt = stmt.substring(0,stmt.lastIndexOf(','));
				// The descriptor's where clause is appended with no separator added here, so the
				// spacing between set list and where clause comes from the descriptor's text.
				stmt = stmt + tabledescr.getWhereClause();

				for (int i = 0; i < tabledescr.getNumberOfPrimaryKeys(); i++)
				{
					// such a key column must exist!
					String colName = tabledescr.getPrimaryKey(i);
					PCEQueryParameter qParam = new PCEQueryParameter(
						colName,
						((PCEColumn)oldColumns.get(colName)).getValue());
					// Key parameters follow the set parameters, so the example yields [NAME=b,
					// ID=1]. Key values are read from oldColumns, which must therefore hold every
					// key column.
					qColumns.add(qParam);
				}
				// execute!
				res = executeStatement(stmt,qColumns);
			}
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint9);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint9);
			throw e;
		}
	}
	
	//------------------------------------------------------------------------
	// store
	//------------------------------------------------------------------------	
	/**
	 * stores data in the database
	 * depending on isNew, a statement to insert or update data is excuted
	 * @return the result of the insert or update
	 */
	public int store(boolean isNew, HashMap columns) throws PCEDBException
	{
		// The boolean is boxed because the join point argument list holds objects.
		JoinPoint point = Factory.makeJP(joinPoint10, this, this, Conversions.booleanObject(isNew), columns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint10, point);
			int res;
			// A true flag means insert. Otherwise the single-map update runs: it writes every
			// non-key column and finds the row by the key values in the same map.
			if (isNew) res = insert(columns);
			else res = update(columns);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint10);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint10);
			throw e;
		}
	}

	/**
	 * executes the statement given p1..pN
	 * @return the result of the update, -1 if it was not run
	 */
	public int executeStatement(String statement, List qColumns)
		throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint11, this, this, statement, qColumns);
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint11, point);
			// pstmt starts as null so the catch block can close whatever was prepared. If
			// prepareStatement itself fails, closeAll receives null.
			PreparedStatement pstmt = null;
			int res = -1;
			try
			{
				pstmt = prepareStatement(statement,qColumns);
				// the update runs through the JDBC monitor
				res = Conversions.intValue(executeUpdateMonitored(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null));
				// On success the statement is closed here rather than in a finally block; the
				// catch path closes it separately.
				closeAll(pstmt, null);
			}
			catch (SQLException sex)
			{
				// closeAll closes the statement and returns a throwable built from the
				// SQLException, and that throwable is thrown here.
				throw closeAll(sex, pstmt, null);
			}
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint11);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint11);
			throw e;
		}
	}


	/**
	 * runs an updatable, statement, given the map with columns and a map with keys
	 * @param columns columns
	 * @param keys primary key
	 */
	private int runStatement(String statement, HashMap columns, HashMap keys)
		throws PCEDBException
	{
		JoinPoint point = Factory.makeJP(joinPoint12, this, this, new Object[] {statement, columns, keys});
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint12, point);
			// Parameter order is all descriptor columns first, then the primary keys. Insert
			// passes only columns and delete passes only keys, so for these callers only one of
			// the two loops runs.
			List qColumns = new ArrayList();

			// add the column params

			if (columns != null)
			{
				for (int i = 0; i < tabledescr.getNumberOfColumns(); i++)
				{
					String colName = tabledescr.getColName(i);
					// such a column value MUST exist!
					PCEColumn column = (PCEColumn)columns.get(colName);
					qColumns.add(column);
				} // for i
			}

			// add the key params

			if (keys != null)
			{
				// Key order comes from the descriptor, not from the map. With keys ID and SUB, a
				// delete gets [ID value, SUB value] whatever order the HashMap iterates in.
				for (int i = 0; i < tabledescr.getNumberOfPrimaryKeys(); i++)
				{
					// such a column value MUST exist!
					PCEColumn column = (PCEColumn)keys.get(tabledescr.getPrimaryKey(i));
					qColumns.add(column);
				} // for i
			}
			int res = executeStatement(statement, qColumns);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint12);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint12);
			throw e;
		}
	}

	/**
	* runs an update, given the map with columns and a map with keys
	* @param columns columns
	* @param keys primary key
	*/
	private int updateStatement(String statement, HashMap columns,
		HashMap keys) throws PCEDBException
	{
		// Unlike runStatement, this method prepares and runs the statement itself so that it can
		// turn a no-row SQLException into a zero count.
		JoinPoint point = Factory.makeJP(joinPoint13, this, this, new Object[] {statement, columns, keys});
		try
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint13, point);
			PreparedStatement pstmt = null;
			int res = -1;
			try
			{
				List qColumns = new ArrayList();

				// add the column params

				if (columns != null)
				{
					// Example: columns ID, NAME and AGE with key ID give [NAME, AGE, ID]. Key
					// columns are skipped here and appended once at the end, so the order is
					// non-key columns in descriptor order followed by keys in key order.
					for (int i = 0; i < tabledescr.getNumberOfColumns(); i++)
					{
						String colName = tabledescr.getColName(i);

						// if this is a primary, skip it. It may not be updated.

						if (tabledescr.isPrimaryKey(colName))
							continue;

						// such a column value MUST exist!
						PCEColumn column = (PCEColumn)columns.get(colName);
						qColumns.add(column);
					} // for i
				}

				// add the key params

				if (keys != null)
				{
					for (int i = 0; i < tabledescr.getNumberOfPrimaryKeys(); i++)
					{
						// such a column value MUST exist!
						PCEColumn column = (PCEColumn)keys.get(tabledescr.getPrimaryKey(i));
						qColumns.add(column);
					} // for i
				}
				pstmt = prepareStatement(statement,qColumns);

				// Uses the second monitored wrapper, which times and reports the update the same
				// way as the one in executeStatement.
				res = Conversions.intValue(executeUpdateMonitored2(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null));
				closeAll(pstmt, null);
			}
			catch (SQLException exc)
			{
				// error code 100: no row found, nothing was updated
				if (exc.getErrorCode() == 100)
				{
					// The statement is closed before the zero count is returned, because this path
					// does not rethrow.
					closeAll(pstmt, null);
					res = 0;
				}
				else
				{
					// Any other SQL error closes the statement and is thrown, as in
					// executeStatement.
					throw closeAll(exc, pstmt, null);
				}
			}
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(res), joinPoint13);
			return res;
		}
		catch (Throwable e)
		{
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
				.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, joinPoint13);
			throw e;
		}
	}

	/**
	 * Returns the static trace aspect instance used by every trace call. It is null if reached
	 * before the static initializer has created the instance.
	 */
	public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
	{
		return traceAspectInstance;
	}

	/**
	 * Runs the prepared statement as an update and returns the driver's row count, with no timing
	 * or reporting.
	 */
	private static final int executeUpdateDirect(PCEWriter writer, PreparedStatement preparedstatement)
		throws SQLException
	{
		return preparedstatement.executeUpdate();
	}

	/**
	 * runs the update and reports its duration or failure to the JDBC monitor
	 */
	private static final Object executeUpdateMonitored(PCEWriter writer, 
			PreparedStatement preparedstatement, PCEJdbcMonitorAspect aspect, Object monitoredStatement, 
			AroundClosure aroundClosure)
		throws SQLException
	{
		// Measures wall-clock milliseconds around the update: a start of 1000 and an end of 1025
		// report 25 ms. The monitor is reached through the aspect's monitorService field. On
		// failure it gets notifyException and the SQLException is rethrown unchanged; on success
		// it gets notifyExecution. The count is returned boxed, and the caller unboxes it.
		long tStart = System.currentTimeMillis();
		Object obj = null;
		try
		{
			obj = Conversions.intObject(executeUpdateDirect(writer, (PreparedStatement)monitoredStatement));
		}
		catch(SQLException ex)
		{
			long tExec = System.currentTimeMillis() - tStart;
			PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(aspect)
				.notifyException((Statement)monitoredStatement, tExec, ex);
			throw ex;
		}
		// The success duration is taken right after executeUpdate returns, so it covers only the
		// database call, not preparing or closing the statement.
		long tExec = System.currentTimeMillis() - tStart;
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(aspect)
			.notifyExecution((Statement)monitoredStatement, tExec);
		return obj;
	}

	private static final int executeUpdateDirect2(PCEWriter writer, PreparedStatement preparedstatement)
		throws SQLException
	{
		return preparedstatement.executeUpdate();
	}

	/**
	 * runs the update and reports its duration or failure to the JDBC monitor
	 */
	private static final Object executeUpdateMonitored2(PCEWriter writer, 
			PreparedStatement preparedstatement, PCEJdbcMonitorAspect aspect, Object monitoredStatement, 
			AroundClosure aroundClosure)
		throws SQLException
	{
		// Same timing and reporting as executeUpdateMonitored, used by updateStatement. An
		// error-code-100 exception is still reported to the monitor as a failure here, before
		// updateStatement turns it into a zero count.
		long tStart = System.currentTimeMillis();
		Object obj = null;
		try
		{
			obj = Conversions.intObject(executeUpdateDirect2(writer, (PreparedStatement)monitoredStatement));
		}
		catch(SQLException ex)
		{
			long tExec = System.currentTimeMillis() - tStart;
			PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(aspect)
				.notifyException((Statement)monitoredStatement, tExec, ex);
			throw ex;
		}
		long tExec = System.currentTimeMillis() - tStart;
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(aspect)
			.notifyExecution((Statement)monitoredStatement, tExec);
		return obj;
	}

	/**
	 * rethrows any throwable without declaring it
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as it
		// is, and the declared return value is never produced.
		throw (T) thrown;
	}

}
