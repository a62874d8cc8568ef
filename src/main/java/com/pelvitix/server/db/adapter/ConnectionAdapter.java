/*
 * Wraps a JDBC Connection so that calls are forwarded to a held delegate. Many state-changing and
 * statement-creating calls are also reported to a per-class entry/exit trace aspect, and every
 * prepareStatement and prepareCall result is registered with the JDBC monitor aspect's monitor
 * service under its SQL text. A static initializer builds one join point descriptor per traced
 * member and the trace aspect instance before any instance can exist. Each traced method follows
 * one shape: before hook, delegate call, after-returning hook, or else after-throwing hook and
 * rethrow. Statement-preparing calls route through pairs of private static helpers, where the
 * inner helper calls the delegate and the outer one registers the result. Plain getters, LOB and
 * array factories, client info, schema, timeout, abort and unwrap go straight to the delegate with
 * no hooks.
 */
package com.pelvitix.server.db.adapter;

import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the whole Connection interface by forwarding to delegate. The only instance field is
 * delegate, so all connection state such as auto-commit, isolation, read-only and savepoints lives
 * in the wrapped connection and is read back from it.
 */
public class ConnectionAdapter implements Connection {
	
	/**
	 * The wrapped connection that every method forwards to. It is set once by the constructor and
	 * never checked for null. It is protected, so subclasses can read or replace it.
	 */
	protected Connection delegate;

	// Trace aspect instance for this type (per-type-within aspect)
	private static transient PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
	/**
	 * Static join point descriptors, one per traced member: index 0 is the constructor, 28 is the
	 * static initializer, and the others are the traced methods. Each descriptor is passed to the
	 * trace hooks so the aspect can tell which member is entering, returning or throwing. They are
	 * assigned only in the static block below.
	 */
	private static final JoinPoint.StaticPart ajc$tjp_0;
	private static final JoinPoint.StaticPart ajc$tjp_1;
	private static final JoinPoint.StaticPart ajc$tjp_2;
	private static final JoinPoint.StaticPart ajc$tjp_3;
	private static final JoinPoint.StaticPart ajc$tjp_4;
	private static final JoinPoint.StaticPart ajc$tjp_5;
	private static final JoinPoint.StaticPart ajc$tjp_6;
	private static final JoinPoint.StaticPart ajc$tjp_7;
	private static final JoinPoint.StaticPart ajc$tjp_8;
	private static final JoinPoint.StaticPart ajc$tjp_9;
	private static final JoinPoint.StaticPart ajc$tjp_10;
	private static final JoinPoint.StaticPart ajc$tjp_11;
	private static final JoinPoint.StaticPart ajc$tjp_12;
	private static final JoinPoint.StaticPart ajc$tjp_13;
	private static final JoinPoint.StaticPart ajc$tjp_14;
	private static final JoinPoint.StaticPart ajc$tjp_15;
	private static final JoinPoint.StaticPart ajc$tjp_16;
	private static final JoinPoint.StaticPart ajc$tjp_17;
	private static final JoinPoint.StaticPart ajc$tjp_18;
	private static final JoinPoint.StaticPart ajc$tjp_19;
	private static final JoinPoint.StaticPart ajc$tjp_20;
	private static final JoinPoint.StaticPart ajc$tjp_21;
	private static final JoinPoint.StaticPart ajc$tjp_22;
	private static final JoinPoint.StaticPart ajc$tjp_23;
	private static final JoinPoint.StaticPart ajc$tjp_24;
	private static final JoinPoint.StaticPart ajc$tjp_25;
	private static final JoinPoint.StaticPart ajc$tjp_26;
	private static final JoinPoint.StaticPart ajc$tjp_27;
	private static final JoinPoint.StaticPart ajc$tjp_28;

	static {
		// All descriptors and the aspect instance are set inside one try. Any failure, including a
		// ClassNotFoundException from Class.forName, is rethrown as itself through rethrow$, which
		// makes class initialization fail.
		try {
			// The factory is bound to this class and its file name. Every descriptor below is
			// created from it, so it must exist before the first makeSJP call.
			Factory factory = new Factory("ConnectionAdapter.java",
					Class.forName("com.pelvitix.server.db.adapter.ConnectionAdapter"));
			// Constructor descriptor. Its signature lists one Connection parameter named delegate,
			// which matches the JoinPoint the constructor builds with conn as its only argument.
			ajc$tjp_0 = factory.makeSJP("constructor-execution",
					factory.makeConstructorSig("1", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.sql.Connection:", "delegate:", ""), 17);
			// Method descriptors record modifiers, name, declaring type, parameter types,
			// parameter names, thrown exceptions and return type as colon-separated strings. This
			// one describes setTransactionIsolation taking an int, throwing SQLException and
			// returning void.
			ajc$tjp_1 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setTransactionIsolation",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "int:", "arg0:", "java.sql.SQLException:",
					"void"), 22);
			// Descriptors are assigned in string order of their names rather than numeric order,
			// so tjp_10 directly follows tjp_1. That order is harmless because each final field
			// only has to be set once before the block ends.
			ajc$tjp_10 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareCall", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:int:int:", "arg0:arg1:arg2:", "java.sql.SQLException:",
					"java.sql.CallableStatement"), 102);
			ajc$tjp_11 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:int:", "arg0:arg1:",
					"java.sql.SQLException:", "java.sql.PreparedStatement"), 107);
			ajc$tjp_12 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:int:int:int:",
					"arg0:arg1:arg2:arg3:", "java.sql.SQLException:", "java.sql.PreparedStatement"), 112);
			ajc$tjp_13 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:int:int:",
					"arg0:arg1:arg2:", "java.sql.SQLException:", "java.sql.PreparedStatement"), 117);
			ajc$tjp_14 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:[Ljava.lang.String;:",
					"arg0:arg1:", "java.sql.SQLException:", "java.sql.PreparedStatement"), 122);
			ajc$tjp_15 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:", "arg0:",
					"java.sql.SQLException:", "java.sql.PreparedStatement"), 127);
			ajc$tjp_16 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.lang.String:[I:", "arg0:arg1:",
					"java.sql.SQLException:", "java.sql.PreparedStatement"), 132);
			ajc$tjp_17 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "releaseSavepoint",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "java.sql.Savepoint:", "arg0:",
					"java.sql.SQLException:", "void"), 137);
			ajc$tjp_18 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "rollback", "com.pelvitix.server.db.adapter.ConnectionAdapter", "",
					"", "java.sql.SQLException:", "void"), 142);
			ajc$tjp_19 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "rollback", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.sql.Savepoint:", "arg0:", "java.sql.SQLException:", "void"), 147);
			// The tjp_2 to tjp_9 descriptors follow the tjp_2x group here. Each must still match
			// the member whose hooks use it, so renaming or re-signing a method means editing its
			// descriptor too.
			ajc$tjp_2 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setAutoCommit", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"boolean:", "arg0:", "java.sql.SQLException:", "void"), 27);
			ajc$tjp_20 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setCatalog", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:", "arg0:", "java.sql.SQLException:", "void"), 152);
			ajc$tjp_21 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setHoldability", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"int:", "arg0:", "java.sql.SQLException:", "void"), 157);
			ajc$tjp_22 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setSavepoint", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:", "arg0:", "java.sql.SQLException:", "java.sql.Savepoint"), 162);
			ajc$tjp_23 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setSavepoint", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"", "", "java.sql.SQLException:", "java.sql.Savepoint"), 167);
			ajc$tjp_24 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setTypeMap", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.util.Map:", "arg0:", "java.sql.SQLException:", "void"), 172);
			ajc$tjp_25 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "setReadOnly", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"boolean:", "arg0:", "java.sql.SQLException:", "void"), 177);
			ajc$tjp_26 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "close", "com.pelvitix.server.db.adapter.ConnectionAdapter", "", "",
					"java.sql.SQLException:", "void"), 187);
			ajc$tjp_27 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "commit", "com.pelvitix.server.db.adapter.ConnectionAdapter", "", "",
					"java.sql.SQLException:", "void"), 197);
			// Static-initialization descriptor, used once below when the before hook fires for
			// class loading. It must be built before that call.
			ajc$tjp_28 = factory.makeSJP("staticinitialization",
					factory.makeInitializerSig("8", "com.pelvitix.server.db.adapter.ConnectionAdapter"), 0);
			ajc$tjp_3 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "clearWarnings", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"", "", "java.sql.SQLException:", "void"), 32);
			ajc$tjp_4 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "createStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "", "", "java.sql.SQLException:",
					"java.sql.Statement"), 37);
			ajc$tjp_5 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "createStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "int:int:", "arg0:arg1:",
					"java.sql.SQLException:", "java.sql.Statement"), 42);
			ajc$tjp_6 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "createStatement",
					"com.pelvitix.server.db.adapter.ConnectionAdapter", "int:int:int:", "arg0:arg1:arg2:",
					"java.sql.SQLException:", "java.sql.Statement"), 47);
			ajc$tjp_7 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "nativeSQL", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:", "arg0:", "java.sql.SQLException:", "java.lang.String"), 87);
			ajc$tjp_8 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareCall", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:int:int:int:", "arg0:arg1:arg2:arg3:", "java.sql.SQLException:",
					"java.sql.CallableStatement"), 92);
			ajc$tjp_9 = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "prepareCall", "com.pelvitix.server.db.adapter.ConnectionAdapter",
					"java.lang.String:", "arg0:", "java.sql.SQLException:", "java.sql.CallableStatement"), 97);
			// Creates the per-type trace aspect instance, keyed by this class's fully qualified
			// name. localAspectOf simply reads this field, so it must be assigned before any hook
			// is called, including the one on the next statement.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.db.adapter.ConnectionAdapter");
			// Fires the trace before hook for static initialization. No matching after-returning
			// hook is called for it, so the trace records only the entry.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
					.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(ajc$tjp_28);
		} catch (Throwable undeclared$) {
			// rethrow$ itself throws the original throwable. The throw keyword here only satisfies
			// Java's reachability and definite-assignment rules for the final fields.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * This constructor simply wraps a connection to be delegated.
	 * 
	 * @param conn
	 */
	public ConnectionAdapter(Connection conn) {
		// The JoinPoint carries this as both this and target, plus conn as the single argument, so
		// the trace hook can report which connection is being wrapped. The hook runs before
		// delegate is assigned, so anything it does with this object sees a null delegate.
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, conn);
		ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(ajc$tjp_0, point);
		// conn is stored as given. A null conn is accepted here, and each later forwarded call
		// would then fail with NullPointerException. The constructor fires no after-returning or
		// after-throwing hook.
		this.delegate = conn;
	}

	@Override
	public void setTransactionIsolation(int arg0) throws SQLException {
		// This shape is shared by all traced methods with arguments. Build the JoinPoint with
		// boxed arguments outside the try, call the before hook with it, forward to the delegate,
		// then call the after-returning hook. If any step throws, the after-throwing hook receives
		// the throwable and it is rethrown unchanged.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(arg0));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_1, point);
			// The isolation level goes straight to the driver with no range check here. An
			// unsupported level therefore surfaces as the driver's SQLException, which passes
			// through the catch below.
			delegate.setTransactionIsolation(arg0);
			// Void methods use the after-returning hook that takes only the descriptor, because
			// there is no value to log. Because this call is inside the try, an exception thrown
			// by the hook itself is also passed to the after-throwing hook.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_1);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_1);
			// Rethrowing e keeps its original type. The try body only throws SQLException or
			// unchecked exceptions, so the declared throws SQLException covers it and callers
			// still see the driver's own exception.
			throw e;
		}		
	}

	@Override
	public void setAutoCommit(boolean arg0) throws SQLException {
		// The boolean is boxed with Conversions.booleanObject because JoinPoint arguments are
		// Objects. For example, setAutoCommit(false) records Boolean.FALSE.
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(arg0));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_2, point);
			// Auto-commit state lives only in the delegate. getAutoCommit reads it back from there
			// without tracing.
			delegate.setAutoCommit(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_2);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_2);
			throw e;
		}		
	}

	@Override
	public void clearWarnings() throws SQLException {
		// Methods with no parameters skip building a JoinPoint. They call the before-hook variant
		// that takes only the static descriptor, since there are no arguments to record.
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_3);
			delegate.clearWarnings();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_3);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_3);
			throw e;
		}		
	}

	@Override
	public Statement createStatement() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_4);
			// Plain statements are returned as the driver built them and are not registered with
			// the monitor service. Only the prepare methods, which receive SQL text, register
			// their results.
			Statement ret = delegate.createStatement();
			// Value-returning methods pass ret to the after-returning hook so the trace can
			// include the result, then return that same object. The caller gets the driver's
			// statement, not a wrapper.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_4);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_4);
			throw e;
		}		
	}

	@Override
	public Statement createStatement(int arg0, int arg1) throws SQLException {
		// Two boxed arguments, result set type then concurrency, fit the two-argument makeJP
		// overload. The three- and four-argument methods below pass an Object array instead.
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, Conversions.intObject(arg0), Conversions.intObject(arg1));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_5, point);
			Statement ret = delegate.createStatement(arg0,arg1);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_5);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_5);
			throw e;
		}		
	}

	@Override
	public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
		// For three or more arguments, the values go into an Object[] in declaration order. For
		// example, createStatement(TYPE_FORWARD_ONLY, CONCUR_READ_ONLY, HOLD_CURSORS_OVER_COMMIT)
		// yields a three-element array of boxed ints.
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, new Object[] { Conversions.intObject(arg0),
				Conversions.intObject(arg1), Conversions.intObject(arg2) });
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_6, point);
			Statement ret = delegate.createStatement(arg0,arg1,arg2);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_6);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_6);
			throw e;
		}		
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		// The getters from here through getWarnings forward directly with no trace hooks, so reads
		// of connection state never appear in the trace.
		return delegate.getAutoCommit();
	}

	@Override
	public String getCatalog() throws SQLException {
		return delegate.getCatalog();
	}

	@Override
	public int getHoldability() throws SQLException {
		return delegate.getHoldability();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return delegate.getMetaData();
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		// The level is whatever the driver now holds, including any change made through
		// setTransactionIsolation above.
		return delegate.getTransactionIsolation();
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return delegate.getTypeMap();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Warnings come from the delegate, so clearWarnings above and this call act on the same
		// warning chain.
		return delegate.getWarnings();
	}

	@Override
	public String nativeSQL(String arg0) throws SQLException {
		// Traced like the other methods with arguments, with the SQL string as the JoinPoint
		// argument so the before hook sees the text being translated. The translated result goes
		// to the after-returning hook but is not registered with the monitor service.
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_7, point);
			String ret = delegate.nativeSQL(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_7);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_7);
			throw e;
		}		
	}

	@Override
	public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		// The JoinPoint carries the SQL text followed by boxed type, concurrency and holdability.
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, new Object[] { arg0, Conversions.intObject(arg1),
				Conversions.intObject(arg2), Conversions.intObject(arg3) });
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_8, point);
			// Rather than calling the delegate directly, this goes through the monitor helper,
			// which creates the statement and registers it with the monitor service before
			// returning it. The SQL argument is passed twice, and the helper uses the second copy
			// for both the driver call and the registration. The helper returns Object, which is
			// cast back to CallableStatement.
			CallableStatement ret = (CallableStatement) prepareCall_aroundBody1$advice(this,delegate,arg0,arg1,arg2,arg3,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
		
			// The after-returning hook runs only once creation and registration have both
			// succeeded. If either throws, the catch reports the exception instead.
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_8);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_8);
			throw e;
		}	
	}
	

	@Override
	public CallableStatement prepareCall(String arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_9, point);
		    // Same route as the four-argument form, but only the SQL text is forwarded, so the
		    // driver's default result set type, concurrency and holdability apply.
		    CallableStatement ret = (CallableStatement) prepareCall_aroundBody3$advice(this,delegate,arg0,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
		
		
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_9);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_9);
			throw e;
		}

	}
	

	@Override
	public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, new Object[] { arg0, Conversions.intObject(arg1),
				Conversions.intObject(arg2) });
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_10, point);
			// Type and concurrency are forwarded, and holdability is left at the driver's default.
			// The registered entry still holds only the SQL text and the statement.
			CallableStatement ret = (CallableStatement) prepareCall_aroundBody5$advice(this,delegate,arg0,arg1,arg2,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_10);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_10);
			throw e;
		}
	}
	
	
	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, arg0, Conversions.intObject(arg1));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_11, point);
			// The flag reaches the driver through prepareStatement_aroundBody6 unchanged. The
			// monitor service records only the SQL text and the resulting statement, not the flag.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody7$advice(this,delegate,arg0,arg1,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_11);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_11);
			throw e;
		}
	}
	

	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, new Object[] { arg0, Conversions.intObject(arg1),
				Conversions.intObject(arg2), Conversions.intObject(arg3) });
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_12, point);
			// Four-argument form: the SQL text, type, concurrency and holdability all reach the
			// driver. Registration happens after creation, as in every prepare variant.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody9$advice(this,delegate,arg0,arg1,arg2,arg3,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_12);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_12);
			throw e;
		}
	}
	
	@Override
	public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, new Object[] { arg0, Conversions.intObject(arg1),
				Conversions.intObject(arg2) });
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_13, point);
			// Three-argument form, forwarding type and concurrency. Like the others, the
			// after-returning hook sees the statement only after it has been registered.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody11$advice(this,delegate,arg0,arg1,arg2,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_13);


			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_13);
			throw e;
		}
	}

	@Override
	public PreparedStatement prepareStatement(String arg0, String[] arg1)
			throws SQLException {
		// The column-name array goes into the JoinPoint by reference, so the trace hook and the
		// driver see the same array object.
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, arg0, arg1);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_14, point);
			// Column names choose which generated keys the driver returns. They are forwarded to
			// the driver but are not part of what the monitor service records.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody13$advice(this,delegate,arg0,arg1,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_14);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_14);
			throw e;
		}		
	}

	@Override
	public PreparedStatement prepareStatement(String arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_15, point);
			// The most common entry point. For example, prepareStatement("select 1") creates the
			// statement on the delegate, registers it under "select 1", logs the return and hands
			// back the driver's statement.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody15$advice(this,delegate,arg0,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_15);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_15);
			throw e;
		}

	}

	@Override
	public PreparedStatement prepareStatement(String arg0, int[] arg1)
			throws SQLException {
		// The column-index array is put in the JoinPoint by reference, like the column-name
		// variant above.
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, arg0, arg1);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_16, point);
			// Index-based generated-key selection, routed through the same register-after-create
			// helper pair as the other prepare variants.
			PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody17$advice(this,delegate,arg0,arg1,PCEJdbcMonitorAspect.aspectOf(),arg0,null);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_16);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_16);
			throw e;
		}		
	}

	@Override
	public void releaseSavepoint(Savepoint arg0) throws SQLException {
		// The Savepoint must be one the delegate understands. setSavepoint in this class returns
		// the driver's own object, so savepoints obtained through this adapter can be released
		// here.
		JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_17, point);
			delegate.releaseSavepoint(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_17);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_17);
			throw e;
		}		
	}

	@Override
	public void rollback() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_18);
			// Rolls back on the delegate. The adapter keeps no transaction state of its own, so
			// nothing else needs resetting.
			delegate.rollback();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_18);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_18);
			throw e;
		}		
	}

	@Override
	public void rollback(Savepoint arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_19, point);
			// Rolls back to a savepoint obtained from setSavepoint. The Savepoint is also recorded
			// in the JoinPoint so the trace shows which one was used.
			delegate.rollback(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_19);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_19);
			throw e;
		}		
	}

	@Override
	public void setCatalog(String arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_20, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_20, point);
			// The catalog name is handed to the driver unchanged. getCatalog reads it back
			// untraced.
			delegate.setCatalog(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_20);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_20);
			throw e;
		}		
	}

	@Override
	public void setHoldability(int arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_21, this, this, Conversions.intObject(arg0));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_21, point);
			// Holdability is validated only by the driver. An unsupported value surfaces as its
			// SQLException through the catch.
			delegate.setHoldability(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_21);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_21);
			throw e;
		}		
	}

	@Override
	public Savepoint setSavepoint(String arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_22, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_22, point);
			// Returns the driver's Savepoint itself, which is what lets rollback(Savepoint) and
			// releaseSavepoint pass it back to the same delegate.
			Savepoint ret = delegate.setSavepoint(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_22);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_22);
			throw e;
		}	
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_23);
			// Unnamed savepoint, traced with the no-argument before hook. Its result still goes to
			// the after-returning hook.
			Savepoint ret = delegate.setSavepoint();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ret, ajc$tjp_23);
			return ret;
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_23);
			throw e;
		}	
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_24, this, this, arg0);
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_24, point);
			// The map is passed to the driver as given and recorded by reference in the JoinPoint.
			delegate.setTypeMap(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_24);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_24);
			throw e;
		}			
	}

	@Override
	public void setReadOnly(boolean arg0) throws SQLException {
		JoinPoint point = Factory.makeJP(ajc$tjp_25, this, this, Conversions.booleanObject(arg0));
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(ajc$tjp_25, point);
			// Traced, while isReadOnly below is not. The flag is held only by the delegate.
			delegate.setReadOnly(arg0);
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_25);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_25);
			throw e;
		}		
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return delegate.isReadOnly();
	}

	@Override
	public void close() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_26);
			// Closing the adapter closes the wrapped connection. The delegate reference is kept,
			// so isClosed afterward reports the delegate's state, and later calls reach a closed
			// connection whose behavior is up to the driver.
			delegate.close();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_26);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_26);
			throw e;
		}		
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Forwards directly, so it answers for the wrapped connection after close above.
		return delegate.isClosed();
	}

	@Override
	public Clob createClob() throws SQLException {
		// The LOB, XML, array and struct factories from here on forward with no trace hooks and no
		// monitor registration.
		return delegate.createClob();
	}

	@Override
	public Blob createBlob() throws SQLException {
		return delegate.createBlob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return delegate.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return delegate.createSQLXML();
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// timeout is in seconds, as JDBC defines it, and goes to the driver unchanged. No hook
		// fires, so validity checks leave no trace entries.
		return delegate.isValid(timeout);
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		// Declares only SQLClientInfoException, as the interface does. Whatever the delegate
		// throws passes through untouched, and no hook records it.
		delegate.setClientInfo(name, value);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		// Properties are handed over as given, with no tracing.
		delegate.setClientInfo(properties);
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return delegate.getClientInfo(name);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return delegate.getClientInfo();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return delegate.createArrayOf(typeName, elements);
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return delegate.createStruct(typeName, attributes);
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		// Schema changes are not traced, unlike setCatalog above.
		delegate.setSchema(schema);
	}

	@Override
	public String getSchema() throws SQLException {
		return delegate.getSchema();
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// Forwarded without the hooks that close uses, so an abort leaves no trace entry even
		// though it ends the connection.
		delegate.abort(executor);
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		// milliseconds goes to the driver unchanged. Zero and range handling are left to the
		// driver.
		delegate.setNetworkTimeout(executor, milliseconds);
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return delegate.getNetworkTimeout();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwrapping is answered entirely by the delegate. A request for ConnectionAdapter itself
		// is therefore decided by the wrapped connection, not by this object.
		return delegate.unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Returns the delegate's answer only. This method never checks whether iface matches this
		// adapter's own type.
		return delegate.isWrapperFor(iface);
	}

	@Override
	public void commit() throws SQLException {
		try {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_27);
			// Commit is traced with the no-argument before hook. Like rollback, it acts only on
			// the delegate's transaction.
			delegate.commit();
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_27);
		} catch (Throwable e) {
			ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf().ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(e, ajc$tjp_27);
			throw e;
		}		
	}

	/**
	 * Every traced method calls this for each hook instead of caching the result, so all instances
	 * share the one trace aspect object assigned during static initialization.
	 */
	public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
		return ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
	}

	/**
	 * Performs the real four-argument prepareCall on the given connection. Its signature declares
	 * no checked exceptions, so the driver's SQLException is passed through rethrow$ unchanged,
	 * and the public prepareCall's catch then sees the original exception.
	 */
	private static final CallableStatement prepareCall_aroundBody0(ConnectionAdapter adapter, Connection connection,
			String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
		try {
			return connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	// Creates the statement and registers it with the JDBC monitor service
	private static final Object prepareCall_aroundBody1$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int arg1, int arg2, int arg3, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Calls the inner helper with sql rather than arg0. Both hold the same string because
		// every caller passes its SQL argument in both positions. Typing the result as
		// PreparedStatement works because CallableStatement extends PreparedStatement.
		PreparedStatement ret = (PreparedStatement) prepareCall_aroundBody0(ajc$this, target, sql, arg1, arg2, arg3);
		// Fetches the monitor service from the aspect instance and records the SQL text together
		// with the created statement. If the driver throws, registration is skipped. If
		// registration throws, the exception propagates and the statement is not returned to the
		// caller.
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final CallableStatement prepareCall_aroundBody2(ConnectionAdapter adapter, Connection connection,
			String sql) {
		try {
			// Single-argument prepareCall on the delegate. Checked exceptions leave through
			// rethrow$ as their original type.
			return connection.prepareCall(sql);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareCall_aroundBody3$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, PCEJdbcMonitorAspect ajc$aspectInstance, String sql, AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Creates the callable statement first and registers it second, so only statements the
		// driver actually produced are recorded.
		PreparedStatement ret = (PreparedStatement) prepareCall_aroundBody2(ajc$this, target, sql);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final CallableStatement prepareCall_aroundBody4(ConnectionAdapter adapter, Connection connection,
			String sql, int resultSetType, int resultSetConcurrency) {
		try {
			// prepareCall with type and concurrency. Failures propagate unchanged to the caller's
			// after-throwing hook.
			return connection.prepareCall(sql, resultSetType, resultSetConcurrency);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareCall_aroundBody5$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int arg1, int arg2, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Same create-then-register order as the other helpers. sql and the returned statement
		// form the monitor entry.
		PreparedStatement ret = (PreparedStatement) prepareCall_aroundBody4(ajc$this, target, sql, arg1, arg2);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody6(ConnectionAdapter adapter,
			Connection connection, String sql, int autoGeneratedKeys) {
		try {
			return connection.prepareStatement(sql, autoGeneratedKeys);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody7$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int arg1, PCEJdbcMonitorAspect ajc$aspectInstance, String sql, AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// The flag reaches the driver but is not part of the registration, which takes only sql
		// and the statement.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody6(ajc$this, target, sql, arg1);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody8(ConnectionAdapter adapter,
			Connection connection, String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) {
		try {
			// Four-argument prepareStatement on the delegate, with any SQLException rethrown as
			// itself.
			return connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody9$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int arg1, int arg2, int arg3, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Type, concurrency and holdability pass through to creation. Registration then uses the
		// SQL text alone as its key data.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody8(ajc$this, target, sql, arg1, arg2,
				arg3);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody10(ConnectionAdapter adapter,
			Connection connection, String sql, int resultSetType, int resultSetConcurrency) {
		try {
			// Three-argument prepareStatement, rethrowing failures unchanged.
			return connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody11$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int arg1, int arg2, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Registers the statement after a successful three-argument creation, following the same
		// order as its siblings.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody10(ajc$this, target, sql, arg1, arg2);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody12(ConnectionAdapter adapter,
			Connection connection, String sql, String[] columnNames) {
		try {
			// Column-name variant, passing the caller's array straight to the driver.
			return connection.prepareStatement(sql, columnNames);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody13$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, String[] arg1, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// The column names are not registered; the monitor entry is the SQL text and the
		// statement.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody12(ajc$this, target, sql, arg1);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody14(ConnectionAdapter adapter,
			Connection connection, String sql) {
		try {
			// Plain prepareStatement with only the SQL text. Any driver failure leaves through
			// rethrow$ unchanged.
			return connection.prepareStatement(sql);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody15$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, PCEJdbcMonitorAspect ajc$aspectInstance, String sql, AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Registration for the plain form. A statement prepared twice with the same text is
		// registered twice, once per call, because nothing here looks for an existing entry.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody14(ajc$this, target, sql);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	private static final PreparedStatement prepareStatement_aroundBody16(ConnectionAdapter adapter,
			Connection connection, String sql, int[] columnIndexes) {
		try {
			// Column-index variant, passing the caller's int array to the driver as given.
			return connection.prepareStatement(sql, columnIndexes);
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	private static final Object prepareStatement_aroundBody17$advice(ConnectionAdapter ajc$this, Connection target,
			String arg0, int[] arg1, PCEJdbcMonitorAspect ajc$aspectInstance, String sql,
			AroundClosure ajc$aroundClosure) {
		AroundClosure closure = ajc$aroundClosure;
		// Last of the helper pairs. It uses the same create-then-register sequence, and the result
		// is returned to prepareStatement(String, int[]) for its after-returning hook.
		PreparedStatement ret = (PreparedStatement) prepareStatement_aroundBody16(ajc$this, target, sql, arg1);
		PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
				.addPreparedStatement(sql, ret);
		return ret;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException, so the unchecked cast is erased and
		// the original throwable, checked or not, leaves the method as itself. The declared
		// RuntimeException return is never produced. It exists only so callers can write throw
		// rethrow$(e) and Java treats that path as ending.
		throw (T) thrown;
	}
	
}
