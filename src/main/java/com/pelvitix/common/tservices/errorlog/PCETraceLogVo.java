/*
 * Maps one row of the TRACELOG table onto typed accessors, in the same way as the error-log value
 * object. A static block registers the ten columns with their SQL types in the shared Descriptor
 * and computes its statements, and the constructor and getReader both build on that descriptor.
 * Each setter writes the converted value into the column found by its name constant and then calls
 * isDirty(true). Only the string-array and stack-trace setters clip their input, and no getter
 * clips.
 */
package com.pelvitix.common.tservices.errorlog;

import com.pelvitix.server.db.sql.PCEColumn;
import com.pelvitix.server.db.sql.PCEDBException;
import com.pelvitix.server.db.sql.PCEReader;
import com.pelvitix.server.db.sql.PCETableDescriptor;
import com.pelvitix.server.db.sql.PCEValueObject;

import java.sql.Types;

/**
 * Value object for a row of the TRACELOG table.
 */

public class PCETraceLogVo extends PCEValueObject implements IPCEErrorLog {

    // ----------- members and their constants ---------------------

    public static final String TRACEBIT = "TRACEBIT";
    public static final String CLASSNAME = "CLASSNAME";
    public static final String CLASSVERSIONINFO = "CLASSVERSIONINFO";
    public static final String SERVERNAME = "SERVERNAME";
    public static final String WORKSTATIONID = "WORKSTATIONID";
    public static final String THREADID = "THREADID";
    public static final String LOGDATE = "LOGDATE";
    public static final String METHODNAME = "METHODNAME";
    public static final String STRINGARRAY = "STRINGARRAY";
    public static final String STACKTRACE = "STACKTRACE";

    // define our database table layout
    public static PCETableDescriptor Descriptor = new PCETableDescriptor("TRACELOG");

    static {
        // TRACEBIT is the only INTEGER column; LOGDATE is BIGINT and STACKTRACE is LONGVARCHAR,
        // matching the long and String accessors below.
        Descriptor.addColumn(TRACEBIT, Types.INTEGER);
        Descriptor.addColumn(CLASSNAME, Types.VARCHAR);
        Descriptor.addColumn(CLASSVERSIONINFO, Types.VARCHAR);
        Descriptor.addColumn(SERVERNAME, Types.VARCHAR);
        Descriptor.addColumn(WORKSTATIONID, Types.VARCHAR);
        Descriptor.addColumn(THREADID, Types.VARCHAR);
        Descriptor.addColumn(LOGDATE, Types.BIGINT);
        Descriptor.addColumn(METHODNAME, Types.VARCHAR);
        Descriptor.addColumn(STRINGARRAY, Types.VARCHAR);
        Descriptor.addColumn(STACKTRACE, Types.LONGVARCHAR);
        // Called once at class load, after the last addColumn and before any instance can use
        // Descriptor.
        Descriptor.computeStatements(); // initialize
    }

    //-----------constructor
    public PCETraceLogVo() throws PCEDBException {
        // Passes the shared static descriptor, so every instance has the same column set, held in
        // the inherited columns map.
        super(Descriptor);
    }

    //-----------get a reader
    public PCEReader getReader() throws PCEDBException {
        // Each call returns a fresh reader over the same descriptor.
        return (new PCEReader(Descriptor));
    }

    // ---------- Accessor methods ---------------------------------------------------------
    public int getTracebit() {
        return ((PCEColumn) columns.get(TRACEBIT)).intValue();
    }

    /**
     * Like every setter here, this marks the object dirty after the write.
     */
    public void setTracebit(int tracebit) {
        ((PCEColumn) columns.get(TRACEBIT)).intValue(tracebit);
        isDirty(true);
    }

    public String getClassname() {
        return ((PCEColumn) columns.get(CLASSNAME)).StringValue();
    }

    public void setClassname(String classname) {
        ((PCEColumn) columns.get(CLASSNAME)).StringValue(classname);
        isDirty(true);
    }

    public String getClassVersionInfo() {
        return ((PCEColumn) columns.get(CLASSVERSIONINFO)).StringValue();
    }

    public void setClassVersionInfo(String classversioninfo) {
        ((PCEColumn) columns.get(CLASSVERSIONINFO)).StringValue(classversioninfo);
        isDirty(true);
    }

    public String getServerName() {
        return ((PCEColumn) columns.get(SERVERNAME)).StringValue();
    }

    public void setServerName(String serverName) {
        ((PCEColumn) columns.get(SERVERNAME)).StringValue(serverName);
        isDirty(true);
    }

    public String getWorkstationid() {
        return ((PCEColumn) columns.get(WORKSTATIONID)).StringValue();
    }

    public void setWorkstationid(String workstationid) {
        ((PCEColumn) columns.get(WORKSTATIONID)).StringValue(workstationid);
        isDirty(true);
    }


    public String getThreadid() {
        return ((PCEColumn) columns.get(THREADID)).StringValue();
    }

    public void setThreadid(String threadid) {
        ((PCEColumn) columns.get(THREADID)).StringValue(threadid);
        isDirty(true);
    }

    public long getLogdate() {
        return ((PCEColumn) columns.get(LOGDATE)).longValue();
    }

    public void setLogdate(long logdate) {
        ((PCEColumn) columns.get(LOGDATE)).longValue(logdate);
        isDirty(true);
    }

    public String getMethodname() {
        return ((PCEColumn) columns.get(METHODNAME)).StringValue();
    }

    public void setMethodname(String methodname) {
        ((PCEColumn) columns.get(METHODNAME)).StringValue(methodname);
        isDirty(true);
    }

    public String getStringarray() {
        // Returns the stored value without clipping, unlike the error-log getters, so a column
        // value longer than 1024 characters comes back whole.
        return ((PCEColumn) columns.get(STRINGARRAY)).StringValue();
    }

    public void setStringarray(String stringarray) {
        // The parameter itself is reassigned: a 1300-character input keeps its first 1024
        // characters, while null skips the check and is stored as null.
        if (stringarray != null && stringarray.length() > 1024)
            stringarray = stringarray.substring(0, 1024);
        ((PCEColumn) columns.get(STRINGARRAY)).StringValue(stringarray);
        isDirty(true);
    }

    public String getStacktrace() {
        // No cap is applied on read; only setStacktrace clips.
        return ((PCEColumn) columns.get(STACKTRACE)).StringValue();
    }

    public void setStacktrace(String stacktrace) {
        String value = stacktrace;
        // Same 30000-character cap as in the error-log value object; for example, 30001 characters
        // are cut to 30000.
        if (value != null && value.length() > 30000) {
            value = value.substring(0, 30000);
        }
        ((PCEColumn) columns.get(STACKTRACE)).StringValue(value);
        isDirty(true);
    }
}
