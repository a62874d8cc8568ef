package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.io.Serializable;
import java.lang.reflect.Proxy;

/**
 * Holds records as <code>PCEColumnMap</code>s and manages them towards
 * the database tables.
 * <br><br>
 * This <code>PCEValueObject</code> is a generic value object that is used
 * by <code>PCEValueObjectProxy</code> to back dynamic Proxy value objects.
 */
@PCENoAopTrace
public class PCEValueObject implements IPCEValueObject, Serializable
{
    /** RCS Version Control */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEValueObject.java $, $Revision: 1.9 $, $Date: 2010/11/17 11:35:26CET $";

    /** The column mappings */
    protected PCEColumnMap  columns = null;
    /** The descriptor to use for the database operations */
    protected PCETableDescriptor descr       = null;
    /** True if the object has changed since last database synch */
    private   boolean       dirty      = false;
    /** The writer used for the database operations, created on demand. */
    private   transient PCEWriter      writer;

    /**
     * Creates a new PCEValueObject.
     * 
     * @param descr - the descriptor to use when working with the table
     * 				  record.
     */
    public PCEValueObject(PCETableDescriptor descr)
    {
        // Obtain a descriptor
        this.descr = descr;

        // Create column map with the descriptor
        this.columns   = new PCEColumnMap(descr);
    }

    /**
     * Creates a new PCEValueObject with the <code>PCEColumnMap</code> holding the data.
     * 
     * @param descr - the descriptor to use when working with the table
     * 				  record.
     * @param columns - the columns holding the data that is used
     * 				  to initialize this Value Object with.
     */
    public PCEValueObject(PCETableDescriptor descr,PCEColumnMap columns)
    {
        // Must run first: it creates the column map that setColumns then writes into.
        this(descr);

        // Set new columns
        setColumns(columns);
    }

    
    /**
     * Gets a column in a generic way.
     */
    public PCEColumn getColumn(String colName)
    {
        // The name is upper-cased, so "custNo" and "CUSTNO" find the same column, but only if the
        // map's keys are upper case; setColumns and toString use descriptor names unchanged.
        return (PCEColumn) getColumns().get(colName.toUpperCase());
    }
    
    /**
     * Gets the column map
     * 
     * @return ColumnMap
     */
    public PCEColumnMap getColumns()
    {
        return columns;
    }

    /**
     * Sets the column map
     * @param newColumns the new column map with data to use
     */ 
    public void setColumns(PCEColumnMap newColumns)
    {
        // Set null for any missing columns not in newColumns
	    for(int i = 0; i < descr.getNumberOfColumns(); i++)
	    {
	        String name = descr.getColName(i);
	        // Values are copied into this object's own columns, and newColumns itself is not kept.
	        // Columns in newColumns that the descriptor does not list are ignored, and the dirty
	        // flag is not touched.
	        PCEColumn col = (PCEColumn)newColumns.get(name);
	        if(col == null)
                ((PCEColumn)columns.get(name)).setValue(null);
	            
	        else
	            ((PCEColumn)columns.get(name)).setValue(col.getValue());
	    }
    }


    /** 
     * Returns true if the object is dirty (has been modified since last store)
     * 
     * @return      true if the object has been modified since last store
     */
    public boolean isDirty()
    {
        return dirty;
    }

    /** 
     * Sets/clears the dirty flag. Should be set when a modification is made and
     * then cleared after the object has been stored.
     * 
     * @param       yesno true if the object should be marked as dirty 
     */
    public void isDirty(boolean yesno)
    {
        // This overload is the setter for the flag; the no-argument isDirty reads it.
        dirty = yesno;
    }


    /**
     * Stores a record to the database using the writer.
     * 
     * @param isNew    - passed on to the writer's store method
     * 
     * @return the result of the writer's store operation
     * @throws PCEDBException
     * @see #insert
     * @see #update
     * @see #delete
     */
    public int store(boolean isNew) throws PCEDBException
    {
        // Unlike insert and update, this leaves the dirty flag as it is.
        return getWriter().store(isNew, getColumns());
    }

    /**
     * Stores (inserts/updates) a record to the database.
     * An update is tried first; if it affects no record, 
     * the record is inserted.
     * 
     * @return the result of the update, or of the insert if nothing was updated
     * @throws PCEDBException
     * @see #insert
     * @see #update
     * @see #delete
     */
    public int store() throws PCEDBException
    {
        // A result of 0 means no row matched, and only then is an insert issued; the two are
        // separate writer calls.
        int n = update();
        // Insert if nothing was updated
        if(n == 0)
            return insert();
        // else return the update result
        else
            return n;
    }

    /**
     * Inserts a record to the table.
     * 
     * @return the result of the writer's insert operation
     * @throws PCEDBException
     * @see #store 
     * @see #update
     * @see #delete
     */
    public int insert() throws PCEDBException
    {
        int n = getWriter().insert(getColumns());
        // Cleared only after the writer returns normally; if it throws, the flag keeps its old
        // value.
        isDirty(false);
        return n;
    }


    /**
     * Updates a record in the table.
     * 
     * @return the result of the writer's update operation
     * @see #store 
     * @see #insert
     * @see #delete
     */
    public int update() throws PCEDBException
    {
        int n = getWriter().update(getColumns());
        // Cleared even when the update matched no row.
        isDirty(false);
        return n;
    }

    
    /**
     * Deletes a record from the table.
     * 
     * @return the result of the writer's delete operation
     * @throws PCEDBException
     * @see #store 
     * @see #insert
     * @see #update
     */
    public int delete() throws PCEDBException
    {
        // Leaves the dirty flag as it is.
        return getWriter().delete(getColumns());
    } 


    /**
     * Gets the writer.
     */
    protected PCEWriter getWriter() throws PCEDBException
    {
    	// Create a writer unless one already exist
        if(writer == null)
        {
            // The field is transient, so after deserialization it is null and a fresh plain
            // PCEWriter, not a UTC one, is built here.
            writer = new PCEWriter(descr);
        }
        return writer;
    }
    
    /**
     * Gets the table descriptor
     * 
     * @return descr  - the table descriptor
     */
	public PCETableDescriptor getTableDescriptor()
	{
	    return descr;
	}

	
    
    /**
     * Overrides the Object.equals to determine if both
     * objects have the same identity.
     * 
     * this.columns has to be equal to obj.columns
     *  - we don't need to check the descriptors
     * 
     * @param   obj  - the object to check for equaltiy with
     * @return  true if both objects are the same, otherwise false
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null) return false;
        // Unwrap a dynamic proxy to its handler, then to the backing value object, so a proxy and
        // the PCEValueObject behind it compare equal.
        if (obj instanceof Proxy) obj = Proxy.getInvocationHandler(obj);
        if (obj instanceof PCEValueObjectProxy) obj = ((PCEValueObjectProxy) obj).getValueObject();
        if (obj instanceof PCEValueObject == false) return false;
        // Only the column maps are compared; two objects with equal columns are equal even if
        // their descriptors differ.
        return (getColumns().equals(((PCEValueObject) obj).getColumns()));
    }    

    /**
     * Returns a hash code consistent with equals, based on the column map.
     */
    @Override
    public int hashCode()
    {
        return (getColumns() == null) ? 0 : getColumns().hashCode();
    }
    
    /**
     * Returns a human readable form of this object.
     */
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer(descr.getTabName());
        buf.append(": [");

        // Output lists columns in descriptor order, e.g. "TAB: [A = x, B = y]", where x and y are
        // each column's toString.
        if(columns != null)
            for(int i = 0; i < descr.getNumberOfColumns(); i++)
            {
                String name = descr.getColName(i);
                PCEColumn col = (PCEColumn)columns.get(name);
                buf.append(name).append(" = ").append(col.toString());
                if(i < descr.getNumberOfColumns()-1)
                    buf.append(", ");
            }

        buf.append("]");
        return buf.toString();
    }
}
