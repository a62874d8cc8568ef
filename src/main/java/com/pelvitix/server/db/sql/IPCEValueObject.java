package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

/**
 * Interface that has to be implemented by all value objects. Use {@link PCEValueObject}as superclass to get a
 * default-implementation for all methods
 */
@PCENoAopTrace
public interface IPCEValueObject {

	/**
	 * As an interface field, this constant is implicitly public static final and is inherited by
	 * every value object type, including IPCESysInfo. The two isDirty overloads work as a pair:
	 * the no-argument form reads the flag and the boolean form sets it. Implementations have to
	 * keep the flag accurate for blob changes too. store(boolean) lets the caller keep the flag
	 * set after a write.
	 */
	final public String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/IPCEValueObject.java $, $Revision: 1.2 $, $Date: 2009/12/22 09:43:25CET $"; //$NON-NLS-1$

	//-------------------------------------------------------------------------
	/**
	 * returns the PCEColumn for the specified columnname
	 * @param colname
	 *           the column name
	 * @return
	 *           the column value
	 */
	public PCEColumn getColumn(String colname);

	//-------------------------------------------------------------------------
	/**
	 * returns the columns of the holded object
	 * @return
	 *           the columnmap
	 */
	public PCEColumnMap getColumns();

	//-------------------------------------------------------------------------
	/**
	 * sets the internal columnmap for the holded object
	 * @param columns
	 *           the columns
	 */
	public void setColumns(PCEColumnMap columns);

	//-------------------------------------------------------------------------
	/**
	 * returns the status of the object has changed (be sure the dirty flag is
	 * set also for changes on blobs ...)
	 * 
	 * @return true if the object is changed
	 */
	public boolean isDirty();

	//-------------------------------------------------------------------------
	/**
	 * set the dirty flag
	 * 
	 * @param dirty
	 *           the "dirty" status (true = object has been changed)
	 * 
	 */
	void isDirty(boolean dirty);

	//-------------------------------------------------------------------------
	/**
	 * writes the object values to the database using a stored procedure, a
	 * update or an insert - depending which is the better to use ...
	 * 
	 * @return the number of inserted or updated rows
	 * @exception PCEDBException
	 *               the general database exception
	 */
	int store() throws PCEDBException;

	//-------------------------------------------------------------------------
	/**
	 * writes the object values to the database using a stored procedure, a
	 * update or an insert - depending which is the better to use ...
	 * 
	 * @param resetDirtybit
	 *           specifies whether the dirty flag is reset
	 * @return the number of inserted or updated rows
	 * @exception PCEDBException
	 *               the general database exception
	 */
	int store(boolean resetDirtybit) throws PCEDBException;

	//-------------------------------------------------------------------------
	/**
	 * inserts the given value object into the database
	 * 
	 * @return the number of inserted rows
	 * @exception PCEDBException
	 *               the general database exception
	 */
	int insert() throws PCEDBException;

	//-------------------------------------------------------------------------
	/**
	 * update the value object in database
	 * 
	 * @return the number of updated rows
	 * @exception PCEDBException
	 *               the general database exception
	 */
	int update() throws PCEDBException;

	//-------------------------------------------------------------------------
	/**
	 * deletes the value object in database
	 * 
	 * @return the number of deleted rows
	 * @exception PCEDBException
	 *               the general database exception
	 */
	int delete() throws PCEDBException;

}
