package com.pelvitix.server.db.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.TimeZone;

/**
 * A <code>PCEWriter</code> that writes all parameter values using the
 * UTC time zone.
 *  
 * @see PCEWriter
 * @see PCEValueObject
 */
public class PCEUTCWriter extends PCEWriter
{
    /** RCS Version Control */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEUTCWriter.java $, $Revision: 1.3 $, $Date: 2010/11/05 10:37:21CET $";


    /**
     * Creates a new PCEUTCWriter for the given table descriptor.
     *
     * @param descriptor the descriptor of the table to write to
     * @throws PCEDBException
     */
    public PCEUTCWriter(PCETableDescriptor descriptor) throws PCEDBException
    {
        // All three constructors only delegate to PCEWriter; the UTC behaviour comes solely from
        // the setParameter override below.
        super(descriptor);
    }

    /**
     * Creates a new PCEUTCWriter that uses the given connection.
     * 
     * @param connection the connection to the database that the writer operates on
     * @param descriptor the descriptor of the table to write to
     * @throws PCEDBException
     */
    public PCEUTCWriter(Connection connection,
                     PCETableDescriptor descriptor)
    throws
        PCEDBException
    {
        super(connection, descriptor);
    }

    /**
     * Creates a new PCEUTCWriter. A <code>IPCEConnectionProvider</code> object is
     * used to obtain a connection to the database.
     * 
     * @param provider the connection provider which is responsible for 
     *             providing a connection to this writer.
     * @param descriptor the descriptor of the table to write to
     * @throws PCEDBException
     */
    public PCEUTCWriter(IPCEConnectionProvider provider,
                     PCETableDescriptor descriptor)
    throws
        PCEDBException
    {
        super(provider, descriptor);
    }    

    
    
    /**
     * Sets a parameter in a <code>PreparedStatement</code>. Overrides
     * the PCEWriter and passes the UTC time zone along with the value.
     * 
     * @param   stmt  - the PreparedStatement
     * @param   index - the index of the parameter. <strong>Note: </strong>
     *                  this is not the same <code>value</code> as index
     *                  in an array.
     * @param   type  - the SQL type of the parameter
     * @param   value - the value of the parameter to set.
     * @throws  PCEDBException
     */
    @Override
    protected void setParameter(PreparedStatement stmt, int index, int type, Object value) throws  PCEDBException
    {
        // Every parameter, whatever its SQL type, goes through the overload that takes a time
        // zone, always with UTC, so what gets written does not depend on the JVM default zone.
        super.setParameter(stmt,index, type, value, TimeZone.getTimeZone("UTC"));
    }
}
