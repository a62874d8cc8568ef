package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.io.Serializable;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

//----------------------------------------------------------------------
/**
 * This class is basically a field collection for a table.
 * Its state remains unchanged after the construction process
 * and it should be (does not have to be) wrapped as a 'read'-only object.
 * Basically this object will be cached in order to avoid the construction of
 * SQL statements and to contain the meta-data of a table.
 *
 *
 */
@PCENoAopTrace
public class PCETableDescriptor implements Serializable {

	/**
	* @(#) $RCSfile: src/com/pelvitix/server/db/sql/PCETableDescriptor.java $, $Revision: 1.14 $, $Date: 2012/04/03 13:18:22CEST $
	**/
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCETableDescriptor.java $, $Revision: 1.14 $, $Date: 2012/04/03 13:18:22CEST $";

	private HashMap   columns       		= new HashMap();
	private ArrayList colnames      		= new ArrayList();
	private HashMap   primaryKey    		= new HashMap();
	private ArrayList pknames       		= new ArrayList();
	private String    deleteStmt    		= null;
	private String    insertStmt    		= null;
	private String    keyList       		= null;
	private String    selectForUpdateStmt 	= null;
	private String    selectKeysStmt      = null;
	private String    selectCountStmt     = null;
	private String    selectStmt          = null;
	private String    setClause;
	private String    tabName;
	private String    updateStmt          = null;
	private String    lockStmt            = null;
	private String    uuidColumn          = null;	
	private String    whereClause;
	private boolean   containsClob        = false;
	private boolean   isCached            = false;
	private String	  className;
	

	public PCETableDescriptor() {
	}


	/**
	 * Create a clone. But not very deep...
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		// The maps and lists are copied, but their entries and the already computed statements and
		// cached clauses are shared with the original.
		PCETableDescriptor result = new PCETableDescriptor();
		result.columns              =   (HashMap)this.columns.clone();
		result.colnames             =   (ArrayList)this.colnames.clone();
		result.primaryKey           =   (HashMap)this.primaryKey.clone();
		result.pknames              =   (ArrayList)this.pknames.clone();
		result.deleteStmt           =   this.deleteStmt;
		result.insertStmt           =   this.insertStmt;
		result.keyList              =   this.keyList;
		result.selectForUpdateStmt  =   this.selectForUpdateStmt;
		result.selectKeysStmt       =   this.selectKeysStmt;
		result.selectCountStmt      =   this.selectCountStmt;
		result.selectStmt           =   this.selectStmt;
		result.setClause            =   this.setClause;
		result.tabName              =   this.tabName;
		result.updateStmt           =   this.updateStmt;
		result.lockStmt             =   this.lockStmt;
		result.uuidColumn           =   this.uuidColumn;
		result.whereClause          =   this.whereClause;
		result.containsClob         =   this.containsClob;
		result.isCached             =   this.isCached;
		result.className            =   this.className;
		
		return result;
		
	}
	
	

	/**
	 * @param tabName table name
	 */
	public PCETableDescriptor(String tabName) {
		this.tabName = tabName;
	}


	/**
	 * @param tabName table name
	 */
	public void setTableName(String tabName) {
		this.tabName = tabName;
	}

	
	/**
	 * set the model class to the specified name
	 * 
	 * @param className the name of the model class
	 */
	public void setModelClass(String className) {
		this.className = className;
	}
	
	/**
	 * get the model class name
	 * 
	 * @return the model class name
	 */
	public String getModelClass() {
		return this.className;
	}

	/**
	 * @param colName case insensitive column name
	 * @return Has the column <code>colName</code> a clob sql type?
	 */
	public boolean isClob(String colName) {
		if (getSqlType(colName.toUpperCase()) == Types.CLOB) {
			return true;
		}
		return false;
	}


	/**
	 * @return the number of columns in the descriptor
	 */
	public int getNumberOfColumns() {
		return colnames.size();
	}


	/**
	 * @return Iterator of colum names
	 */
	public Iterator getColumnIterator() {
		// The iterator reads the live list by index, so columns added while iterating are also
		// visited.
		return new ColnameIterator(colnames);
	}


	/**
	 * @param i
	 * @return column name at index i
	 */
	public String getColName(int i) {
		return (String) colnames.get(i);
	}


	/**
	 * Has the decriptor such a column
	 * @param colname caseinsensitive name of the colum
	 * @return true if the column is known
	 */
	public boolean existsColumn(String colname) {
		// Names are only ever stored as upper-case, non-null strings, so a null name gives false
		// here.
		return colnames.contains(colname == null ? null : colname.toUpperCase());
	}


	/**
	 * @return a complete delete Statement with bind variables
	 */
	public String getDeleteStmt() {
		return deleteStmt;
	}


	/**
	 * @return a complete insert Statement with bind valiables.
	 */
	public String getInsertStmt() {
		return insertStmt;
	}


	/**
	 * @param colName caseinsensitive colum name
	 * @return Is the column a primary key column.
	 */
	public boolean isPrimaryKey(String colName) {
		// A null name throws NullPointerException. An unknown name gives false.
		if (primaryKey.get(colName.toUpperCase()) != null) {
			return true;
		}
		return false;
	}


	/**
	 * @return the number of colums in the primary key
	 */
	public int getNumberOfPrimaryKeys() {
		return pknames.size();
	}


	/**
	 * @return Iterator of primary key columns
	 */
	public Iterator getPrimaryKeyIterator() {
		return new ColnameIterator(pknames);
	}



	/**
	 * @param i
	 * @return the i primary-key name
	 */
	public String getPrimaryKey(int i) {
		return (String) pknames.get(i);
	}



	/**
	* @return a complete select-for-update statement with bind valiables.
	*/
	public String getSelectForUpdateStmt() {
		return selectForUpdateStmt;
	}


	/**
	* @return a complete select statement,
	 * only the primary key columns are selected
	 */
	public String getSelectKeysStmt() {
		return selectKeysStmt;
	}
	
	/**
	 * @return a complete select statement,
	 * The returned statement is a "select count(*)"
	 */
	public String getSelectCountStmt() {
		return selectCountStmt;
	}


	/**
	* @return a complete select statement of all columns
	*/
	public String getSelectStmt() {
		return selectStmt;
	}


	/**
	 * @param colName case insensitive column name
	 * @return the sql type of the column.
	 */
	public int getSqlType(String colName) {
		// For an unknown column the map yields null and intValue() throws NullPointerException.
		// isClob behaves the same way.
		return ((Integer)(columns.get(colName.toUpperCase()))).intValue();
	}


	/**
	 * @return table name
	 */
	public String getTabName() {
		return tabName;
	}


	/**
	 * @return UUID column name or
	 * null if no UUID column exists
	 */
	public String getUUIDColumn() {
		return this.uuidColumn;
	}
	

	/**
	 * @return a complete update statement with bind valiables.
	 */
	public String getUpdateStmt() {
		return updateStmt;
	}


	/**
	 * @return the lock statement
	 */
	public String getLockStmt() {
		// Only a statement set through setLockStmt is returned. Without one, every call throws.
		if (lockStmt == null) {
			throw new UnsupportedOperationException("Table: " + getTabName() + " does not support locking!");
		}
		return lockStmt;
	}


	/**
	 * @param stmt
	 */
	public void setLockStmt(String stmt) {
		this.lockStmt = stmt;
	}



	/**
	 * @param colName case insensitive colum name
	 * @param sqlType
	 * @param isPrimaryKey 
	 * @param isUUID is this column UUID (should be at max one UUID column)
	 * add a column to the table descriptor
	 */
	public PCETableDescriptor addColumn(String colName, int sqlType, boolean isPrimaryKey, boolean isUUID) {
		
		// Names are stored upper-cased, which is why every lookup upper-cases its argument. A
		// repeated name overwrites its type in the maps but is appended again to the name lists,
		// so it would appear twice in the generated statements.
		colName = colName.toUpperCase();
		columns.put(colName, new Integer(sqlType));
		colnames.add(colName);
		if (isPrimaryKey) {
			primaryKey.put(colName, new Integer(sqlType));
			pknames.add(colName);
		}
		// Once a CLOB column is added, the flag stays set. No method ever clears it.
		if (sqlType == Types.CLOB) {
			containsClob = true;
		}
		if (isUUID) {
			// When more than one column is flagged as UUID, the last one added wins.
			uuidColumn =  colName;
		}
		return this;
	}
	
	
	/**
	 * @param colName case insensitive colum name
	 * @param sqlType
	 * @param isPrimaryKey 
	 * add a column to the table descriptor
	 */
	public PCETableDescriptor addColumn(String colName, int sqlType, boolean isPrimaryKey) {
		return addColumn(colName, sqlType, isPrimaryKey, false);
	}


	/**
	 * @param colName case insensitive colum name
	 * @param sqlType
	 * add a column to the table descriptor
	 */
	public PCETableDescriptor addColumn(String colName, int sqlType) {
		return addColumn(colName, sqlType, false, false);
	}
	

	/**
	 * compute the DML statements
	 */
	public void computeStatements() {
		// At least one column must be added first: with none, colList stays empty and substring(2)
		// throws StringIndexOutOfBoundsException.
		String colList = "";
		String valList = "";
		// Insert
		for (Iterator i = this.getColumnIterator() ; i.hasNext() ; ) {
			String colName = (String)i.next();
			colList += (", " + colName);
			valList += (", ?" );
		}
		colList = colList.substring(2);
		valList = valList.substring(2);
		// The placeholders follow the column add order. For columns A, B on table T this gives
		// "insert into T (A, B) values (?, ?)".
		insertStmt = new StringBuilder("insert into ").
												append(getTabName()).
												append(" (").
												append(colList).
												append(") values (").
												append(valList).
												append(")").toString();
 
		// update
		updateStmt = new StringBuilder("update ").
													  append(getTabName()).
													  append(getSetClause()).
													  append(getWhereClause()).toString();
		
		// delete
		deleteStmt = new StringBuilder("delete from ").
													   append(getTabName()).
													   append(getWhereClause()).toString();
		
		// select
		selectStmt = new StringBuilder("select ").
													   append(colList).
													   append(" from ").
													   append(getTabName()).toString();
		
		selectForUpdateStmt = new StringBuilder(selectStmt).
																append(getWhereClause()).
																append(" for update").toString();

		selectKeysStmt = new StringBuilder("select ").
															append(getKeyList()).
															append(" from ").
															append(getTabName()).toString();
		
		selectCountStmt = new StringBuilder("select count(*) from ").
														append(getTabName()).toString();
	}
	

	/**
	 * @returns true if <col>this</col> descriptor contains at least one CLOB column.
	 */
	public boolean containsClob() {
		return this.containsClob;
	}


	/**
	 * @returns true if <col>this</col> descriptor represents a table which is cached
	 */
	public boolean isCached() {
		return this.isCached;
	}


	/**
	 * Should the table be cached or not.
	 * @param isCached true table should be cached
	 */
	public void isCached(boolean isCached) {
		this.isCached = isCached;
	}
	

	/**
	 * Computed on first call and kept afterwards, so key columns added later are not reflected.
	 * For keys A, B the result is "A, B". With no key it stays empty.
	 */
	private String getKeyList() {

		if (this.keyList == null) {
			this.keyList = "";
			for (Iterator i = getPrimaryKeyIterator() ; i.hasNext() ; ) {
				this.keyList += (", " + (String)i.next());
			}
			if (this.keyList.length() > 2) {
				this.keyList = this.keyList.substring(2);
			}
		}
		return this.keyList;
	}


	/**
	 * @return set clause for all non primary key columns
	 */
	public String getSetClause() {
		
		// Cached like the key list, so columns must all be added before the first call. For A
		// (key), B and C the result is " set B = ? , C = ? ". If every column is a key, it stays
		// empty.
		if (this.setClause == null) {
			this.setClause = "";
			for (Iterator i = this.getColumnIterator() ; i.hasNext() ; ) {
				String colName = (String)i.next();
				if (!isPrimaryKey(colName)) {
					this.setClause += (", " + colName + " = ? ");
				}
			}
			if (this.setClause.length() != 0) {
				this.setClause = " set " + this.setClause.substring(2);
			}
		}
		return this.setClause;
	}


	/**
	 * @return where clause for primary key
	 */
	public String getWhereClause() {
		// Also cached on first call. For keys A, B, "and A = ? and B = ? " becomes " where A = ?
		// and B = ? ". Without keys it stays empty, so update and delete statements carry no
		// condition.
		if (this.whereClause == null) {
			this.whereClause = "";
			for (Iterator i = getPrimaryKeyIterator() ; i.hasNext() ; ) {
				String colName = (String)i.next();
				this.whereClause += ("and " + colName + " = ? ");
			}
			if (whereClause.length() > 4) {
				this.whereClause = " where " + this.whereClause.substring(4);
			}
		}
		return this.whereClause;
	}


	/**
	 * Simple iterator for naming
	 * This iterator is NOT Serializable
	 */
	@PCENoAopTrace
	class ColnameIterator implements Iterator {

		/**
		 * This is the position of the next name to return. It only ever moves forward.
		 */
		private int       i       = 0;
		private ArrayList names;


		/**
		 * @param names
		 */
		private ColnameIterator(ArrayList names) {
			this.names = names;
		}

		/**
		 * @see java.util.Iterator#hasNext()
		 */
		public boolean hasNext() {
			if (i < names.size()) {
				return true;
			}
			return false;
		}

		/**
		 * @see java.util.Iterator#next()
		 */
		public Object next() {
			// This follows the Iterator contract, which requires NoSuchElementException rather
			// than an index error from the list.
			if (i >= names.size()) throw new NoSuchElementException();
			return names.get(i++);
		}

		/**
		 * @see java.util.Iterator#remove()
		 */
		public void remove() {
			throw new UnsupportedOperationException();
		}


		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object other) {
			if ((other == null) || !(other instanceof PCETableDescriptor)) {
				return false;
			}
			PCETableDescriptor d = (PCETableDescriptor)other;
			return PCETableDescriptor.this.tabName == null ? d.tabName == null : PCETableDescriptor.this.tabName.equals(d.tabName);
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			return PCETableDescriptor.this.tabName == null ? 0 : PCETableDescriptor.this.tabName.hashCode();
		}
	}
}
