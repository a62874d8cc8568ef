package com.pelvitix.server.services.monitor.jdbc.aspect;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceBits;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.server.db.adapter.StatementAdapter;
import com.pelvitix.server.monitoring.collect.PCEDataCollector;

/**
 * Keeps the SQL and the bound parameters of each open statement and reports each execution,
 * with its SQL and duration, to the response-time monitoring and to the trace.
 */
@PCENoAopTrace
public class PCEJdbcMonitorService
{
	/** name of the action under which JDBC executions are monitored */
	public static final String JDBC_ACTION = "JDBC";

	/** global id of the JDBC action */
	public static final int JDBC_ACTION_ID = 350000;

	private static final IPCEContext context = PCEContextFactory.getContextForClass(PCEJdbcMonitorService.class);

	/**
	 * the open statements with their SQL and parameters; weakly held, since statements that are
	 * closed without the adapter are not reported
	 */
	private final Map<Statement, StatementInfo> statements = new WeakHashMap<Statement, StatementInfo>();

	/** SQL and parameters of an open statement */
	private static class StatementInfo
	{
		final String sql;

		final Map<Integer, Object> parameters = new TreeMap<Integer, Object>();

		StatementInfo(final String sql)
		{
			this.sql = sql;
		}

		public String toString()
		{
			return parameters.isEmpty() ? sql : sql + " " + parameters;
		}
	}

	PCEJdbcMonitorService()
	{
		try
		{
			PCEDataCollector.getInstance().registerAction(JDBC_ACTION, JDBC_ACTION_ID);
		} catch (final PCEException e)
		{
			// already registered
		}
	}

	public synchronized void addStatement(final String sql, final Statement statement)
	{
		final StatementInfo info = statements.get(statement);
		if (info == null || !info.sql.equals(sql))
		{
			statements.put(statement, new StatementInfo(sql));
		}
	}

	public void addPreparedStatement(final String sql, final PreparedStatement statement)
	{
		addStatement(sql, statement);
	}

	public synchronized void setParameter(final PreparedStatement statement, final int index, final Object value)
	{
		final StatementInfo info = statements.get(statement);
		if (info != null)
		{
			info.parameters.put(Integer.valueOf(index), value);
		}
	}

	public void notifyExecution(final Statement statement, final long duration)
	{
		if (statement instanceof StatementAdapter)
		{
			return; // the adapter reports its delegate's execution itself
		}
		final String sql = getSql(statement);
		PCEDataCollector.getInstance().addFinishedAction(JDBC_ACTION_ID, (int) duration, sql);
		final IPCETraceProducer trace = context.getTrace();
		if (trace.isTraceRawActivated(IPCETraceBits.PCE_TRACE_RAW))
		{
			trace.traceRaw(JDBC_ACTION, "executed", "sql", sql, "duration", Long.valueOf(duration));
		}
	}

	public void notifyException(final Statement statement, final long duration, final SQLException exception)
	{
		if (statement instanceof StatementAdapter)
		{
			return; // the adapter reports its delegate's execution itself
		}
		final String sql = getSql(statement);
		PCEDataCollector.getInstance().addFinishedAction(JDBC_ACTION_ID, (int) duration, sql);
		final IPCETraceProducer trace = context.getTrace();
		if (trace.isTraceCatchedExceptionActivated())
		{
			trace.traceCatchedException(sql, exception);
		}
	}

	public synchronized void notifyStatementClosed(final Statement statement)
	{
		statements.remove(statement);
	}

	private synchronized String getSql(final Statement statement)
	{
		final StatementInfo info = statements.get(statement);
		return info == null ? null : info.toString();
	}
}
