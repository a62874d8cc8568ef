package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.util.HashMap;

/**
 * Table definition<br/>
 * specifies the columns and their types of a table, view or result <br/>
 * it is used as column repository for each {@link IPCEValueObject} instance.<br/>
 * The "HashMap" class caches the columns in a Map by their names.
 * 
 */

@PCENoAopTrace
public class PCEColumnMap extends HashMap {
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEColumnMap.java $, $Revision: 1.8 $, $Date: 2011/02/02 13:31:14CET $"; //$NON-NLS-1$

	/**
	 * Supplies the column names and SQL types that turn the raw values into PCEColumn instances.
	 */
	private PCETableDescriptor descr; // the table descriptor, holding the type
										// definition
	private HashMap valuemap;
	/**
	 * While this is false, the HashMap holds only entries added by put. Columns are built on the
	 * first get, toString, equals or hashCode.
	 */
	private boolean initialized;

	//------------------------------------------------
	/**
	 * creates a PCEColumnMap.
	 * 
	 * <ul>
	 * <li>values have to be set with {@link #put(Object, Object)}
	 * </ul>
	 * 
	 * @param descr
	 */
	public PCEColumnMap(PCETableDescriptor descr) {
		super();
		this.descr = descr;
		this.valuemap = null;
		this.initialized = false;
	}

	//------------------------------------------------
	/**
	 * creates a PCEColumnMap with the data values provided by a {@link HashMap}.
	 * 
	 * <ul>
	 * <li>PCEColumns are initialized with the values of the HashMap
	 * </ul>
	 * 
	 * @param descr
	 * @param values
	 *           a "HashMap" which holds the values for this PCEColumnMap
	 */
	public PCEColumnMap(PCETableDescriptor descr, HashMap values) {
		this(descr);
		// The map is kept by reference, not copied. Changes made to it before the first access
		// become visible in the columns.
		valuemap = values;
	}

	/**
	 * creates a PCEColumnMap with the data values provided by another column map.
	 * 
	 * @param columns
	 *           the column map which holds the values for this PCEColumnMap
	 */
	public PCEColumnMap(PCEColumnMap columns) {
		// Calling columns.get forces the source to build its columns. Only values are copied, so
		// the new columns start clean. A column missing from the source becomes a null value.
		this(columns.descr);
		valuemap = new HashMap();
		for (int i = 0; i < descr.getNumberOfColumns(); i++) {
			String name = descr.getColName(i);
			PCEColumn col = (PCEColumn) columns.get(name);
			if (col == null)
				valuemap.put(name, null);
			else
				valuemap.put(name, col.getValue());
		}
	}

	//------------------------------------------------
	/**
	 * get a value by its key <br>
	 * 
	 * <ul>
	 * <li>initializes all values of the columns if running with in delayed mode
	 * </ul>
	 * 
	 * @param key
	 * @return
	 *           the value of the column (or null)
	 */
	@Override
	public Object get(Object key) {
		// Only get, toString, equals and hashCode trigger the build. size, containsKey and
		// entrySet see only the entries added by put until then.
		initialize();
		return super.get(key);
	}

	//------------------------------------------------
	/**
	 * converts table of values into an columnmap
	 * 
	 */
	private void initialize() {
		// The lock keeps concurrent first calls from building the columns twice. The flag is read
		// inside the lock.
		synchronized (this) {
			if (initialized)
				return;
			for (int i = 0; i < descr.getNumberOfColumns(); i++) {
				String colName = descr.getColName(i);
				Object value = null;
				if (valuemap != null)
					value = valuemap.get(colName);
				// Every descriptor column not already put gets an entry, null if valuemap lacks
				// it. Keys in valuemap that the descriptor does not know are ignored.
				if (!this.containsKey(colName))
					this.put(colName, new PCEColumn(descr.getSqlType(colName),
							value));
			}
			// Dropped after the build; later changes to the original map no longer matter.
			this.valuemap = null;
			this.initialized = true;
		}
	}

	//----------------------------------------------------------------------
	/**
	 * returns a string representation of this table
	 */
	public String toString() {
		initialize();
		if (descr != null)
			return (descr.getTabName() + ":" + super.toString());
		else
			return (super.toString());
	}

	//-------------------------------------------------------------------------
	/**
	 * equal operator
	 * 
	 * @return <code>true</code> if both columns are evaluated as "equal"
	 */
	public boolean equals(Object other) {
		if (other == null || !(other instanceof PCEColumnMap)) {
			return false;
		}

		PCEColumnMap c = (PCEColumnMap) other;

		// The descriptors are compared null-safely before the entries.
		boolean equal = (descr == null) ? (c.descr == null) : descr
				.equals(c.descr);
		if (equal && descr != null) {
			initialize();
			c.initialize();
		}
		if (equal && super.equals(other))
			return (true);
		else
			return (false);
	}

	public int hashCode() {
		// Combines the same two parts that equals compares, the entries and the descriptor.
		if (descr != null)
			initialize();
		return 31 * super.hashCode() + (descr == null ? 0 : descr.hashCode());
	}

}
