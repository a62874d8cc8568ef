/*
 * Maps one row of the ERRORLOG table onto typed Java accessors. A static block registers each
 * column name with its java.sql.Types code in one shared PCETableDescriptor and then computes its
 * statements. Every instance, and every reader built by getReader, is created from that same
 * descriptor. Getters and setters look up the column object by its name constant and convert to or
 * from long, int or String, and each setter calls isDirty(true) after writing. Three text columns
 * are clipped to a fixed length both when set and when read.
 */
package com.pelvitix.common.tservices.errorlog;

import com.pelvitix.server.db.sql.PCEColumn;
import com.pelvitix.server.db.sql.PCEDBException;
import com.pelvitix.server.db.sql.PCEReader;
import com.pelvitix.server.db.sql.PCETableDescriptor;
import com.pelvitix.server.db.sql.PCEValueObject;

import java.sql.Types;

/**
 * Value object for a row of the ERRORLOG table.
 */

public class PCEErrorLogVo extends PCEValueObject
    implements IPCEErrorLog
{
    // ----------- members and their constants ---------------------
	public static final String ERRORNUMBER = "ERRORNUMBER";
	public static final String ERRORCODE = "ERRORCODE";
	public static final String EXTENDEDERRORCODE = "EXTENDEDERRORCODE";
	public static final String ERRORLEVEL = "ERRORLEVEL";
	public static final String CLASSNAME = "CLASSNAME";
	  public static final String CLASSVERSIONINFO = "CLASSVERSIONINFO";
	public static final String SERVERNAME = "SERVERNAME";
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final String THREADID = "THREADID";
	public static final String LOGDATE = "LOGDATE";
	public static final String ADDITIONALINFO = "ADDITIONALINFO";
	public static final String STACKTRACE = "STACKTRACE";
	public static final String MSGARGS = "MSGARGS";

    // define our database table layout
	public static PCETableDescriptor ErrorLogDescr = new PCETableDescriptor("ERRORLOG");

	/**
	 * Runs once when the class is loaded, before any constructor or getReader call can use the
	 * descriptor; computeStatements comes last so that it runs after all thirteen columns are
	 * added.
	 */
	static
	{
		// Each name registered here is the same constant the accessors below pass to columns.get;
		// STACKTRACE is the only LONGVARCHAR column.
		ErrorLogDescr.addColumn(ERRORNUMBER, Types.BIGINT);
		ErrorLogDescr.addColumn(ERRORCODE, Types.INTEGER);
	    ErrorLogDescr.addColumn(EXTENDEDERRORCODE, Types.INTEGER);
		ErrorLogDescr.addColumn(ERRORLEVEL, Types.INTEGER);
		ErrorLogDescr.addColumn(CLASSNAME, Types.VARCHAR);
	      ErrorLogDescr.addColumn(CLASSVERSIONINFO, Types.VARCHAR);
		ErrorLogDescr.addColumn(SERVERNAME, Types.VARCHAR);
		ErrorLogDescr.addColumn(WORKSTATIONID, Types.VARCHAR);
		ErrorLogDescr.addColumn(THREADID, Types.VARCHAR);
		ErrorLogDescr.addColumn(LOGDATE, Types.BIGINT);
		ErrorLogDescr.addColumn(ADDITIONALINFO, Types.VARCHAR);
		ErrorLogDescr.addColumn(STACKTRACE, Types.LONGVARCHAR);
		ErrorLogDescr.addColumn(MSGARGS, Types.VARCHAR);
        ErrorLogDescr.computeStatements(); // initialize
	}

    //-----------constructor
    public PCEErrorLogVo()
        throws PCEDBException
    {
        // The superclass receives the shared static descriptor; the columns map the accessors read
        // is inherited from it.
        super(ErrorLogDescr);
    }

    //-----------get a reader
    public PCEReader getReader()
        throws PCEDBException
    {
        // Each call returns a new reader, but over the same static descriptor, so it has the same
        // column layout as the instances.
        return (new PCEReader(ErrorLogDescr));
    }

    // ---------- Accessor methods ---------------------------------------------------------
	public long getErrorNumber() { return ((PCEColumn)columns.get(ERRORNUMBER)).longValue();  }
	/**
	 * Every setter follows one pattern: write the converted value into the column, then call
	 * isDirty(true).
	 */
	public void setErrorNumber(long errorNumber)
	{
		((PCEColumn)columns.get(ERRORNUMBER)).longValue(errorNumber);
		isDirty(true);
	}


	public int getErrorcode() { return ((PCEColumn)columns.get(ERRORCODE)).intValue(); }
	public void setErrorcode(int errorcode)
	{
		((PCEColumn)columns.get(ERRORCODE)).intValue(errorcode);
		isDirty(true);
	}
	public int getExtendederrorcode() { return ((PCEColumn)columns.get(EXTENDEDERRORCODE)).intValue(); }
	public void setExtendederrorcode(int extendederrorcode)
	{
		((PCEColumn)columns.get(EXTENDEDERRORCODE)).intValue(extendederrorcode);
		isDirty(true);
	}
	public int getErrorlevel() { return ((PCEColumn)columns.get(ERRORLEVEL)).intValue(); }
	public void setErrorlevel(int errorlevel)
	{
		((PCEColumn)columns.get(ERRORLEVEL)).intValue(errorlevel);
		isDirty(true);
	}

	public String getClassname() { return ((PCEColumn)columns.get(CLASSNAME)).StringValue(); }
	public void setClassname(String classname)
	{
		((PCEColumn)columns.get(CLASSNAME)).StringValue(classname);
		isDirty(true);
	}
	  public String getClassVersionInfo()
	  {
	      return ((PCEColumn)columns.get(CLASSVERSIONINFO)).StringValue();
	  }

	  public void setClassVersionInfo(String classversioninfo)
	  {
	      ((PCEColumn)columns.get(CLASSVERSIONINFO)).StringValue(classversioninfo);
	      isDirty(true);
	  }

	public String getServerName() { return ((PCEColumn)columns.get(SERVERNAME)).StringValue(); }

	public void setServerName(String serverName)
	{
		((PCEColumn)columns.get(SERVERNAME)).StringValue(serverName);
		isDirty(true);
	}

	public String getWorkstationid() { return ((PCEColumn)columns.get(WORKSTATIONID)).StringValue(); }
	public void setWorkstationid(String workstationid)
	{
		((PCEColumn)columns.get(WORKSTATIONID)).StringValue(workstationid);
		isDirty(true);
	}


	public String getThreadid() { return ((PCEColumn)columns.get(THREADID)).StringValue(); }
	public void setThreadid(String threadid)
	{
		((PCEColumn)columns.get(THREADID)).StringValue(threadid);
		isDirty(true);
	}

	public long getLogdate() { return ((PCEColumn)columns.get(LOGDATE)).longValue(); }
	public void setLogdate(long logdate)
	{
		((PCEColumn)columns.get(LOGDATE)).longValue(logdate);
		isDirty(true);
	}

	public String getAdditionalinfo() {
		String value = ((PCEColumn)columns.get(ADDITIONALINFO)).StringValue();
		// Clipping happens on read as well as on write, so a longer value already in the column is
		// still returned as at most 1024 characters; null is returned as is.
		if (value != null && value.length() > 1024) {
			value = value.substring(0, 1024);
		}
		return value;
	}
	public void setAdditionalinfo(String additionalinfo)
	{
		String value = additionalinfo;
		// Example: a 1500-character string is stored as its first 1024 characters, while a
		// 1024-character string or null is stored unchanged.
		if (value != null && value.length() > 1024) {
			value = value.substring(0,1024);
		}
		((PCEColumn)columns.get(ADDITIONALINFO)).StringValue(value);
		isDirty(true);
	}

	public String getStacktrace() {
		String value = ((PCEColumn)columns.get(STACKTRACE)).StringValue();
		// Same clipping as the setter, at 30000 characters.
		if (value != null && value.length() > 30000) {
			value = value.substring(0, 30000);
		}
		return value;
	}
	public void setStacktrace(String stacktrace)
	{
		String value = stacktrace;
		// Stack traces go to the LONGVARCHAR column but are still capped; a 45000-character trace
		// keeps only its first 30000 characters, so its end is lost.
		if (value != null && value.length() > 30000) {
			value = value.substring(0,30000);
		}
		((PCEColumn)columns.get(STACKTRACE)).StringValue(value);
		isDirty(true);
	}

	public String getMsgargs() {
		String value = ((PCEColumn)columns.get(MSGARGS)).StringValue();
		// MSGARGS has the tightest cap, 250 characters, applied here on read and again in the
		// setter.
		if (value != null && value.length() > 250) {
			value = value.substring(0, 250);
		}
		return value;
	}
	public void setMsgargs(String msgargs)
	{
		String value = msgargs;
		// Example: a 300-character argument string is stored as its first 250 characters.
		if (value != null && value.length() > 250) {
			value = value.substring(0, 250);
		}
		((PCEColumn)columns.get(MSGARGS)).StringValue(value);
		isDirty(true);
	}
}
