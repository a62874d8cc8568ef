package com.pelvitix.server.db.sql;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

/**
 * Holds the transaction manager of the application server.
 */
public class PCETxManager {

	/** JNDI names under which application servers bind their transaction manager */
	private static final String[] TX_MANAGER_NAMES = { "javax.transaction.TransactionManager", "java:comp/TransactionManager" };

	private static TransactionManager txManager = null;

	/**
	 * Looks the server's transaction manager up once. A server without one leaves it null.
	 */
	public static synchronized void init() {
		for (int i = 0; txManager == null && i < TX_MANAGER_NAMES.length; i++) {
			try {
				txManager = (TransactionManager) new InitialContext().lookup(TX_MANAGER_NAMES[i]);
			} catch (NamingException e) {
				// not bound under this name
			}
		}
	}

	/**
	 * @return the server's transaction manager, or null if there is none
	 */
	public static TransactionManager getTxManager() {
		return txManager;
	}
}
