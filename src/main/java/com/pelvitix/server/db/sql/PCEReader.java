package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.tracelog.aspects.PCEAbstractMethodEntryExitTraceAspect;
import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Class encapsulating stuff that is required for reading SQL queries which
 * return a ResultSet.
 */

public class PCEReader extends PCEConnector {

    /**
     * Set once, when the class is loaded, by probing whether oracle.sql.TIMESTAMP can be loaded,
     * so it reflects the classpath rather than the database the connection points to; only
     * queryDynamic(String, List) reads it.
     */
    private static boolean isOracle;
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEReader.java $, $Revision: 1.20 $, $Date: 2012/04/03 13:18:23CEST $";
    /**
     * Shared by all instances and obtained once per class from PCEContextFactory; the executeQuery
     * overloads ask it for the trace producer.
     */
    private static transient IPCEContext context;

    /**
     * Accessor for the resultset of this Reader.
     */
    protected ResultSet resultset;
    /**
     * The statement that produced resultset, kept so that close and the error paths can pass both
     * to closeAll together; close resets it to null.
     */
    private Statement lastQuery;
    /** indicates availability of a row */
    protected boolean bRow;

    /** trace aspect instance bound to this class */
    private static transient PCECommonMethodEntryExitTraceAspect traceAspectInstance;

    /**
     * Static descriptors for this class's initializer, constructors and methods, each built once
     * in the static initializer and handed to every trace hook so the aspect can tell which member
     * it is reporting; their numbers do not follow the order of the members below.
     */
    private static final JoinPoint.StaticPart joinPoint0;
    private static final JoinPoint.StaticPart joinPoint1;
    private static final JoinPoint.StaticPart joinPoint2;
    private static final JoinPoint.StaticPart joinPoint3;
    private static final JoinPoint.StaticPart joinPoint4;
    private static final JoinPoint.StaticPart joinPoint5;
    private static final JoinPoint.StaticPart joinPoint6;
    private static final JoinPoint.StaticPart joinPoint7;
    private static final JoinPoint.StaticPart joinPoint8;
    private static final JoinPoint.StaticPart joinPoint9;
    private static final JoinPoint.StaticPart joinPoint10;
    private static final JoinPoint.StaticPart joinPoint11;
    private static final JoinPoint.StaticPart joinPoint12;
    private static final JoinPoint.StaticPart joinPoint13;
    private static final JoinPoint.StaticPart joinPoint14;
    private static final JoinPoint.StaticPart joinPoint15;
    private static final JoinPoint.StaticPart joinPoint16;
    private static final JoinPoint.StaticPart joinPoint17;
    private static final JoinPoint.StaticPart joinPoint18;
    private static final JoinPoint.StaticPart joinPoint19;
    private static final JoinPoint.StaticPart joinPoint20;
    private static final JoinPoint.StaticPart joinPoint21;
    private static final JoinPoint.StaticPart joinPoint22;
    private static final JoinPoint.StaticPart joinPoint23;
    private static final JoinPoint.StaticPart joinPoint24;
    private static final JoinPoint.StaticPart joinPoint25;
    private static final JoinPoint.StaticPart joinPoint26;
    private static final JoinPoint.StaticPart joinPoint27;
    private static final JoinPoint.StaticPart joinPoint28;
    private static final JoinPoint.StaticPart joinPoint29;
    private static final JoinPoint.StaticPart joinPoint30;
    private static final JoinPoint.StaticPart joinPoint31;

    static {
        // Any failure here, checked or not, leaves through rethrow unchanged; because it escapes a
        // static initializer, the JVM reports it as an ExceptionInInitializerError unless it is
        // already an Error, and the class cannot be used afterwards.
        try {
            // The Factory is bound to this class; each makeSJP call below pairs a join point kind
            // with a signature built from the modifier mask, member name, declaring type,
            // colon-separated parameter types and names, declared exceptions and return type.
            Factory factory = new Factory("PCEReader.java", Class.forName("com.pelvitix.server.db.sql.PCEReader"));
            // Describes the static initializer itself; it is only handed to the before hook once
            // the aspect instance exists.
            joinPoint0 = factory.makeSJP("staticinitialization",
                    factory.makeInitializerSig("8", "com.pelvitix.server.db.sql.PCEReader"), 49);
            // The three constructor descriptors, joinPoint1 to joinPoint3, match the constructors
            // taking a descriptor, a Connection plus descriptor, and a provider plus descriptor.
            joinPoint1 = factory.makeSJP("constructor-execution",
                    factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEReader",
                            "com.pelvitix.server.db.sql.PCETableDescriptor:", "tabledescr:",
                            "com.pelvitix.server.db.sql.PCEDBException:"), 92);
            // The first argument of makeMethodSig is the modifier mask and matches the member
            // declarations below: "1" for the public methods, "2" for the private whereClause and
            // the private selectKeys, "4" for the protected getObject overloads. When a signature
            // changes, these strings must be changed with it.
            joinPoint10 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "queryDynamic", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:", "whereClause:", "com.pelvitix.server.db.sql.PCEDBException:", "void"), 208);
            joinPoint11 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "query", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.util.List:", "whereClause:qColumns:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 224);
            joinPoint12 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "queryDynamic", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.util.List:", "whereClause:qColumns:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 230);
            joinPoint13 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "queryByKey", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.Object:", "key:", "com.pelvitix.server.db.sql.PCEDBException:",
                            "com.pelvitix.server.db.sql.PCEColumnMap"), 250);
            joinPoint14 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "executeQuery", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:", "statement:", "com.pelvitix.server.db.sql.PCEDBException:", "void"), 293);
            joinPoint15 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "executeQuery", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.util.List:", "statement:qColumns:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 309);
            joinPoint16 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "executeQuery", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.PreparedStatement:", "statement:", "com.pelvitix.server.db.sql.PCEDBException:",
                            "void"), 327);
            joinPoint17 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "executeDynamicQuery", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.Statement:java.lang.String:", "statement:sql:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 353);
            // The HashMap parameter type is recorded by its full class name, just as
            // selectForUpdate declares it.
            joinPoint18 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectForUpdate", "com.pelvitix.server.db.sql.PCEReader",
                            "java.util.HashMap:", "columns:", "com.pelvitix.server.db.sql.PCEDBException:", "void"), 389);
            joinPoint19 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectColumn", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.lang.String:", "colName:whereClause:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 446);
            joinPoint2 = factory.makeSJP("constructor-execution",
                    factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.Connection:com.pelvitix.server.db.sql.PCETableDescriptor:", "connection:tabledescr:",
                            "com.pelvitix.server.db.sql.PCEDBException:"), 106);
            joinPoint20 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectColumn", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.lang.String:java.util.List:", "colName:whereClause:qColumns:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 458);
            joinPoint21 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectCount", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "long"), 487);
            joinPoint22 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectCount", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:", "whereClause:", "com.pelvitix.server.db.sql.PCEDBException:", "long"), 497);
            joinPoint23 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectKeys", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 531);
            joinPoint24 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectKeys", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:", "whereClause:", "com.pelvitix.server.db.sql.PCEDBException:",
                            "java.util.List"), 546);
            joinPoint25 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectKeys", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.util.List:", "whereClause:qColumns:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 563);
            joinPoint26 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectKeys", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:java.util.List:java.lang.Class:", "whereClause:qColumns:pkClass:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 605);
            // "[Ljava.lang.String;" is the JVM's name for String[], the type of the colNames
            // parameter.
            joinPoint27 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "selectKeys", "com.pelvitix.server.db.sql.PCEReader",
                            "[Ljava.lang.String;:java.lang.String:java.util.List:java.lang.Class:",
                            "colNames:whereClause:qColumns:pkClass:", "com.pelvitix.server.db.sql.PCEDBException:",
                            "java.util.List"), 629);
            // Mask "2": this descriptor belongs to the private selectKeys(PreparedStatement, int,
            // Class) helper that the public key selectors call.
            joinPoint28 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "selectKeys", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.PreparedStatement:int:java.lang.Class:", "ps:size:pkClass:",
                            "com.pelvitix.server.db.sql.PCEDBException:", "java.util.List"), 648);
            joinPoint29 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("4", "getObject", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.ResultSet:java.sql.ResultSetMetaData:int:", "resultset:meta:index:",
                            "java.sql.SQLException:", "java.lang.Object"), 724);
            joinPoint3 = factory.makeSJP("constructor-execution",
                    factory.makeConstructorSig("1", "com.pelvitix.server.db.sql.PCEReader",
                            "com.pelvitix.server.db.sql.IPCEConnectionProvider:com.pelvitix.server.db.sql.PCETableDescriptor:",
                            "provider:tabledescr:", "com.pelvitix.server.db.sql.PCEDBException:"), 120);
            joinPoint30 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("4", "getObject", "com.pelvitix.server.db.sql.PCEReader",
                            "java.sql.ResultSet:java.sql.ResultSetMetaData:int:java.util.TimeZone:", "resultset:meta:index:tz:",
                            "java.sql.SQLException:", "java.lang.Object"), 729);
            // The exception string is empty because whereClause declares no checked exceptions.
            joinPoint31 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("2", "whereClause", "com.pelvitix.server.db.sql.PCEReader",
                            "java.lang.String:", "in:", "", "java.lang.String"), 767);
            // A method without parameters gets empty parameter type and name strings, as eof does
            // here.
            joinPoint4 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "eof", "com.pelvitix.server.db.sql.PCEReader", "", "", "", "boolean"),
                    131);
            joinPoint5 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "fetch", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "com.pelvitix.server.db.sql.PCEColumnMap"),
                    143);
            joinPoint6 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "close", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 152);
            joinPoint7 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "rewind", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "int"), 172);
            joinPoint8 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "query", "com.pelvitix.server.db.sql.PCEReader", "", "",
                            "com.pelvitix.server.db.sql.PCEDBException:", "void"), 190);
            joinPoint9 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "query", "com.pelvitix.server.db.sql.PCEReader", "java.lang.String:",
                            "whereClause:", "com.pelvitix.server.db.sql.PCEDBException:", "void"), 203);
            // The aspect instance has to exist before any hook runs, because every hook call in
            // this class looks it up through localAspectOf, which simply returns this field.
            traceAspectInstance = PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance("com.pelvitix.server.db.sql.PCEReader");
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            // The before hook for the static initializer runs only after all descriptors and the
            // aspect instance are in place.
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(joinPoint0);
            // The code assumes Oracle first and clears the flag only when the probe below cannot
            // find the class.
            isOracle = true;
            try {
                // The class is only loaded, never used. A ClassNotFoundException is the one
                // failure handled here; other linkage errors reach the outer catch and stop class
                // initialisation.
                Class.forName("oracle.sql.TIMESTAMP");
            } catch (ClassNotFoundException ex) {
                // oracle.sql.TIMESTAMP not available, assuming not oracle system
                isOracle = false;
            }
            // One context serves the whole class; the executeQuery overloads read their trace
            // producer from it.
            context = PCEContextFactory.getContextForClass(PCEReader.class);
        } catch (Throwable t) {
            // rethrow throws t itself and never returns. Writing throw in front lets Java treat
            // the block as ending here, which keeps the static final join point fields definitely
            // assigned.
            throw rethrow(t);
        }
    }

    /**
     * Constructs a PCEReader for the given table.
     * 
     * @param tabledescr
     *            A PCETableDescriptor.
     */
    public PCEReader(PCETableDescriptor tabledescr) throws PCEDBException {
        // The superclass sets up the descriptor first. The trace hook runs only after super
        // returns, so a failure inside the superclass constructor is never reported to it.
        super(tabledescr);
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint1, this, this, tabledescr);
        PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
        traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint1, thisJoinPoint);
        // bRow starts true, so eof() returns false before any query has run. After that,
        // executeQuery, executeDynamicQuery, getValues, rewind and close are the only places that
        // change it.
        this.bRow = true;
    }

    /**
     * Constructs an already attached PCEReader
     * 
     * @param connection
     *            existing active Connection
     * @param tabledescr
     *            A PCETableDescriptor.
     */
    public PCEReader(Connection connection, PCETableDescriptor tabledescr) throws PCEDBException {
        // The reader is attached to the given connection by the superclass before any statement
        // runs.
        super(connection, tabledescr);
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint2, this, this, connection, tabledescr);
        PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
        traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint2, thisJoinPoint);
        // As in the other constructors, eof() reports false until the first query sets bRow from
        // the real result.
        this.bRow = true;
    }

    /**
     * Constructs a PCEReader that retrieves its connections from the given provider
     * 
     * @param provider
     *            IPCEConnectionProvider to retrieve connections
     * @param tabledescr
     *            A PCETableDescriptor.
     */
    public PCEReader(IPCEConnectionProvider provider, PCETableDescriptor tabledescr) throws PCEDBException {
        // Connections are left to the provider through the superclass; this class reads them with
        // getConnection when it needs one.
        super(provider, tabledescr);
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint3, this, this, provider, tabledescr);
        PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
        traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(joinPoint3, thisJoinPoint);
        // Same starting value as the other constructors, so the three construction paths behave
        // alike for eof().
        this.bRow = true;
    }

    /**
     * Returns TRUE if end of file has been reached.
     * 
     * @return boolean value indicating eof or !eof
     */
    public boolean eof() {
        // No-argument methods use the before hook variant that takes only the static descriptor,
        // because there are no argument values to record.
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint4);
            // Example: after executeQuery on an empty table, bRow is false and the reader has
            // already closed itself, so this returns true without touching the database.
            boolean result = !bRow;
            // The boolean is boxed with Conversions.booleanObject so the afterReturning hook can
            // receive it as an Object.
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.booleanObject(result), joinPoint4);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint4);
            // The same throwable is rethrown after the afterThrowing hook. Java's precise rethrow
            // allows this because the try block can only throw unchecked exceptions or the
            // declared ones, so the throws clause stays as it is.
            throw t;
        }
    }

    /**
     * Fetches one tupel out of the resultset of this Reader.
     * 
     * @return the values of the current row
     */
    public PCEColumnMap fetch() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint5);
            // getValues reads the current row and then advances. Call fetch only while eof() is
            // false, because after the last row has been fetched the reader has closed itself and
            // resultset is null.
            PCEColumnMap result = new PCEColumnMap(tabledescr, getValues());
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint5);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint5);
            throw t;
        }
    }

    /**
     * Closes the statement and the resultset of the last query.
     */
    public void close() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint6);
            // Only an open result set is closed, so calling close twice, or before any query, does
            // nothing and leaves bRow as it was.
            if (resultset != null) {
                // closeAll, from the superclass, receives the statement and result set together so
                // that both are released in one call.
                closeAll(lastQuery, resultset);
                // Resetting all three fields makes eof() report true and makes rewind throw its
                // "closed" error instead of using stale objects.
                bRow = false;
                lastQuery = null;
                resultset = null;
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint6);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint6);
            throw t;
        }
    }

    /**
     * Repositions the resultset of this Reader.
     * 
     * @return always 0
     */
    public int rewind() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint7);
            try {
                // A reader that closed itself after its last row has no resultset left to reposition.
                if (resultset == null) {
                    throw new SQLException("The resultset is closed");
                }
                // first() moves the cursor back to the first row and returns false when the result
                // is empty, so bRow again says whether fetch has a row. JDBC throws SQLException
                // from first() on a forward-only result set, and that lands in the catch below.
                bRow = resultset.first();
            } catch (SQLException sex) {
                // closeAll returns the exception to throw after releasing the statement and result
                // set, so a failed rewind leaves the reader unusable.
                throw closeAll(sex, lastQuery, resultset);
            }
            // The return value carries no information; a caller learns whether a row exists
            // through eof().
            int result = 0;
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.intObject(0), joinPoint7);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint7);
            throw t;
        }
    }

    /**
     * Establishes a complete query of the whole table.
     */
    public void query() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint8);
            // A null where clause turns into an empty string further down, so this reads every row
            // of the table.
            query(null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint8);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint8);
            throw t;
        }
    }

    /**
     * Establishes a query upon the table for the given select condition.
     * 
     * @param whereClause
     *            The query condition string
     */
    public void query(String whereClause) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint9, this, this, whereClause);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint9, thisJoinPoint);
            // No parameters are bound; the where clause has to be complete SQL text.
            query(whereClause, null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint9);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint9);
            throw t;
        }
    }

    /**
     * calls query (String, List) in case of oracle <br>
     * executeDynamicQuery (Statement, String) in other cases
     * 
     * @param whereClause
     * @throws PCEDBException
     */
    public void queryDynamic(String whereClause) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint10, this, this, whereClause);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint10, thisJoinPoint);
            // Passes no parameter list, so the choice between the Oracle and non-Oracle paths
            // happens in the two-argument overload.
            queryDynamic(whereClause, null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint10);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint10);
            throw t;
        }
    }

    /**
     * Establishes a query upon the table for the given select condition.
     * 
     * @param whereClause
     *            The query condition string
     * @param qColumns
     *            column data
     */
    public void query(String whereClause, List qColumns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint11, this, this, whereClause, qColumns);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint11, thisJoinPoint);
            // The text is the descriptor's select statement, a space and the where clause.
            // Example: "SELECT A, B FROM T" and "WHERE A = ?" give "SELECT A, B FROM T WHERE A =
            // ?"; a null where clause leaves just a trailing space. The where clause therefore has
            // to carry its own WHERE keyword.
            String query = tabledescr.getSelectStmt() + " " + whereClause(whereClause);
            // qColumns are handed unchanged to prepareStatement through the String overload of
            // executeQuery, which leaves the cursor on the first row.
            executeQuery(query, qColumns);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint11);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint11);
            throw t;
        }
    }

    /**
     * Execute a Dynamic Query on DB through ResultSet generated from CreateStatement()/PreparedStatement
     */
    public void queryDynamic(String whereClause, List qColumns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint12, this, this, whereClause, qColumns);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint12, thisJoinPoint);
            // isOracle reflects only whether oracle.sql.TIMESTAMP is on the classpath; when it is
            // set, the parameter list is bound to a PreparedStatement exactly as in query(String,
            // List).
            if (isOracle) {
                query(whereClause, qColumns);
            } else {
                try {
                    // Built the same way as in query(String, List), so both branches start from
                    // the same statement text.
                    String dynamicQuery = tabledescr.getSelectStmt() + " " + whereClause(whereClause);
                    // A plain Statement is created on the reader's current connection, since the
                    // parameter values go into the SQL text rather than being bound.
                    Statement dbStmt = getConnection().createStatement();
                    // prepareDynamicStatement, from the superclass, turns the statement text and
                    // the parameter list into one executable SQL string.
                    String mySQL = prepareDynamicStatement(dynamicQuery, qColumns);
                    // executeDynamicQuery stores dbStmt in lastQuery and positions the cursor, so
                    // from here on the reader behaves as after any other query.
                    executeDynamicQuery(dbStmt, mySQL);
                } catch (SQLException sex) {
                    // This handles SQLExceptions from createStatement and prepareDynamicStatement;
                    // closeAll receives lastQuery and resultset as they stand and returns the
                    // exception to throw.
                    throw closeAll(sex, lastQuery, resultset);
                }
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint12);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint12);
            throw t;
        }
    }

    /**
     * searches for the row with the given primary key
     * 
     * @param pkValue
     *            value of the primary key
     * @return columnmap of the result
     */
    public PCEColumnMap queryByKey(Object pkValue) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint13, this, this, pkValue);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint13, thisJoinPoint);
            // Stays null when no row matches, which is how callers see a missing key.
            PCEColumnMap result = null;
            List qCols = new ArrayList();
            Iterator pkNames = tabledescr.getPrimaryKeyIterator();

            try {
                // With any key count other than one, pkValue is read as a compound key object
                // whose public fields are named exactly like the key columns. Example: keys
                // ORDER_ID and POS on an object with ORDER_ID=7 and POS=2 give the parameters
                // (ORDER_ID, 7) and (POS, 2). With zero keys the loop adds nothing.
                if (tabledescr.getNumberOfPrimaryKeys() != 1) {
                    while (pkNames.hasNext()) {
                        String pkName = (String) pkNames.next();
                        // getField finds public fields only; a missing field throws
                        // NoSuchFieldException, and a null pkValue throws NullPointerException,
                        // and both are handled by the catch below.
                        Object cVal = pkValue.getClass().getField(pkName).get(pkValue);
                        qCols.add(new PCEQueryParameter(pkName, cVal));
                    }
                } else {
                    // With exactly one key column, pkValue itself is the value, so callers pass a
                    // plain value such as a Long here rather than a key object.
                    String pkName = (String) pkNames.next();
                    qCols.add(new PCEQueryParameter(pkName, pkValue));
                }
                // The descriptor supplies the where clause, and the parameters follow the order of
                // getPrimaryKeyIterator.
                query(tabledescr.getWhereClause(), qCols);
                // Only the first matching row is returned. With one match, fetch reads it and the
                // reader closes itself; with several, the remaining rows stay open in the cursor.
                if (!eof()) {
                    result = fetch();
                }
            } catch (Exception ex) {
                // Any Exception, reflection failures included, goes through closeAll with this
                // message, and the statement and result set are released before it is thrown.
                throw closeAll(ex, "could not read row by key\n", lastQuery, resultset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint13);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint13);
            throw t;
        }
    }

    /**
     * Runs a complete statement text without parameters by passing a null parameter list, so the
     * cursor ends up exactly as after executeQuery(String, List).
     */
    public void executeQuery(String query) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint14, this, this, query);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint14, thisJoinPoint);
            executeQuery(query, null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint14);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint14);
            throw t;
        }
    }

    /**
     * Prepares the given statement with the column data and executes it.
     * 
     * @param strStatement
     * @param qColumns
     *            column data
     * @throws PCEDBException
     */
    public void executeQuery(String strStatement, List qColumns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint15, this, this, strStatement, qColumns);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint15, thisJoinPoint);
            // traceEntryActivatedAdvice1 returns false, so traceMethodEntry is never reached here,
            // although context.getTrace() is still called to build its arguments.
            if (traceEntryActivatedAdvice1(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodEntry("executeQuery", "");
            }
            // prepareStatement, from the superclass, builds a PreparedStatement from the text and
            // parameter list; positioning the cursor is left to the PreparedStatement overload.
            executeQuery(prepareStatement(strStatement, qColumns));
            // traceExitActivatedAdvice3 also returns false, so the exit trace call below never
            // runs.
            if (traceExitActivatedAdvice3(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodExit("executeQuery", "");
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint15);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint15);
            throw t;
        }
    }

    /**
     * Executes a select statement that is passed as an already existing PreparedStatement
     * 
     * @param statement
     *            A fully prepared select statement
     */
    public void executeQuery(PreparedStatement statement) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint16, this, this, statement);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint16, thisJoinPoint);
            // traceEntryActivatedAdvice5 returns false, so this entry trace call does not run.
            if (traceEntryActivatedAdvice5(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodEntry("executeQuery (PreparedStatement)", "");
            }
            try {
                // The reader adopts the statement's connection, so later calls that use
                // getConnection work on the same connection the statement belongs to.
                setConnection(statement.getConnection());
                // Stored before executing so that, if execution fails, closeAll in the catch can
                // still release this statement.
                lastQuery = statement;
                // executeQueryAdvice7 runs statement.executeQuery() and reports the elapsed time,
                // or the failure, to the monitor service before returning the ResultSet.
                resultset = (ResultSet) executeQueryAdvice7(this, statement, PCEJdbcMonitorAspect.aspectOf(), statement, null);
                // Moving to the first row right away means bRow is true exactly when fetch has a
                // row to read.
                bRow = resultset.next();
                if (!bRow) {
                    // An empty result is closed at once, which leaves resultset and lastQuery null
                    // and eof() true.
                    this.close();
                }
            } catch (SQLException sex) {
                // closeAll releases the statement and any result set and returns the exception to
                // throw.
                throw closeAll(sex, lastQuery, resultset);
            }
            // traceExitActivatedAdvice9 returns false, so no exit trace is written.
            if (traceExitActivatedAdvice9(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodExit("executeQuery (PreparedStatement)", "");
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint16);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint16);
            throw t;
        }
    }

    /**
     * Executes a Select statement that is passed as an already existing Statement
     * 
     * @param dbStmt
     *            Statement object
     * @param strDynQuery
     *            fully prepared Query with the value
     */
    public void executeDynamicQuery(Statement dbStmt, String strDynQuery) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint17, this, this, dbStmt, strDynQuery);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint17, thisJoinPoint);
            // traceEntryActivatedAdvice11 returns false, so traceMethodEntry with the statement
            // and SQL text is not called.
            if (traceEntryActivatedAdvice11(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodEntry("executeDynamicQuery", dbStmt, strDynQuery);
            }
            try {
                // The reader adopts the statement's connection, the same way the PreparedStatement
                // overload does.
                setConnection(dbStmt.getConnection());
                // Stored before executing so a failing executeQuery can still be closed by the
                // catch below.
                lastQuery = dbStmt;
                // executeQueryAdvice13 registers the SQL text with the monitor, runs it on dbStmt
                // and reports the timing.
                resultset = (ResultSet) executeQueryAdvice13(this, dbStmt, strDynQuery, PCEJdbcMonitorAspect.aspectOf(), dbStmt, strDynQuery, null);
                // As with prepared statements, bRow is true only while there is a current row for
                // fetch.
                bRow = resultset.next();
                if (!bRow) {
                    // An empty result releases the statement and result set at once and sets eof()
                    // to true.
                    this.close();
                }
            } catch (SQLException sex) {
                // SQLExceptions from getConnection, execution or next() all end here, and closeAll
                // releases whatever is stored.
                throw closeAll(sex, lastQuery, resultset);
            }
            // traceExitActivatedAdvice15 returns false, so the exit trace call below never runs.
            if (traceExitActivatedAdvice15(this, context.getTrace(), ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null)) {
                context.getTrace().traceMethodExit("executeDynamicQuery (PreparedStatement)", "");
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint17);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint17);
            throw t;
        }
    }

    /**
     * Selects the row of the given primary key values for update and writes
     * the CLOB values of the given columns into it.
     * 
     * @param columns
     *            PCEColumns by column name
     */
    public void selectForUpdate(HashMap columns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint18, this, this, columns);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint18, thisJoinPoint);
            // Local resources that belong to this call only; the reader's cursor fields are not
            // touched.
            PreparedStatement pstmt = null;
            ResultSet rset = null;

            try {
                // The reader's current connection is used, so the locking select runs in whatever
                // transaction that connection is in.
                Connection con = getConnection();
                String selstmt = tabledescr.getSelectForUpdateStmt();
                // prepareStatementAdvice17 prepares the descriptor's select-for-update text and
                // registers it with the monitor service.
                pstmt = (PreparedStatement) prepareStatementAdvice17(this, con, selstmt, PCEJdbcMonitorAspect.aspectOf(), selstmt, null);
                Iterator it = tabledescr.getPrimaryKeyIterator();

                int i = 0;
                while (it.hasNext()) {
                    // columns must hold a PCEColumn under each primary key name, because the value
                    // and SQL type are read from it.
                    PCEColumn pcolumn = (PCEColumn) columns.get(it.next());
                    // CLOB key columns are not bound as parameters
                    if (pcolumn.getSqlType() != java.sql.Types.CLOB) {
                        // i counts only the parameters actually bound, so positions close up
                        // around CLOB keys. Example: keys A (INTEGER), B (CLOB), C (VARCHAR) give
                        // A position 1 and C position 2.
                        i++;
                        setParameter(pstmt, i, pcolumn.getSqlType(), pcolumn.getValue());
                    }
                }

                // executeQueryAdvice19 runs the locking select and reports its timing to the
                // monitor.
                rset = (ResultSet) executeQueryAdvice19(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null);
                // Only the first row is used; if no row matches, nothing is written and no error
                // is raised.
                if (rset.next()) {
                    ResultSetMetaData meta = rset.getMetaData();
                    // JDBC column indexes start at 1, so the loop runs from 1 to getColumnCount()
                    // inclusive.
                    for (int idx = 1; idx <= meta.getColumnCount(); idx++) {
                        String colName = meta.getColumnName(idx);
                        // For each column the descriptor marks as CLOB, the string from ClobValue
                        // is written into the selected row's Clob from position 1. columns must
                        // hold an entry for every such column.
                        if (tabledescr.isClob(colName)) {
                            Clob mclob = rset.getClob(colName);
                            String mccarray = ((PCEColumn) columns.get(colName)).ClobValue();
                            mclob.setString(1, mccarray);
                        }
                    }
                }

                // On success both resources are released here; the method does not commit, so that
                // is left to whoever owns the connection's transaction.
                closeAll(pstmt, rset);
            } catch (SQLException sex) {
                // closeAll releases both resources and returns the exception, with this message,
                // for the caller to receive.
                throw closeAll(sex, "failed to write clob value", pstmt, rset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(joinPoint18);
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint18);
            throw t;
        }
    }

    /**
     * Retrieves one column of the table.
     * 
     * @param colName
     *            a column name of the table
     * @return the column values as strings
     */
    public List selectColumn(String colName, String whereClause) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint19, this, this, colName, whereClause);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint19, thisJoinPoint);
            // Passes no parameter list, so the where clause must be complete SQL text.
            List result = selectColumn(colName, whereClause, null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint19);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint19);
            throw t;
        }
    }

    /**
     * Retrieves one column of the table.
     * 
     * @param colName
     *            a column name of the table
     * @return the column values as strings
     */
    public List selectColumn(String colName, String whereClause, List qColumns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint20, this, this, new Object[]{colName, whereClause, qColumns});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint20, thisJoinPoint);
            PreparedStatement pstmt = null;
            ResultSet rset = null;
            // Filled in row order; it stays empty when no row matches.
            List result = new ArrayList();

            try {
                // colName and the table name are inserted verbatim. Example: "NAME", "CUSTOMER"
                // and "WHERE ID > ?" give "select NAME from CUSTOMER WHERE ID > ?".
                String query = "select " + colName + " from " + tabledescr.getTabName() + " " + whereClause(whereClause);
                pstmt = prepareStatement(query, qColumns);
                // executeQueryAdvice21 runs the statement and reports its timing to the monitor
                // service.
                rset = (ResultSet) executeQueryAdvice21(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null);
                while (rset.next()) {
                    // Only the first column is read, through getString, so every value arrives as
                    // a string and SQL NULL becomes a null entry.
                    result.add(rset.getString(1));
                }
                // The statement and result set belong to this call and are closed before
                // returning; the reader's cursor is not involved.
                closeAll(pstmt, rset);
            } catch (SQLException sex) {
                // closeAll releases both and returns the exception to throw.
                throw closeAll(sex, pstmt, rset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint20);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint20);
            throw t;
        }
    }

    /**
     * Counts all elements in this table.
     * 
     * @return number of rows
     */
    public long selectCount() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint21);
            // A null where clause counts every row of the table.
            long result = selectCount(null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.longObject(result), joinPoint21);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint21);
            throw t;
        }
    }

    /**
     * Counts the elements in this table matching the given condition.
     * 
     * @return number of rows, -1 if the count could not be read
     */
    public long selectCount(String whereClause) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint22, this, this, whereClause);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint22, thisJoinPoint);
            PreparedStatement pstmt = null;
            ResultSet rset = null;
            // -1 is the value returned when no row is read.
            long count = -1;

            try {
                // The descriptor's count statement gets the where clause appended the same way the
                // other builders do.
                String query = tabledescr.getSelectCountStmt() + " " + whereClause(whereClause);
                // No parameters are bound here, so any condition must be written as literal SQL in
                // the where clause.
                pstmt = prepareStatement(query, null);
                // executeQueryAdvice23 runs the count query and reports its timing to the monitor.
                rset = (ResultSet) executeQueryAdvice23(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null);
                // A count query yields one row; if several came back, the last value read would
                // win.
                while (rset.next()) {
                    count = rset.getLong(1);
                }
                closeAll(pstmt, rset);
            } catch (SQLException sex) {
                // The exception closeAll returns is not thrown here, so after a failure the method
                // goes on to return count, which is still -1 unless a row was read first.
                closeAll(sex, pstmt, rset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(Conversions.longObject(count), joinPoint22);
            return count;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint22);
            throw t;
        }
    }

    /**
     * selects all primary keys of the table
     * 
     * @return list of keys
     */
    public List selectKeys() throws PCEDBException {
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(joinPoint23);
            // Passes a null where clause, so every key of the table is returned.
            List result = selectKeys(null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint23);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint23);
            throw t;
        }
    }

    /**
     * selects all primary keys of the table
     * 
     * @param whereClause
     *            a condition string
     * @return list of keys
     */
    public List selectKeys(String whereClause) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint24, this, this, whereClause);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint24, thisJoinPoint);
            // Passes no parameter list, so the where clause must be complete SQL text.
            List result = selectKeys(whereClause, null);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint24);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint24);
            throw t;
        }
    }

    /**
     * selects all primary keys of the table
     * 
     * @param whereClause
     *            a condition string
     * @return list of keys
     */
    public List selectKeys(String whereClause, List qColumns) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint25, this, this, whereClause, qColumns);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint25, thisJoinPoint);
            ResultSet rset = null;
            PreparedStatement pstmt = null;
            // Holds one entry per result row, in result order.
            ArrayList al = new ArrayList();

            try {
                // Only the first column of the descriptor's select-keys statement is read below,
                // which suits tables with a single key column.
                String query = tabledescr.getSelectKeysStmt() + " " + whereClause(whereClause);
                pstmt = prepareStatement(query, qColumns);
                // executeQueryAdvice25 runs the statement and reports its timing to the monitor
                // service.
                rset = (ResultSet) executeQueryAdvice25(this, pstmt, PCEJdbcMonitorAspect.aspectOf(), pstmt, null);
                while (rset.next()) {
                    Object key = rset.getObject(1);
                    // BigDecimal values are turned into Long through longValue, which drops any
                    // fraction. Example: 42 becomes 42L, and 12.9 becomes 12L. Values of other
                    // types are added as the driver returns them.
                    if (key instanceof BigDecimal) {
                        al.add(new Long(((BigDecimal) key).longValue()));
                    } else {
                        al.add(key);
                    }
                }
                // Resources belong to this call and are closed before the list is returned.
                closeAll(pstmt, rset);

            } catch (SQLException sex) {
                throw closeAll(sex, pstmt, rset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(al, joinPoint25);
            return al;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint25);
            throw t;
        }
    }

    /**
     * selects all primary keys of the table
     * 
     * @param whereClause
     *            a condition string
     * @param pkClass
     *            a class object to create keys of
     * @return List of composite primary keys (PCEColumns)
     */
    public List selectKeys(String whereClause, List qColumns, Class pkClass) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint26, this, this, new Object[]{whereClause, qColumns, pkClass});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint26, thisJoinPoint);
            // Built like the other select-keys statements; the number of key columns from the
            // descriptor decides how many arguments the key constructor takes.
            String query = tabledescr.getSelectKeysStmt() + " " + whereClause(whereClause);
            // The private helper runs the prepared statement, builds one pkClass instance per row
            // and closes the statement.
            List result = selectKeys(prepareStatement(query, qColumns), tabledescr.getNumberOfPrimaryKeys(), pkClass);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint26);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint26);
            throw t;
        }
    }

    /**
     * selects all primary keys of the table / used by multiple key access
     * 
     * @param colNames
     *            List of primary key column names
     * @param whereClause
     *            a condition string
     * @param pkClass
     *            a class object to create keys of
     * @return List of composite primary keys (PCEColumns)
     */
    public List selectKeys(String[] colNames, String whereClause, List qColumns, Class pkClass) throws PCEDBException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint27, this, this, new Object[]{colNames, whereClause, qColumns, pkClass});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint27, thisJoinPoint);
            // Builds the comma-separated column list in upper case. Example: {"id", "pos"} gives
            // "ID, POS", and the query becomes "select ID, POS from T" plus the where clause.
            StringBuffer colsInSelect = new StringBuffer();
            int nrKeys = colNames.length;
            for (int i = 0; i < nrKeys; i++) {
                colsInSelect.append(colNames[i].toUpperCase());
                if (i < nrKeys - 1) {
                    colsInSelect.append(", ");
                }
            }
            // Column names and table name go into the text verbatim; a where clause, if any, must
            // include its WHERE keyword.
            String query = "select " + colsInSelect + " from " + tabledescr.getTabName() + " " + whereClause(whereClause);
            // nrKeys is colNames.length, so pkClass needs a public constructor with exactly that
            // many PCEColumn parameters.
            List result = selectKeys(prepareStatement(query, qColumns), nrKeys, pkClass);
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint27);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint27);
            throw t;
        }
    }

    /**
     * Returns a list of key objects using the given prepared statement
     *
     * @param ps
     *            the prepared select statement
     * @param nrKeys
     *            number of key columns
     * @param pkClass
     *            a class object to create keys of
     * @return list of keys
     * @throws PCEDBException
     */
    private List selectKeys(PreparedStatement ps, int nrKeys, Class pkClass) throws PCEDBException {
        // The int argument is boxed with Conversions.intObject so that it can be recorded in the
        // join point's argument array.
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint28, this, this, new Object[]{ps, Conversions.intObject(nrKeys), pkClass});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint28, thisJoinPoint);
            ResultSet rset = null;
            ArrayList al = new ArrayList();

            try {
                // The constructor signature is nrKeys parameters, all of type PCEColumn. Example:
                // nrKeys 2 looks up pkClass(PCEColumn, PCEColumn).
                Class[] params = new Class[nrKeys];

                for (int i = 0; i < nrKeys; i++) {
                    params[i] = PCEColumn.class;
                }
                // getConstructor finds public constructors only. Without a match it throws
                // NoSuchMethodException before any SQL runs, which reaches the reflection catch
                // below.
                Constructor constr = pkClass.getConstructor(params);

                // The statement comes from the caller, but this method executes it and closes it
                // on every path through closeAll.
                rset = (ResultSet) executeQueryAdvice27(this, ps, PCEJdbcMonitorAspect.aspectOf(), ps, null);

                while (rset.next()) {
                    Object[] initargs = new Object[nrKeys];
                    for (int i = 0; i < nrKeys; i++) {
                        // Each key value is wrapped with the SQL type the descriptor records for
                        // that result column. Example: a row (7, 2) over ORDER_ID, POS becomes new
                        // PCEColumn(typeOf ORDER_ID, 7) and new PCEColumn(typeOf POS, 2).
                        initargs[i] = new PCEColumn(tabledescr.getSqlType(rset.getMetaData().getColumnName(i + 1)), rset
                                .getObject(i + 1));
                    }
                    // newInstance passes the PCEColumns in result-column order, so the
                    // constructor's parameter order must match the selected column order.
                    al.add(constr.newInstance(initargs));
                }
                closeAll(ps, rset);

            } catch (SQLException sex) {
                // SQLExceptions are caught first, so JDBC errors keep closeAll's plain form
                // without the reflection message.
                throw closeAll(sex, ps, rset);
            } catch (Exception ex) {
                // Other failures, such as a missing constructor or an exception inside it, are
                // reported with this message after both resources are closed.
                throw closeAll(ex, "could not create class via reflection!\n", ps, rset);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(al, joinPoint28);
            return al;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint28);
            throw t;
        }
    }

    /**
     * Returns a HashMap composed of all columns in the DB record where the key is the DB column name
     * 
     * @return Hashmap of values
     */
    public HashMap getValues() throws PCEDBException {
        // Has no trace hooks. It needs an open resultset: after the reader has closed itself,
        // resultset is null and getMetaData cannot be called.
        HashMap map = new HashMap();
        try {
            ResultSetMetaData meta = resultset.getMetaData();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // Keys are upper-cased column names, so a lookup must use upper case whatever case
                // the driver reports.
                String colName = meta.getColumnName(i).toUpperCase();
                // When bRow is false, every column still gets a key but its value is null, so the
                // key set is always complete.
                map.put(colName, (bRow) ? getObject(resultset, meta, i) : null);
            }
            // Advancing after the row has been read is what lets eof() report the end before
            // another fetch is attempted; the returned map holds the row that was current on
            // entry.
            bRow = resultset.next();

            if (!bRow) {
                // After the last row the reader releases its statement and result set, so callers
                // never have to close a fully read reader.
                this.close();
            }
        } catch (SQLException sex) {
            // closeAll releases the cursor and returns the exception to throw.
            throw closeAll(sex, lastQuery, resultset);

        }
        return map;
    }

    /**
     * Retrieves the appropriate data according to the sql type given for the result set.
     * 
     * @param resultset
     *            ResultSet from which data is to be extracted
     * @param meta
     *            metadata of resultset
     * @param index
     *            column index of data
     * @return Object with the correct data type
     */
    protected Object getObject(ResultSet resultset, ResultSetMetaData meta, int index) throws SQLException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint29, this, this, new Object[]{resultset, meta, Conversions.intObject(index)});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint29, thisJoinPoint);
            // The JVM's default time zone at the time of the call is used, so timestamps are
            // interpreted the same way getTimestamp with a default-zone Calendar would.
            Object result = getObject(resultset, meta, index, TimeZone.getDefault());
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint29);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint29);
            throw t;
        }
    }

    /**
     * Retrieves the appropriate data according to the sql type given for the result set.
     * 
     * @param resultset
     *            ResultSet from which data is to be extracted
     * @param meta
     *            metadata of resultset
     * @param index
     *            column index of data
     * @param tz
     *            timezone to interprete timestamps
     * @return Object with the correct data type
     */
    protected Object getObject(ResultSet resultset, ResultSetMetaData meta, int index, TimeZone tz) throws SQLException {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint30, this, this, new Object[]{resultset, meta, Conversions.intObject(index), tz});
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint30, thisJoinPoint);
            Object result = null;
            // The JDBC type decides how each column is read; getColumnType is asked again for each
            // branch.
            if (meta.getColumnType(index) == java.sql.Types.BLOB) {
                Blob blob = resultset.getBlob(index);
                // A SQL NULL BLOB comes back as null, and result stays null.
                if (blob != null) {
                    long length = blob.length();
                    // The whole BLOB is read into one byte array starting at position 1, since
                    // JDBC positions start at 1; the long length is cast to int for getBytes.
                    result = blob.getBytes(1, (int) length);
                }
            } else if (meta.getColumnType(index) == java.sql.Types.CLOB) {
                // CLOB content is returned as a String instead of a Clob locator, so the value
                // stays usable after the result set is closed.
                result = resultset.getString(index);
            } else if (meta.getColumnType(index) == java.sql.Types.TIMESTAMP && tz != null) {
                // The Calendar in tz tells the driver how to interpret the stored timestamp; with
                // tz null, the branch below uses plain getObject.
                result = resultset.getTimestamp(index, Calendar.getInstance(tz));
            } else {
                // Every other type is returned as the driver maps it.
                result = resultset.getObject(index);
            }
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint30);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint30);
            throw t;
        }
    }

    /**
     * Turns a possibly null where clause into text that can always be appended after a space.
     */
    private String whereClause(String in) {
        JoinPoint thisJoinPoint = Factory.makeJP(joinPoint31, this, this, in);
        try {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(joinPoint31, thisJoinPoint);
            // null becomes ""; any other text, the empty string included, is returned unchanged.
            String result = (in == null) ? "" : in;
            traceAspect.ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, joinPoint31);
            return result;
        } catch (Throwable t) {
            PCEAbstractMethodEntryExitTraceAspect traceAspect = ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf();
            traceAspect.ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(t, joinPoint31);
            throw t;
        }
    }

    /**
     * Returns the trace aspect instance of this class; the aspect looks this method up by name.
     */
    public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
        // Returns the instance created in the static initializer; the trace hooks in this class
        // reach the aspect only through this method.
        return traceAspectInstance;
    }

    // Trace switches: the advice keeps method entry/exit tracing switched off.

    private static final boolean traceEntryActivatedBody0(PCEReader reader, IPCETraceProducer trace) {
        // Returns whether the trace producer has method-entry tracing switched on.
        return trace.isTraceMethodEntryActivated();
    }

    /**
     * Returns false whatever its arguments are, which switches off the entry trace in
     * executeQuery(String, List).
     */
    private static final boolean traceEntryActivatedAdvice1(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final boolean traceExitActivatedBody2(PCEReader reader, IPCETraceProducer trace) {
        // Returns whether the trace producer has method-exit tracing switched on.
        return trace.isTraceMethodExitActivated();
    }

    /**
     * Returns false, so executeQuery(String, List) never writes its exit trace.
     */
    private static final boolean traceExitActivatedAdvice3(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final boolean traceEntryActivatedBody4(PCEReader reader, IPCETraceProducer trace) {
        // Returns the entry-tracing flag of the trace producer, as the other entry checks do.
        return trace.isTraceMethodEntryActivated();
    }

    /**
     * Returns false, which switches off the entry trace in executeQuery(PreparedStatement).
     */
    private static final boolean traceEntryActivatedAdvice5(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final ResultSet executeQueryBody6(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC call wrapped by the timing code below.
        return statement.executeQuery();
    }

    // JDBC monitoring: measures the execution time and reports it to the monitor service
    private static final Object executeQueryAdvice7(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        // Serves executeQuery(PreparedStatement). Time is measured in milliseconds with
        // System.currentTimeMillis.
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody6(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException ex) {
            // The elapsed time up to the failure is reported with the exception. Example: start at
            // 1000 and failure at 1035 report 35 ms.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, ex);
            // The original SQLException is rethrown unchanged after the notification, so callers
            // see the driver's error.
            throw ex;
        }
        // On success the elapsed time is reported through notifyExecution; the ResultSet is
        // returned untouched.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    private static final boolean traceExitActivatedBody8(PCEReader reader, IPCETraceProducer trace) {
        // Returns whether the trace producer has method-exit tracing switched on.
        return trace.isTraceMethodExitActivated();
    }

    /**
     * Returns false, so executeQuery(PreparedStatement) never writes its exit trace.
     */
    private static final boolean traceExitActivatedAdvice9(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final boolean traceEntryActivatedBody10(PCEReader reader, IPCETraceProducer trace) {
        // Returns the entry-tracing flag of the trace producer.
        return trace.isTraceMethodEntryActivated();
    }

    /**
     * Returns false, which switches off the entry trace in executeDynamicQuery.
     */
    private static final boolean traceEntryActivatedAdvice11(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final ResultSet executeQueryBody12(PCEReader reader, Statement statement, String sql) throws SQLException {
        // The plain JDBC call that runs SQL text on a Statement.
        return statement.executeQuery(sql);
    }

    private static final Object executeQueryAdvice13(PCEReader reader, Statement stmt, String sql,
            PCEJdbcMonitorAspect monitorAspectOf, Statement stmt2, String sql2, AroundClosure closure) throws SQLException {
        // Before executing, the SQL text is registered with the monitor service for this
        // statement, because a plain Statement, unlike a prepared one, carries no text of its own.
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).addStatement(sql2, stmt2);
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Runs the text on the Statement, timed the same way as in the prepared-statement
            // variants.
            result = executeQueryBody12(reader, stmt2, sql2);
        } catch (SQLException e) {
            // The time up to the failure is reported with the exception, and the SQLException is
            // then rethrown as it is.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException(stmt2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution(stmt2, executeTime);
        return result;
    }

    private static final boolean traceExitActivatedBody14(PCEReader reader, IPCETraceProducer trace) {
        // Returns whether the trace producer has method-exit tracing switched on.
        return trace.isTraceMethodExitActivated();
    }

    /**
     * Returns false, so executeDynamicQuery never writes its exit trace.
     */
    private static final boolean traceExitActivatedAdvice15(PCEReader reader, IPCETraceProducer trace,
            PCEAbstractMethodEntryExitTraceAspect traceAspect, AroundClosure closure) {
        return false;
    }

    private static final PreparedStatement prepareStatementBody16(PCEReader reader, Connection con, String sql) throws SQLException {
        // The plain JDBC prepare call on the given connection.
        return con.prepareStatement(sql);
    }

    // registers the prepared statement at the monitor service
    private static final Object prepareStatementAdvice17(PCEReader reader, Connection con, String sql,
            PCEJdbcMonitorAspect monitorAspectOf, String sql2, AroundClosure closure) throws SQLException {
        // The statement is registered only after prepare succeeds, so a failed prepare leaves
        // nothing registered with the monitor.
        PreparedStatement result = prepareStatementBody16(reader, con, sql2);
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).addPreparedStatement(sql2, result);
        return result;
    }

    private static final ResultSet executeQueryBody18(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC execute call for the locking select in selectForUpdate.
        return statement.executeQuery();
    }

    /**
     * Serves selectForUpdate: it times the locking select and reports success or failure to the
     * monitor service.
     */
    private static final Object executeQueryAdvice19(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody18(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException e) {
            executeTime = System.currentTimeMillis() - start;
            // The elapsed time is reported with the exception, and the same SQLException is then
            // rethrown.
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    private static final ResultSet executeQueryBody20(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC execute call for selectColumn.
        return statement.executeQuery();
    }

    /**
     * Serves selectColumn(String, String, List), with the same timing and reporting as the other
     * prepared-statement variants.
     */
    private static final Object executeQueryAdvice21(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody20(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException e) {
            // On failure the elapsed time goes to notifyException before the SQLException is
            // rethrown.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    private static final ResultSet executeQueryBody22(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC execute call for selectCount.
        return statement.executeQuery();
    }

    /**
     * Serves selectCount(String). A failure is still reported here before selectCount itself
     * handles the exception.
     */
    private static final Object executeQueryAdvice23(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody22(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException e) {
            // The time up to the failure is reported with the exception, and the SQLException is
            // then rethrown.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    private static final ResultSet executeQueryBody24(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC execute call for selectKeys(String, List).
        return statement.executeQuery();
    }

    /**
     * Serves selectKeys(String, List), timing the key query and reporting the result to the
     * monitor.
     */
    private static final Object executeQueryAdvice25(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody24(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException e) {
            // On failure the elapsed time goes to notifyException before the SQLException is
            // rethrown.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    private static final ResultSet executeQueryBody26(PCEReader reader, PreparedStatement statement) throws SQLException {
        // The plain JDBC execute call for the private selectKeys helper.
        return statement.executeQuery();
    }

    /**
     * Serves the private selectKeys(PreparedStatement, int, Class), which the compound-key
     * selectors use.
     */
    private static final Object executeQueryAdvice27(PCEReader reader, PreparedStatement preparedStatement,
            PCEJdbcMonitorAspect monitorAspectOf, Object preparedStatement2, AroundClosure closure) throws SQLException {
        long start = 0;
        long executeTime = 0;
        Object result = null;
        start = System.currentTimeMillis();
        try {
            // Executes the statement passed as the Object argument, cast back to
            // PreparedStatement.
            result = executeQueryBody26(reader, (PreparedStatement) preparedStatement2);
        } catch (SQLException e) {
            // The time up to the failure is reported with the exception, and the SQLException is
            // then rethrown.
            executeTime = System.currentTimeMillis() - start;
            PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                    monitorAspectOf).notifyException((Statement) preparedStatement2, executeTime, e);
            throw e;
        }
        // On success the elapsed milliseconds are reported through notifyExecution.
        executeTime = System.currentTimeMillis() - start;
        PCEJdbcMonitorAspect.ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(
                monitorAspectOf).notifyExecution((Statement) preparedStatement2, executeTime);
        return result;
    }

    // throws the given throwable unchanged, also when it is a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of generic erasure, the cast to T is not checked at run time, so any Throwable
        // passes through unchanged; the RuntimeException return type only lets callers write throw
        // in front, and nothing is ever returned.
        throw (T) thrown;
    }

}
