package com.pelvitix.common.types;

import java.util.HashMap;

/**
 * With this class an information about counter changed in the PCE will be
 * stored. An event with this information will be sent out in various changing
 * conditions. 
 * <ol>
 * <li>for example after a stock exchange 
 * <li>after testdispense from the service mode or 
 * <li>if an administrator changed the stock levels and counters in the PCE configuration. 
 * </ol>
 * For every item set belonging to the system this class saves the type of 
 * change (regular or exchange)<br> and 
 * <ul>
 *  <li>the stock count before the exchange 
 *  <li>and the stock count after the exchange 
 * </ul>
 * <br>
 * If the change had caused an exchange the number of exchanged items will be calculated
 * from the difference between old and new count.<br>
 */
public class PCECounterChangedData {
	/**
	 * The serial version UID
	 */
	private static final long serialVersionUID = -7882102546617943132L;

	/**
	 * An unknown type of counter change
	 */
	public static final int COUNTER_CHANGE_TYPE_UNKNOWN = -1;

	/**
	 * a counter change with a stock exchange
	 */
	public static final int COUNTER_CHANGE_TYPE_EXCHANGE = 1;

	/**
	 * a counter change because of test dispense
	 */
	public static final int COUNTER_CHANGE_TYPE_TESTDISPENSE = 2;

	/**
	 * a counter change because the stock or counter levels have been changed
	 */
	public static final int COUNTER_CHANGE_TYPE_CONFIGURATION = 3;

	/**
	 * This extended string inclusive the <code>CVS Revision Number</code>
	 */
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/types/PCECounterChangedData.java $, $Revision: 1.4 $, $Date: 2010/05/21 15:35:24CEST $";

	/**
	 * the old counter values
	 */
	private HashMap oldCounter = new HashMap();

	/**
	 * the new counter values
	 */
	private HashMap newCounter = new HashMap();

	/**
	 * the time of the exchange
	 */
	private long exchangeTime = -1;

	/**
	 * the type of the change in the counter information
	 * <ul>
	 * <li><code>COUNTER_CHANGE_TYPE_TESTDISPENSE</code>
	 * <li><code>COUNTER_CHANGE_TYPE_EXCHANGE</code>
	 * <li><code>COUNTER_CHANGE_TYPE_CONFIGURATION</code>
	 * <li><code>COUNTER_CHANGE_TYPE_UNKNOWN</code>
	 * </ul>
	 */
	private int exchangeType = -1;

	/**
	 * Default constructor
	 */
	public PCECounterChangedData() {
	}

	/**
	 * Getter for the old counter map
	 * @return the oldCounter
	 */
	public HashMap getOldCounter() {
		// Returns the stored map itself, so changes made through it alter this object.
		return this.oldCounter;
	}

	/**
	 * Setter for the old counter map
	 * @param oldCounter the oldCounter to set
	 */
	public void setOldCounter(final HashMap oldCounter) {
		// Keeps the caller's map, not a copy. Null is accepted, and toString then prints null.
		this.oldCounter = oldCounter;
	}

	/**
	 * Getter for the new counter map
	 * @return the newCounter
	 */
	public HashMap getNewCounter() {
		return this.newCounter;
	}

	/**
	 * Setter for the new counter map
	 * @param newCounter the newCounter to set
	 */
	public void setNewCounter(final HashMap newCounter) {
		// Same rules as setOldCounter: the given map is kept as is.
		this.newCounter = newCounter;
	}

	/**
	 * Getter for the time of the exchange
	 * @return the exchangeTime
	 */
	public long getExchangeTime() {
		// -1 means no time has been set.
		return this.exchangeTime;
	}

	/**
	 * Setter for the time of the exchange (the time has to be in standard java time_t)
	 * @param exchangeTime the exchangeTime to set
	 */
	public void setExchangeTime(final long exchangeTime) {
		// The value is stored without any check.
		this.exchangeTime = exchangeTime;
	}

	/**
	 * Getter for the exchange type
	 * @return the exchangeType
	 */
	public int getExchangeType() {
		// Starts at -1, which equals COUNTER_CHANGE_TYPE_UNKNOWN.
		return this.exchangeType;
	}

	/**
	 * Setter for the exchange type
	 * @param exchangeType the exchangeType type to set
	 */
	public void setExchangeType(final int exchangeType) {
		// Any int is accepted; nothing restricts it to the COUNTER_CHANGE_TYPE constants.
		this.exchangeType = exchangeType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Fields print in this fixed order, and the maps print through their own toString.
		return "PCECounterChangedData [exchangeTime=" + this.exchangeTime + ", exchangeType=" + this.exchangeType + ", newCounter="
				+ this.newCounter + ", oldCounter=" + this.oldCounter + "]";
	}

}
