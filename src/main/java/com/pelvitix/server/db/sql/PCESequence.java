/*
 * Reads the next value of a named database sequence over the connection supplied by PCEConnector.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.tservices.tracelog.aspects.PCENoAopTrace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@PCENoAopTrace
public class PCESequence extends PCEConnector
{

	public PCESequence( String name ) throws PCEDBException
	{
		seqName = name;
	}
	
	/**
	 * Runs "select <name>.nextval from dual" and returns the first column of the first row, or -1
	 * if no row comes back. The statement and result set are closed on both paths, and on an SQL
	 * error closeAll supplies the PCEDBException that is thrown.
	 */
	public long nextVal() throws PCEDBException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		long result = -1;
		try
		{
			String stmt = "select " + seqName + ".nextval from dual";
			ps = getConnection().prepareStatement( stmt );
			rs = ps.executeQuery();
			if ( rs.next() )
			{
				result = rs.getLong( 1 );
			}
			closeAll( ps, rs );
		}
		catch( SQLException sex )
		{
			throw closeAll( sex, "could not get value from sequence " + seqName, ps, rs );
		}
		
		return result;
	}
	

	// PRIVATE ////////////////////////////////////////////////////////////////////////////////////////////////////////

	private String seqName;

	// [PCE_VERSION_CONTROL]	
	public static final String PCE_VERSION_CONTROL =  "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCESequence.java $, $Revision: 1.3 $, $Date: 2009/12/22 09:14:42CET $";
}
