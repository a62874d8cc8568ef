/*
 * Tracks, per thread, the JTA transactions under which database connections are handed out, so
 * that overlapping transactions can be traced. createTx gets a connection and, only when raw trace
 * level 16 is on, passes it to processTx. processTx records each distinct current transaction
 * along with the call stack at the time it was first seen, drops entries that are no longer
 * active, and traces every open entry once more than one is held. startTransaction keeps a
 * thread-local automatic transaction: it begins one when none exists and otherwise commits the
 * pending one.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEDBErrorCodes;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

//CHECKSTYLE:OFF
public class PCETxData {

	public static Connection createTx(TransactionManager mgr, DataSource ds) throws SQLException {
		Connection con = null;
		try {
			con = ds.getConnection();
		} catch (SQLException e) {
			throw e;
		}
		// Registration happens only while level 16 tracing is on; otherwise the connection is
		// returned and nothing is recorded.
		if (context.getTrace().isTraceRawActivated(16))
			processTx(mgr, con);
		return con;
	}

	private static void startTransaction() {
		try {
			TransactionManager txMgr = PCETxManager.getTxManager();
			// If the active transaction is the one this thread began automatically, it is
			// committed here first, so the status check below sees no transaction and begins a
			// fresh one.
			if (txMgr.getTransaction()!=null && txMgr.getTransaction()==pending.get()) {
				txMgr.commit();
			}
			if (txMgr.getStatus()==Status.STATUS_NO_TRANSACTION) {
				synchronized (pending) {
					try {
						txMgr.begin();
						pending.set(txMgr.getTransaction());
						if (context.getTrace().isTraceRawActivated(16)) {
							context.getTrace().traceRaw("startTransaction", "TransactionManager: started an automatic transaction# "+pending.get()+"\n"+getStack());
						}
					} catch (Exception e) {
						if (context.getTrace().isTraceExceptionActivated()) context.getTrace().traceException("processTx", e);
					}
				}
			} else if ( pending.get() != null ){
				synchronized (pending) {
					Transaction oldTx = null;
					try {
						// Another transaction is active, so it is suspended to let the pending
						// automatic one be resumed and committed; the finally block clears pending
						// and resumes the suspended one even if the commit fails.
						oldTx = txMgr.suspend();
						txMgr.resume(pending.get());
						txMgr.commit();
						if (context.getTrace().isTraceRawActivated(16)) {
							context.getTrace().traceRaw("startTransaction", "TransactionManager: commited an automatic transaction# "+pending.get()+"\n"+getStack());
						}
					} catch (Exception e) {
						if (context.getTrace().isTraceRawActivated(16)) {
							context.getTrace().traceRaw("startTransaction", "TransactionManager: failed automatic transaction# "+pending.get()+"\n"+getStack());
						}
						if (context.getTrace().isTraceExceptionActivated()) context.getTrace().traceException("processTx", e);
					} finally {
						pending.set(null);
						if (oldTx!=null)PCETxManager.getTxManager().resume(oldTx);
					}
				}
			}
		} catch (Exception e) {
			if (context.getTrace().isTraceExceptionActivated()) context.getTrace().traceException("startTransaction", new PCEException(new PCEDBErrorCodes(), 42, e));
		}
	}

	public static void releaseTx() {
	}

	public static void processTx(TransactionManager mgr, Connection con) {
		try {
			Transaction tx = mgr.getTransaction();
			// Entries are matched by reference, and a null current transaction matches an entry
			// recorded with null.
			for (PCETxData t : txData.get()) {
				if (t.tx==tx)
					//transaction already registered
					return;
			}
			//remove closed transactions
			for (PCETxData t:txData.get().toArray(new PCETxData[0])) {
				if (t.isClosed()) txData.get().remove(t);
			}
			//register the current transaction
			txData.get().add(new PCETxData(mgr));
			//show multiple transactions
			if (txData.get().size()>1 && context.getTrace().isTraceRawActivated(16)) {
				String trace="";
				int x=1;
				for (PCETxData t:txData.get())
					trace += ("\n" + "---------------------------------------------------------------------------------------------------------------------------------------------------------------------------" +
							"\n" + "Transaction # "+(x++)+":"+"\t" + t);
				context.getTrace().traceRaw("processTx","\n"+"TransactionManager: "+txData.get().size()+" open transactions detected"+"\n "+trace);
			}
		} catch (Exception e) {
			if (context.getTrace().isTraceExceptionActivated()) context.getTrace().traceException("processTx", new PCEException(new PCEDBErrorCodes(), 42, e));
		}
	}

	private static IPCEContext context = PCEContextFactory.getContextForClass(PCETxData.class);
	/**
	 * Each thread gets its own list, so the entries and their pruning never cross threads.
	 */
	private static ThreadLocal<ArrayList<PCETxData>> txData =  new ThreadLocal<ArrayList<PCETxData>>() {
		@Override
		protected synchronized ArrayList<PCETxData> initialValue() {
			return new ArrayList<PCETxData>();
		}
	};

	/**
	 * Holds the transaction that startTransaction began for this thread; it stays null until one
	 * is begun and is reset after that transaction is committed.
	 */
	private static ThreadLocal<Transaction> pending =  new ThreadLocal<Transaction>() {
		@Override
		protected synchronized Transaction initialValue() {
			return null;
		}
	};

	private static String getStack() {
		// Includes the frame for getStackTrace itself; each frame goes on its own tab-indented
		// line.
		StackTraceElement[] tr = Thread.currentThread().getStackTrace();
		String stack="";
		for (int i=0;i<tr.length;i++) {
			stack += "\t"+tr[i]+"\n";
		}
		return stack;
	}

	private String stack;
	private Transaction tx;

	public PCETxData(TransactionManager mgr) throws Exception {
		tx = mgr.getTransaction();
		// The stack is captured at construction, so toString shows where the transaction was first
		// registered.
		StackTraceElement[] tr = Thread.currentThread().getStackTrace();
		stack="";
		for (int i=0;i<tr.length;i++) {
			stack += "\t"+tr[i]+"\n";
		}
	}

	public Transaction getTransaction() {
		try {
			System.out.println (tx.getStatus());
		} catch (SystemException e) {
			e.printStackTrace();
		}
		return tx;
	}

	public boolean isClosed() throws Exception {
		// Any status other than active, such as committed or marked for rollback, counts as
		// closed, and the next processTx prunes the entry.
		return (tx==null || tx.getStatus()!=Status.STATUS_ACTIVE);
	}

	@Override
	public String toString() {
		String result = "in progress:\n";
		result += stack;
		return result;
	}

}
//CHECKSTYLE:ON
