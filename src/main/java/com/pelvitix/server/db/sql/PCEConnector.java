/*
 * Abstract JDBC helper that owns one database connection per instance: either the caller hands one
 * in, or it is fetched lazily from an IPCEConnectionProvider and given back on close. Subclasses
 * call prepareStatement, which records the SQL and its parameter list, binds each
 * PCEQueryParameter or PCEColumn value by SQL type, and on failure releases the connection and
 * builds a PCEDBException holding the statement text and values. prepareDynamicStatement builds a
 * readable SQL string with literals in place of the question marks, for display only. Every method
 * reports entry, return and failure to one shared trace aspect instance, and every prepare, bind
 * and close of a statement goes through a wrapper that reports to the JDBC monitor service. The
 * cached connection, last statement and last parameters persist between calls, and each prepare
 * overwrites what later error messages show.
 */
package com.pelvitix.server.db.sql;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.tracelog.aspects.PCEAbstractMethodEntryExitTraceAspect;
import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.util.PCEServerUtil;
import com.pelvitix.server.services.monitor.jdbc.aspect.PCEJdbcMonitorAspect;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Basisklasse fuer alle statischen und dynamischen Verbindungsklassen.
 */
public abstract class PCEConnector {

    /**
     * Version-System Tag.
     */
    public final static String PCE_VERSION_CONTROL = 
            "@(#) $RCSfile: src/com/pelvitix/server/db/sql/PCEConnector.java $, $Revision: 1.10 $, $Date: 2012/04/03 13:18:23CEST $";

    /**
     * Context of the class.
     */
    private static transient IPCEContext context;
    
    /**
     * Tabellen Metadaten.
     */
    protected PCETableDescriptor tabledescr = null;

    /**
     * Provider fuer Datenbankverbindungen.
     */
    private IPCEConnectionProvider provider;

    /**
     * Kennzeichen fuer externe oder interne Verbindungsherstellung.
     */
    private boolean externConnection = false;

    /**
     * Aktuelle Verbindung.
     */
    private Connection connection;

    /**
     * Aktuelles Statement.
     */
    private String lastStmt;

    /**
     * Aktuelle Parameterliste.
     */
    private List lastParam;

    /**
     * Aspect instance variable.
     */
    private static transient PCECommonMethodEntryExitTraceAspect ajc$perSingletonInstance;
    /**
     * Static join point descriptions, one per traced initializer, constructor or method, built
     * once in the static block and handed to the trace aspect's advice; for example ajc$tjp_8
     * describes prepareStatement(String, List) and ajc$tjp_12 the five-argument setParameter.
     * Being static and final, they are shared by all instances and set before any constructor can
     * run.
     */
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    private static final JoinPoint.StaticPart ajc$tjp_3;
    private static final JoinPoint.StaticPart ajc$tjp_4;
    private static final JoinPoint.StaticPart ajc$tjp_5;
    private static final JoinPoint.StaticPart ajc$tjp_6;
    private static final JoinPoint.StaticPart ajc$tjp_7;
    private static final JoinPoint.StaticPart ajc$tjp_8;
    private static final JoinPoint.StaticPart ajc$tjp_9;
    private static final JoinPoint.StaticPart ajc$tjp_10;
    private static final JoinPoint.StaticPart ajc$tjp_11;
    private static final JoinPoint.StaticPart ajc$tjp_12;
    private static final JoinPoint.StaticPart ajc$tjp_13;
    private static final JoinPoint.StaticPart ajc$tjp_14;
    private static final JoinPoint.StaticPart ajc$tjp_15;
    private static final JoinPoint.StaticPart ajc$tjp_16;
    private static final JoinPoint.StaticPart ajc$tjp_17;
    private static final JoinPoint.StaticPart ajc$tjp_18;
    private static final JoinPoint.StaticPart ajc$tjp_19;
    private static final JoinPoint.StaticPart ajc$tjp_20;
    private static final JoinPoint.StaticPart ajc$tjp_21;

    static {
        // Any Throwable from building the descriptors, creating the aspect or fetching the context
        // is caught and passed to rethrow, so class loading fails instead of leaving context or
        // the aspect instance null.
        try {
            // The Factory ties every descriptor built below to this class; Class.forName on the
            // class's own name is the only step here that declares a checked exception.
            Factory factory = new Factory(
                    "PCEConnector.java",
                    Class.forName("com.pelvitix.server.db.sql.PCEConnector"));
            // Describes the static initializer itself; it is the argument of the before-advice
            // call at the end of this block.
            ajc$tjp_0 = factory
                    .makeSJP(
                            "staticinitialization",
                            factory.makeInitializerSig(
                                    "8",
                                    "com.pelvitix.server.db.sql.PCEConnector"),
                            47);
            // Descriptor for the no-argument constructor; the descriptors are assigned in the
            // order of their names (1, 10, 11, ..., 2, 20, 21, 3, ...), which has no effect
            // because every constructor and method descriptor is read only after this block
            // completes.
            ajc$tjp_1 = factory
                    .makeSJP(
                            "constructor-execution",
                            factory.makeConstructorSig(
                                    "1",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException:"),
                            72);
            // Each setParameter overload gets its own descriptor, so the trace can tell the list
            // binder, the default-zone binder and the zone binder apart by their parameter types.
            ajc$tjp_10 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "setParameter",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.sql.PreparedStatement:java.util.List:",
                                    "ps:qColumns:",
                                    "com.pelvitix.server.db.sql.PCEDBException:",
                                    "void"),
                            238);
            ajc$tjp_11 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "setParameter",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.sql.PreparedStatement:int:int:java.lang.Object:",
                                    "stmt:index:type:value:",
                                    "com.pelvitix.server.db.sql.PCEDBException:",
                                    "void"),
                            275);
            ajc$tjp_12 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "setParameter",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.sql.PreparedStatement:int:int:java.lang.Object:java.util.TimeZone:",
                                    "stmt:index:type:value:tz:",
                                    "com.pelvitix.server.db.sql.PCEDBException:",
                                    "void"),
                            298);
            // Descriptor for the string-substitution overload used by prepareDynamicStatement; its
            // exception list is empty because that method declares no checked exception.
            ajc$tjp_13 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("4", "setParameter",
                            "com.pelvitix.server.db.sql.PCEConnector",
                            "java.lang.String:java.lang.Object:", "stmt:value:",
                            "", "java.lang.String"), 363);
            ajc$tjp_14 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("4", "closeConnection",
                            "com.pelvitix.server.db.sql.PCEConnector", "",
                            "", "", "void"), 388);
            ajc$tjp_15 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "1",
                                    "closeConnection",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.Exception:",
                                    "ex:",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException"),
                            407);
            ajc$tjp_16 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "closeConnection",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.Exception:java.lang.String:",
                                    "ex:descr:",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException"),
                            418);
            ajc$tjp_17 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "closeAll",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.Exception:java.lang.String:java.sql.Statement:java.sql.ResultSet:",
                                    "ex:descr:stmt:rs:",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException"),
                            433);
            ajc$tjp_18 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "closeAll",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.Exception:java.sql.Statement:java.sql.ResultSet:",
                                    "ex:stmt:rs:",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException"),
                            448);
            ajc$tjp_19 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "4",
                                    "closeAll",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.sql.Statement:java.sql.ResultSet:",
                                    "stmt:rs:", "", "void"), 453);
            ajc$tjp_2 = factory
                    .makeSJP(
                            "constructor-execution",
                            factory.makeConstructorSig(
                                    "1",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "com.pelvitix.server.db.sql.PCETableDescriptor:",
                                    "tabledescr:",
                                    "com.pelvitix.server.db.sql.PCEDBException:"),
                            83);
            // createConnectionProvider is private but traced like the public methods; its
            // descriptor is read in each constructor path that neither gets an external connection
            // nor an explicit provider.
            ajc$tjp_20 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "2",
                                    "createConnectionProvider",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "",
                                    "",
                                    "com.pelvitix.server.db.sql.PCEDBException:",
                                    "void"),
                            472);
            ajc$tjp_21 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("2", "formatParam",
                            "com.pelvitix.server.db.sql.PCEConnector",
                            "java.util.List:", "param:", "",
                            "java.lang.String"), 484);
            ajc$tjp_3 = factory
                    .makeSJP(
                            "constructor-execution",
                            factory.makeConstructorSig(
                                    "1",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.sql.Connection:com.pelvitix.server.db.sql.PCETableDescriptor:",
                                    "connection:tabledescr:",
                                    "com.pelvitix.server.db.sql.PCEDBException:"),
                            96);
            ajc$tjp_4 = factory
                    .makeSJP(
                            "constructor-execution",
                            factory.makeConstructorSig(
                                    "1",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "com.pelvitix.server.db.sql.IPCEConnectionProvider:com.pelvitix.server.db.sql.PCETableDescriptor:",
                                    "provider:tabledescr:",
                                    "com.pelvitix.server.db.sql.PCEDBException:"),
                            117);
            ajc$tjp_5 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("1", "setConnection",
                            "com.pelvitix.server.db.sql.PCEConnector",
                            "java.sql.Connection:", "connection:", "", "void"),
                    149);
            ajc$tjp_6 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("1", "commit",
                            "com.pelvitix.server.db.sql.PCEConnector", "",
                            "", "com.pelvitix.server.db.sql.PCEDBException:",
                            "void"), 157);
            ajc$tjp_7 = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig("1", "rollback",
                            "com.pelvitix.server.db.sql.PCEConnector", "",
                            "", "com.pelvitix.server.db.sql.PCEDBException:",
                            "void"), 170);
            // Descriptor for prepareStatement, whose join point carries the SQL text and the
            // parameter list as arguments.
            ajc$tjp_8 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "1",
                                    "prepareStatement",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.String:java.util.List:",
                                    "stmt:qColumns:",
                                    "com.pelvitix.server.db.sql.PCEDBException:",
                                    "java.sql.PreparedStatement"),
                            180);
            ajc$tjp_9 = factory
                    .makeSJP(
                            "method-execution",
                            factory.makeMethodSig(
                                    "1",
                                    "prepareDynamicStatement",
                                    "com.pelvitix.server.db.sql.PCEConnector",
                                    "java.lang.String:java.util.List:",
                                    "stmt:qColumns:", "",
                                    "java.lang.String"), 206);
            // The single aspect instance is created before its first use on the next statement and
            // before any constructor can run, so every advice call in this class has a non-null
            // target.
            ajc$perSingletonInstance = PCECommonMethodEntryExitTraceAspect
                    .ajc$createAspectInstance("com.pelvitix.server.db.sql.PCEConnector");
            // Reports entry into static initialization; it runs before context is assigned on the
            // following line.
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(ajc$tjp_0);
            // trace context initialization
            context = PCEContextFactory.getContextForClass(PCEConnector.class);
        } catch (Throwable throwable) {
            // rethrow throws the caught Throwable unchanged; the JVM then wraps anything that is
            // not an Error in ExceptionInInitializerError, and the class cannot be used.
            throw rethrow(throwable);
        }
    }

    /**
     * Standardkonstruktor.
     * Erzeugt den Verbindungsprovider.
     * 
     * @exception PCEDBException
     *                Fehler
     */
    public PCEConnector() throws PCEDBException {
        // Entry advice runs before any field is touched; this constructor has no arguments, so no
        // JoinPoint object is built for it, unlike the other constructors.
        ajc$perSingletonInstance
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d(ajc$tjp_1);
        // These assignments repeat the declared initial values: the connector starts with no table
        // metadata and an internally managed connection.
        tabledescr = null;
        externConnection = false;
        // Fills provider from the class configured in PCEConnectionManager; if that fails, a
        // PCEDBException leaves the constructor and no instance is returned. The connection itself
        // is opened only by the first getConnection.
        createConnectionProvider();
    }

    /**
     * Konstruktor mit Tabellenmetainfos.
     * 
     * @param tabledescr
     *            Metainformationen der benutzten Tabellen
     * @exception PCEDBException
     *                Fehler
     */
    public PCEConnector(PCETableDescriptor tabledescr) throws PCEDBException {
        // this() runs first, so the provider already exists and the no-argument constructor's
        // entry advice fires before this constructor's own advice; only after both is the table
        // metadata stored.
        this();
        // Arguments are copied into an array so the trace advice can report them with the join
        // point; every traced member with parameters builds such an array.
        Object[] _params = { tabledescr };
        JoinPoint thisJoinPoint_4 = Factory.makeJP(ajc$tjp_2, this, this,
                _params);
        ajc$perSingletonInstance
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(
                        ajc$tjp_2, thisJoinPoint_4);
        // setParameter(ps, list) asks this metadata for the SQL type of each PCEQueryParameter
        // column.
        this.tabledescr = tabledescr;
    }

    /**
     * Konstruktor mit Tabellenmetainfos und vorhandener Verbindung.
     * 
     * @param connection
     *            Verbindung zu DB
     * @param tabledescr
     *            Metainformationen der benutzten Tabellen
     * @exception PCEDBException
     *                Fehler
     */
    public PCEConnector(Connection connection, PCETableDescriptor tabledescr)
            throws PCEDBException {
        Object[] _params = { connection, tabledescr };
        JoinPoint thisJoinPoint_3 = Factory.makeJP(ajc$tjp_3, this, this,
                _params);
        ajc$perSingletonInstance
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(
                        ajc$tjp_3, thisJoinPoint_3);
        // These resets are overwritten at once by the real assignments below.
        this.tabledescr = null;
        externConnection = false;

        this.connection = connection;
        this.tabledescr = tabledescr;
        // A non-null connection marks the connector as external: provider stays null,
        // getConnection returns this connection directly, and closeConnection never releases or
        // clears it. With null, as in new PCEConnector(null, descr), the flag is false and a
        // provider is created, so the connection is fetched lazily.
        externConnection = connection != null;
        if (!externConnection) {
            createConnectionProvider();
        }
    }

    /**
     * Konstruktor mit Tabellenmetainfos und einem unabhaengigen Verbindungsprovider.
     * 
     * @param provider
     *            Verbindungsprovider
     * @param tabledescr
     *            Metainformationen der benutzten Tabellen
     * @exception PCEDBException
     */
    public PCEConnector(IPCEConnectionProvider provider,
            PCETableDescriptor tabledescr) throws PCEDBException {
        Object[] _params = { provider, tabledescr };
        JoinPoint thisJoinPoint_2 = Factory.makeJP(ajc$tjp_4, this, this,
                _params);
        ajc$perSingletonInstance
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(
                        ajc$tjp_4, thisJoinPoint_2);
        // externConnection is false, so the supplied provider both hands out the connection in
        // getConnection and takes it back in closeConnection. provider must therefore be non-null,
        // because both methods call it without a check.
        this.tabledescr = null;
        externConnection = false;
        this.provider = provider;
        this.tabledescr = tabledescr;
    }

    /**
     * Liefere eine Verbindung.
     * Wenn noch keine Verbindung besteht, wird eine neue Verbindung beim Provider
     * beantragt. Ansonsten wird die bestehende Verbindung geliefert.
     * 
     * @return Verbindung
     * @exception PCEDBException
     *                Fehler
     */
    public Connection getConnection() throws PCEDBException {
        // traceEntryEnabledAdvice1 always returns false, so this trace call is skipped whatever
        // the trace producer's setting.
        if (traceEntryEnabledAdvice1(this, context.getTrace(),
                ajc$perSingletonInstance, null)) {
            context.getTrace().traceMethodEntry("getConnection", "");
        }
        if (connection == null) {
            // When connection logging is on, a PCEDBException is only created, not thrown, so
            // control always goes on to the provider.
            if (PCEServerUtil.logGetConnections()) {
                // traces connection getting reason
                new PCEDBException(this, new IllegalArgumentException(),
                        "connection requested (Other)!");
            }
            // The result is cached, so later calls return the same Connection until
            // closeConnection sets the field back to null.
            connection = provider.getConnection();
        }
        // traceExitEnabledAdvice3 also returns false, so the exit trace is skipped as well.
        if (traceExitEnabledAdvice3(this, context.getTrace(),
                ajc$perSingletonInstance, null)) {
            context.getTrace().traceMethodExit("getConnection", "");
        }
        return connection;
    }

    /**
     * Setze eine Verbindung.
     * 
     * @param connection
     *            Verbindung
     */
    public void setConnection(Connection connection) {
        Object[] _params = { connection };
        JoinPoint thisJoinPoint_5 = Factory.makeJP(ajc$tjp_5, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_5, thisJoinPoint_5);
            // Replaces the cached connection without changing externConnection and without
            // releasing the previous one. On an internal connector, closeConnection will later
            // hand this connection to provider.releaseConnection.
            this.connection = connection;
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_5);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_5);
            throw e;
        }

    }

    /**
     * Fuehre Commit auf aktueller Verbindung aus.
     * 
     * @exception PCEDBException
     *                Fehler
     */
    public void commit() throws PCEDBException {
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_6);
            try {
                // getConnection may fetch a connection first, so a commit before any statement
                // runs on a freshly obtained internal connection. The connection stays open
                // afterwards; it is released only by closeConnection or closeAll.
                getConnection().commit();
            } catch (SQLException sex) {
                // The SQLException is wrapped with this connector as source; unlike the failure
                // path in prepareStatement, the connection is not released here.
                throw new PCEDBException(this, sex);
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_6);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_6);
            throw e;
        }

    }

    /**
     * Fuehre Rollback auf aktueller Verbindung aus.
     * 
     * @exception PCEDBException
     *                Fehler
     */
    public void rollback() throws PCEDBException {
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_7);
            try {
                // Same flow as commit: a missing connection is fetched first, and a SQLException
                // is wrapped without releasing the connection.
                getConnection().rollback();
            } catch (SQLException sex) {
                throw new PCEDBException(this, sex);
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_7);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_7);
            throw e;
        }

    }

    /**
     * Generiere ein PreparedStatement.
     * 
     * @param stmt
     *            Query
     * @param qColumns
     *            Liste der verwendeten Filterbedingungen
     * @return PreparedStatement
     * @exception PCEDBException
     *                Fehler
     */
    public PreparedStatement prepareStatement(String stmt, List qColumns)
            throws PCEDBException {
        Object[] _params = { stmt, qColumns };
        JoinPoint thisJoinPoint_8 = Factory.makeJP(ajc$tjp_8, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_8, thisJoinPoint_8);
            // traceEntryEnabledAdvice5 always returns false, so this entry trace never runs.
            if (traceEntryEnabledAdvice5(this, context.getTrace(),
                    ajc$perSingletonInstance, null)) {
                context.getTrace().traceMethodEntry("prepareStatement", "");
            }
            // The SQL and parameter list are recorded before anything can fail, so
            // closeConnection(ex) and closeAll(ex, ...) can append them to the error text; each
            // call replaces whatever the previous statement left.
            lastStmt = stmt;
            lastParam = qColumns;
            PreparedStatement ps;
            try {
                // May fetch a connection from the provider; a failure there is already a
                // PCEDBException and is not caught by the SQLException handler below.
                Connection connection = getConnection();
                String sql = stmt;
                // Prepares the statement and registers the SQL with the JDBC monitor service. This
                // is the only call in the block that can throw SQLException, because setParameter
                // wraps its own.
                ps = (PreparedStatement) prepareStatementAdvice7(this,
                        connection, sql,
                        PCEJdbcMonitorAspect.aspectOf(), sql, null);
                // Parameters are bound immediately. If binding fails, the prepared statement is
                // closed and an internal connection released before the PCEDBException passes on.
                try {
                    setParameter(ps, qColumns);
                } catch (PCEDBException pex) {
                    // closeAll closes ps and, for an internal connector, releases the connection;
                    // lastStmt and lastParam stay set because no error message is built on this
                    // path.
                    closeAll(ps, null);
                    throw pex;
                }
                // When raw tracing is active for the level passed, the SQL is written followed by
                // the formatted values: "SELECT A FROM T WHERE B=?" with one value 7 is written as
                // that text, then a newline, a tab and 7.
                if (context.getTrace().isTraceRawActivated(16)) {
                    context.getTrace().traceRaw(16, "prepareStatement",
                            lastStmt + formatParam(lastParam));
                }
                // traceExitEnabledAdvice9 returns false, so no exit trace is written.
                if (traceExitEnabledAdvice9(this, context.getTrace(),
                        ajc$perSingletonInstance, null)) {
                    context.getTrace().traceMethodExit("prepareStatement", "");
                }
            } catch (SQLException sex) {
                // closeConnection(sex) releases an internal connection, clears the recorded
                // statement and returns a PCEDBException whose text is the SQL plus the values;
                // that exception is thrown here. For "DELETE FROM T WHERE ID=?" with the value 5,
                // the description is the SQL followed by a newline, a tab and 5.
                throw closeConnection(sex);
            }
            // afterReturning receives the open statement. The caller then holds it, and
            // closeAll(stmt, rs) closes it together with the connection.
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(ps, ajc$tjp_8);
            return ps;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_8);
            throw e;
        }

    }

    /**
     * Generiere ein dynamisches Statement.
     * Wichtig : Das dynamische Statement wird lediglich für DB-Tools fuer die Ausgabe im DB-Client
     * generiert, hat aber selbst keinerlei Datenbankrelevanz.
     * 
     * @param stmt
     *            Query
     * @param qColumns
     *            Liste der verwendeten Filterbedingungen
     * @return String mit dem Statement
     */
    public String prepareDynamicStatement(String stmt, List qColumns) {
        Object[] _params = { stmt, qColumns };
        JoinPoint thisJoinPoint_9 = Factory.makeJP(ajc$tjp_9, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_9, thisJoinPoint_9);
            // traceEntryEnabledAdvice11 returns false, so the entry trace with stmt and qColumns
            // is skipped.
            if (traceEntryEnabledAdvice11(this, context.getTrace(),
                    ajc$perSingletonInstance, null)) {
                context.getTrace()
                        .traceMethodEntry("prepareDynamicStatement",
                                stmt, qColumns);
            }

            // The template, not the substituted result, is recorded, so a later error message
            // shows the question-mark form.
            lastStmt = stmt;
            lastParam = qColumns;
            // Substitution runs left to right, and each element that carries a value replaces the
            // first remaining question mark. For "UPDATE T SET A=? WHERE B=?" with a PCEColumn
            // holding "x" followed by a PCEQueryParameter holding 7, the result is UPDATE T SET
            // A='x' WHERE B=7.
            String result = stmt;
            // qColumns must be non-null here, unlike setParameter(ps, list), which treats null as
            // no parameters.
            for (int i = 0; i < qColumns.size(); i++) {
                Object value = qColumns.get(i);
                // An element that is neither a PCEQueryParameter nor a PCEColumn is skipped and
                // consumes no question mark, while the PreparedStatement binder casts every such
                // element to PCEColumn.
                if (value instanceof PCEQueryParameter) {
                    PCEQueryParameter p = (PCEQueryParameter) value;
                    // An unsupported value type such as Boolean makes the call throw
                    // IllegalArgumentException, which leaves this method after the afterThrowing
                    // advice.
                    result = setParameter(result, p.getValue());
                }
                if (value instanceof PCEColumn) {
                    PCEColumn c = (PCEColumn) value;
                    result = setParameter(result, c.getValue());
                }
            }

            // traceExitEnabledAdvice13 returns false, so the result is not traced here and reaches
            // callers only as the return value.
            if (traceExitEnabledAdvice13(this, context.getTrace(),
                    ajc$perSingletonInstance, null)) {
                context.getTrace()
                        .traceMethodExit("prepareDynamicStatement", result);
            }
            // afterReturning receives the substituted SQL string.
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, ajc$tjp_9);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_9);
            throw e;
        }
    }

    /**
     * Setze Parameter in Statement.
     * 
     * @param ps
     *            PreparedStatement
     * @param qColumns
     *            Liste der verwendeten Filterbedingungen
     * @exception PCEDBException
     *                Fehler
     */
    protected void setParameter(PreparedStatement ps, List qColumns)
            throws PCEDBException {
        Object[] _params = { ps, qColumns };
        JoinPoint thisJoinPoint_10 = Factory.makeJP(ajc$tjp_10, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_10, thisJoinPoint_10);
            // A null list means the statement has no parameters, and nothing is bound.
            if (qColumns != null) {
                // JDBC parameter indexes start at 1, so list element i binds to placeholder i + 1,
                // and the list order must match the order of question marks in the SQL. A list
                // holding a PCEQueryParameter for column ID and then a PCEColumn NAME binds ID to
                // placeholder 1 and NAME to 2.
                for (int i = 0; i < qColumns.size(); i++) {
                    Object value = qColumns.get(i);
                    if (value instanceof PCEQueryParameter) {
                        PCEQueryParameter p = (PCEQueryParameter) value;
                        // A PCEQueryParameter brings only a column name, so its SQL type comes
                        // from tabledescr. That needs table metadata, which the no-argument
                        // constructor leaves null.
                        setParameter(
                                ps,
                                i + 1,
                                tabledescr.getSqlType(p.getColumnName()),
                                p.getValue());
                    } else {
                        // Each element that is not a PCEQueryParameter is cast to PCEColumn, which
                        // supplies its own SQL type, so any other element type ends in
                        // ClassCastException.
                        PCEColumn c = (PCEColumn) value;

                        setParameter(ps, i + 1, c.getSqlType(), c.getValue());
                    }
                }
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_10);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_10);
            throw e;
        }

    }

    /**
     * Setze Parameter in Statement.
     * Als Zeitzonentyp wird die Defaultzeitzone gewaehlt.
     * 
     * @param stmt
     *            PreparedStatement
     * @param index
     *            Parameterindex
     * @param type
     *            geforderter Datentyp
     * @param value
     *            Parameterwert
     * @exception PCEDBException
     *                Fehler
     */
    protected void setParameter(PreparedStatement stmt, int index, int type,
            Object value) throws PCEDBException {
        Object[] _params = { stmt, Conversions.intObject(index),
                Conversions.intObject(type), value };
        JoinPoint thisJoinPoint_11 = Factory.makeJP(ajc$tjp_11, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_11, thisJoinPoint_11);
            // Delegates with the JVM default time zone, so timestamps are bound through a Calendar
            // in that zone rather than by the plain setTimestamp call.
            setParameter(stmt, index, type, value,
                    TimeZone.getDefault());
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_11);
        } catch (Throwable e) {
            // A failure inside the delegate is reported to afterThrowing twice, once by each
            // overload, because both are traced.
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_11);
            throw e;
        }

    }

    /**
     * Setze Parameter in Statement.
     * 
     * @param stmt
     *            PreparedStatement
     * @param index
     *            Parameterindex
     * @param type
     *            geforderter Datentyp
     * @param value
     *            Parameterwert
     * @param tz
     *            Zeitzone
     * @exception PCEDBException
     *                Fehler
     */
    protected void setParameter(PreparedStatement stmt, int index, int type,
            Object value, TimeZone tz) throws PCEDBException {
        Object[] _params = { stmt, Conversions.intObject(index),
                Conversions.intObject(type), value, tz };
        JoinPoint thisJoinPoint_12 = Factory.makeJP(ajc$tjp_12, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_12, thisJoinPoint_12);
            try {
                // A null value is bound as SQL NULL with the declared type, whatever that type is,
                // so the type-specific branches below never receive null.
                if (value == null) {
                    int sqlType = type;
                    int idx = index;
                    PreparedStatement preparedStatement = stmt;
                    // For a NULL binding, the monitor wrapper records the boxed SQL type as the
                    // parameter value and then calls setNull.
                    setNullAdvice15(this, preparedStatement, idx, sqlType,
                            PCEJdbcMonitorAspect.aspectOf(),
                            preparedStatement, idx, Conversions.intObject(sqlType),
                            null);
                } else {
                    // Non-null values are bound by declared type, and the value's class must
                    // match: byte[] for LONGVARBINARY and BLOB, String for LONGVARCHAR and CLOB,
                    // Timestamp for TIMESTAMP. A mismatch throws ClassCastException, which is not
                    // wrapped as PCEDBException because only SQLException is caught.
                    switch (type) {
                    case Types.LONGVARBINARY: {
                        // For LONGVARBINARY, the binding depends on the database type
                        // PCEConnectionManager reports for the current connection: when it equals
                        // 2, the bytes go in as a stream of known length, otherwise through
                        // setBytes. getConnection here may fetch a connection if none is cached.
                        if (PCEConnectionManager.getDbType(getConnection()) == 2) {
                            byte[] b = (byte[]) value;
                            // The stream reads the array itself, and the array length is passed as
                            // the stream length, so a 1024-byte array is bound as a 1024-byte
                            // stream.
                            ByteArrayInputStream is = new ByteArrayInputStream(
                                    b);
                            int length = b.length;
                            ByteArrayInputStream o = is;
                            int i = index;
                            PreparedStatement preparedStatement = stmt;
                            // For this branch the monitor records the stream object, not the byte
                            // array, as the value.
                            setBinaryStreamAdvice19(this, preparedStatement, i,
                                    o, length,
                                    PCEJdbcMonitorAspect.aspectOf(),
                                    preparedStatement, i, o, null);
                        } else {
                            byte[] b = (byte[]) value;
                            int i = index;
                            PreparedStatement preparedStatement = stmt;
                            setBytesAdvice21(this, preparedStatement, i, b,
                                    PCEJdbcMonitorAspect.aspectOf(),
                                    preparedStatement, i, b, null);
                        }
                        break;
                    }
                    case Types.LONGVARCHAR: {
                        String s = (String) value;
                        // Long text is bound as a character stream whose length is the String's
                        // char count, so "abc" is bound with length 3.
                        Reader reader = new StringReader(s);
                        int length = s.length();
                        Reader o = reader;
                        int i = index;
                        PreparedStatement preparedStatement = stmt;
                        setCharacterStreamAdvice25(this, preparedStatement, i,
                                o, length,
                                PCEJdbcMonitorAspect.aspectOf(),
                                preparedStatement, i, o, null);
                        break;
                    }
                    case Types.TIMESTAMP: {
                        Timestamp ts = (Timestamp) value;
                        // tz is null only when a caller passes null to this overload directly,
                        // because the four-argument overload always passes the default zone.
                        if (tz == null) {
                            Timestamp timestamp = ts;
                            int i = index;
                            PreparedStatement preparedStatement = stmt;
                            setTimestampAdvice27(this, preparedStatement, i,
                                    timestamp,
                                    PCEJdbcMonitorAspect.aspectOf(),
                                    preparedStatement, i, timestamp, null);
                        } else {
                            // The Calendar gives the driver the zone to use when it converts the
                            // Timestamp; a new instance is created for each binding.
                            Calendar cal = Calendar.getInstance(tz);
                            Timestamp timestamp = ts;
                            int i = index;
                            PreparedStatement preparedStatement = stmt;
                            setTimestampAdvice29(this, preparedStatement, i,
                                    timestamp, cal,
                                    PCEJdbcMonitorAspect.aspectOf(),
                                    preparedStatement, i, timestamp, null);
                        }
                        break;
                    }
                    // BLOB values are always bound as a stream, without the database type check
                    // used for LONGVARBINARY.
                    case Types.BLOB: {
                        byte[] b = (byte[]) value;
                        ByteArrayInputStream is = new ByteArrayInputStream(b);
                        int length = b.length;
                        ByteArrayInputStream o = is;
                        int i = index;
                        PreparedStatement preparedStatement = stmt;
                        setBinaryStreamAdvice17(this, preparedStatement, i, o,
                                length,
                                PCEJdbcMonitorAspect.aspectOf(),
                                preparedStatement, i, o, null);
                        break;
                    }
                    // CLOB values are bound with setString rather than as a character stream.
                    case Types.CLOB: {
                        String s = (String) value;
                        int i = index;
                        PreparedStatement preparedStatement = stmt;
                        setStringAdvice23(this, preparedStatement, i, s,
                                PCEJdbcMonitorAspect.aspectOf(),
                                preparedStatement, i, s, null);
                        break;
                    }
                    // Every other type goes through setObject with the requested SQL type, leaving
                    // any conversion to the driver.
                    default: {
                        Object o = value;
                        int sqlType = type;
                        int idx = index;
                        PreparedStatement preparedStatement = stmt;
                        setObjectAdvice31(this, preparedStatement, idx, o, sqlType,
                                PCEJdbcMonitorAspect.aspectOf(),
                                preparedStatement, idx, o, null);
                        break;
                    }
                    }
                }
            } catch (SQLException sex) {
                // JDBC failures from any branch, including those the monitor wrappers already
                // reported with their duration, are wrapped with this connector as source. The
                // statement and connection stay open here, and closing them is the caller's job.
                throw new PCEDBException(this, sex);
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_12);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_12);
            throw e;
        }

    }

    /**
     * Fuer die Generierung dynamischer Statements.
     * 
     * @param stmt
     *            PreparedStatement
     * @param value
     *            Parameterwert
     * @return String
     */
    protected String setParameter(String stmt, Object value) {
        Object[] _params = { stmt, value };
        JoinPoint thisJoinPoint_13 = Factory.makeJP(ajc$tjp_13, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_13, thisJoinPoint_13);
            String normalizedStatement;
            if (value == null) {
                // null becomes the unquoted keyword NULL, so "A=?" becomes A=NULL. The pattern is
                // a regular expression, so the question mark is escaped to match literally, and
                // replaceFirst fills only the first one.
                normalizedStatement = stmt.replaceFirst("\\?", "NULL");
            } else if (value instanceof Number) {
                // Numbers are inserted unquoted in their toString form, so Long 42 gives A=42 and
                // Double 1.5 gives A=1.5.
                normalizedStatement = stmt.replaceFirst("\\?",
                        value.toString());
            } else if (value instanceof String) {
                // Strings are wrapped in single quotes; quoteReplacement stops a backslash or
                // dollar sign in the text from being read as a group reference by replaceFirst, so
                // "a$b" gives A='a$b'.
                normalizedStatement = stmt.replaceFirst("\\?",
                        Matcher.quoteReplacement("'" + value + "'"));
            } else if (value instanceof Character) {
                // Characters are quoted like strings, but without quoteReplacement.
                normalizedStatement = stmt.replaceFirst("\\?", "'" + value
                        + "'");
            } else if (value instanceof Date) {
                // Dates are quoted in their toString form; java.sql.Timestamp extends
                // java.util.Date, so timestamps also take this branch.
                normalizedStatement = stmt.replaceFirst("\\?", "'" + value
                        + "'");
            } else {
                // Any other type, such as Boolean or byte[], is rejected instead of being
                // rendered.
                throw new IllegalArgumentException("values of type: "
                        + value.getClass().getName() + " not supported.");
            }

            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(normalizedStatement, ajc$tjp_13);
            return normalizedStatement;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_13);
            throw e;
        }

    }

    /**
     * Schliesse nicht mehr benutzte Resourcen (Verbindung).
     * Die Verbindung wird geschlossen (bzw. zurueckgegeben).
     */
    protected void closeConnection() {
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_14);
            // An external connection belongs to the caller, so nothing is released and the cached
            // connection stays in place.
            if (!externConnection) {
                try {
                    if (connection != null) {
                        // A failure while releasing is ignored, so cleanup paths such as closeAll
                        // and closeConnection(ex) run to their end.
                        provider.releaseConnection(connection);
                    }
                } catch (PCEDBException e) {
                }
                // The field is cleared even after a failed release, so the next getConnection
                // fetches a new connection; a second call is harmless because it finds null.
                connection = null;
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_14);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_14);
            throw e;
        }

    }

    /**
     * Schliesse den Verbindung und liefere eine Fehlermeldung.
     * Bei einer Exception wird die Verbindung geschlossen bzw. zurueckgegeben.
     * 
     * @param ex
     *            die Exception
     * @return Fehlermeldung
     */
    public PCEDBException closeConnection(Exception ex) {
        Object[] _params = { ex };
        JoinPoint thisJoinPoint_15 = Factory.makeJP(ajc$tjp_15, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_15, thisJoinPoint_15);
            // An empty description makes the message hold only the recorded SQL and values.
            PCEDBException result = closeConnection(ex, "");
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(
                            result, ajc$tjp_15);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_15);
            throw e;
        }
    }

    /**
     * Schliesse den Verbindung und liefere eine Fehlermeldung.
     * Bei einer Exception wird die Verbindung geschlossen bzw. zurueckgegeben.
     * 
     * @param ex
     *            die Exception
     * @param descr
     *            Zusatzinformationen
     * @return Fehlermeldung
     */
    protected PCEDBException closeConnection(Exception ex, String descr) {
        Object[] _params = { ex, descr };
        JoinPoint thisJoinPoint_16 = Factory.makeJP(ajc$tjp_16, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_16, thisJoinPoint_16);
            // The connection is released before the message is built, so the caller can throw the
            // returned exception without further cleanup.
            closeConnection();
            // descr is extended by plain concatenation with no separator. For descr "insert: ",
            // lastStmt "INSERT INTO T VALUES(?)" and values [3], the text is insert: INSERT INTO T
            // VALUES(?) followed by a newline, a tab and 3.
            if (lastStmt != null) {
                descr += lastStmt;
            }
            descr += formatParam(lastParam);
            // Clearing the recorded statement keeps a later error on this connector from repeating
            // the old statement's text.
            lastStmt = null;
            lastParam = null;
            // The original exception and the built description both go into the returned
            // PCEDBException.
            PCEDBException result = new PCEDBException(this, ex, descr);
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(
                            result, ajc$tjp_16);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_16);
            throw e;
        }
    }

    /**
     * Schliesse den Verbindung, das Statement und das Result.
     * 
     * @param ex
     *            die Exception
     * @param descr
     *            Zusatzinformationen
     * @param stmt
     *            das PreparedStatement
     * @param rs
     *            das Resultset
     * @return Fehlermeldung
     */
    protected PCEDBException closeAll(Exception ex, String descr,
            Statement stmt, ResultSet rs) {
        Object[] _params = { ex, descr, stmt, rs };
        JoinPoint thisJoinPoint_17 = Factory.makeJP(ajc$tjp_17, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_17, thisJoinPoint_17);
            // Closes the statement, result set and connection first, then builds the message
            // exactly as closeConnection(ex, descr) does.
            closeAll(stmt, rs);
            if (lastStmt != null) {
                descr += lastStmt;
            }
            descr += formatParam(lastParam);
            lastStmt = null;
            lastParam = null;
            PCEDBException result = new PCEDBException(this, ex, descr);
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(
                            result, ajc$tjp_17);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_17);
            throw e;
        }
    }

    /**
     * Schliesse den Verbindung, das Statement und das Result.
     * 
     * @param ex
     *            die Exception
     * @param stmt
     *            das PreparedStatement
     * @param rs
     *            das Resultset
     * @return Fehlermeldung
     */
    protected PCEDBException closeAll(Exception ex, Statement stmt, ResultSet rs) {
        Object[] _params = { ex, stmt, rs };
        JoinPoint thisJoinPoint_18 = Factory.makeJP(ajc$tjp_18, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_18, thisJoinPoint_18);
            // Same as the four-argument form with an empty description, so the message holds only
            // the SQL and values.
            PCEDBException result = closeAll(ex, "", stmt, rs);
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(
                            result, ajc$tjp_18);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_18);
            throw e;
        }
    }

    /**
     * Schliesse den Verbindung, das Statement und das Result.
     * 
     * @param stmt
     *            das PreparedStatement
     * @param rs
     *            das Resultset
     */
    protected void closeAll(Statement stmt, ResultSet rs) {
        Object[] _params = { stmt, rs };
        JoinPoint thisJoinPoint_19 = Factory.makeJP(ajc$tjp_19, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_19, thisJoinPoint_19);

            // Each close is guarded on its own, so a failing statement close still lets the result
            // set close and the connection be released.
            try {
                if (stmt != null) {
                    Statement ps = stmt;
                    // The monitor wrapper closes the statement and then notifies the monitor
                    // service. If close throws, the notification is skipped and the catch below
                    // drops the exception.
                    closeBody32Advice33(this, ps,
                            PCEJdbcMonitorAspect.aspectOf(), ps,
                            null);
                }
            } catch (SQLException e) {
            }
            try {
                if (rs != null) {
                    // The result set is closed after its statement; JDBC treats closing an already
                    // closed ResultSet as a no-op, so this order raises no error.
                    rs.close();
                }
            } catch (SQLException e) {
            }
            // The connection is released last, after the objects created on it are closed.
            closeConnection();
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_19);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_19);
            throw e;
        }

    }

    /**
     * Erzeuge Verbindungsprovider.
     * 
     * @exception PCEDBException
     *                Fehler
     */
    private void createConnectionProvider() throws PCEDBException {
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(ajc$tjp_20);
            try {
                // The provider class comes from PCEConnectionManager and is built through its
                // no-argument constructor. Any Exception from the lookup, the instantiation or the
                // cast to IPCEConnectionProvider lands in the catch below.
                provider = (IPCEConnectionProvider) PCEConnectionManager
                        .getConnectionProvider().newInstance();
            } catch (Exception ex) {
                // The cause is printed to standard error and then wrapped, so the constructor that
                // called this method fails with a PCEDBException.
                ex.printStackTrace();
                throw new PCEDBException(this, ex,
                        "failed to create instance of ConnectionProvider");
            }
            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(ajc$tjp_20);
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_20);
            throw e;
        }

    }

    /**
     * Formatiere die Filterwerte.
     * 
     * @param param
     *            die Filterwerte
     * @return formatierte Filterwerte
     */
    private String formatParam(List param) {
        Object[] _params = { param };
        JoinPoint thisJoinPoint_21 = Factory.makeJP(ajc$tjp_21, this, this,
                _params);
        try {
            ajc$perSingletonInstance
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(
                            ajc$tjp_21, thisJoinPoint_21);
            String result;
            // A null list yields the empty string, so the error message for a statement without
            // parameters ends with the SQL.
            if (param != null) {
                result = "";
                // Each value gets a newline and a tab in front, one line per parameter:
                // [PCEQueryParameter 5, PCEColumn "x"] gives a newline, a tab and 5, then a
                // newline, a tab and x. String concatenation renders a null value as null.
                for (int i = 0; i < param.size(); i++) {
                    Object value = param.get(i);
                    if (value instanceof PCEQueryParameter) {
                        result = result
                                + "\n\t"
                                + ((PCEQueryParameter) value)
                                        .getValue();
                    } else {
                        // Elements other than PCEQueryParameter are cast to PCEColumn, so
                        // formatting follows the same element-type rule as binding.
                        result = result
                                + "\n\t"
                                + ((PCEColumn) value).getValue();
                    }
                }
            } else {
                result = "";
            }

            ajc$perSingletonInstance
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(result, ajc$tjp_21);
            return result;
        } catch (Throwable e) {
            ajc$perSingletonInstance
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(
                            e, ajc$tjp_21);
            throw e;
        }

    }

    /**
     * Returns the single trace aspect instance that the static initializer created.
     */
    public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf() {
        return ajc$perSingletonInstance;
    }

    /**
     * Reads whether the trace producer has method-entry tracing switched on; the Advice methods
     * below return their answer without consulting it.
     */
    private static final boolean traceEntryEnabledBody0(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodEntryActivated();
        return ret;
    }

    private static final boolean traceEntryEnabledAdvice1(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        // method entry tracing is always switched off by the aspect
        return false;
    }

    /**
     * Reads the producer's method-exit tracing flag.
     */
    private static final boolean traceExitEnabledBody2(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodExitActivated();
        return ret;
    }

    private static final boolean traceExitEnabledAdvice3(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        // method exit tracing is always switched off by the aspect
        return false;
    }

    private static final boolean traceEntryEnabledBody4(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodEntryActivated();
        return ret;
    }

    /**
     * Always false, so the entry trace in prepareStatement is skipped.
     */
    private static final boolean traceEntryEnabledAdvice5(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        return false;
    }

    /**
     * Plain prepare call; any Throwable, including the declared SQLException, passes through
     * rethrow unchanged.
     */
    private static final PreparedStatement prepareStatementBody6(PCEConnector pcetargetclass$$this,
            Connection connection, String stmt) throws SQLException {
        try {
            PreparedStatement ret = connection.prepareStatement(stmt);
            return ret;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Prepares first and registers the SQL and the new statement with the monitor service only on
     * success, so a SQLException from prepare reaches prepareStatement with no monitor entry. The
     * closure argument arrives as null and is not read.
     */
    private static final Object prepareStatementAdvice7(PCEConnector pcetargetclass$$this, Connection connection,
            String stmt, PCEJdbcMonitorAspect ajc$aspectInstance, String sql, AroundClosure arounclosure)
            throws SQLException {
        PreparedStatement ret = prepareStatementBody6(pcetargetclass$$this, connection, sql);
        PCEJdbcMonitorAspect
                .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                .addPreparedStatement(sql, ret);
        return ret;
    }

    private static final boolean traceExitEnabledBody8(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodExitActivated();
        return ret;
    }

    /**
     * Always false, so the exit trace in prepareStatement is skipped.
     */
    private static final boolean traceExitEnabledAdvice9(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        return false;
    }

    private static final boolean traceEntryEnabledBody10(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodEntryActivated();
        return ret;
    }

    /**
     * Always false, so the entry trace in prepareDynamicStatement is skipped.
     */
    private static final boolean traceEntryEnabledAdvice11(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        return false;
    }

    private static final boolean traceExitEnabledBody12(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer) {
        boolean ret = pcetargetclass$$producer.isTraceMethodExitActivated();
        return ret;
    }

    /**
     * Always false, so the exit trace in prepareDynamicStatement is skipped.
     */
    private static final boolean traceExitEnabledAdvice13(PCEConnector pcetargetclass$$this,
            IPCETraceProducer pcetargetclass$$producer, PCEAbstractMethodEntryExitTraceAspect ajc$aspectInstance,
            AroundClosure ajc$aroundClosure) {
        return false;
    }

    /**
     * Binds SQL NULL with the given type code; exceptions pass through unchanged.
     */
    private static final void setNullBody14(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, int i2) throws SQLException {
        try {
            preparedStatement.setNull(i, i2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Every binder wrapper below has this shape. It first records the parameter with the monitor
     * service, then times the JDBC call with System.currentTimeMillis. Only on SQLException does
     * it report the statement, the elapsed milliseconds and the exception before rethrowing. A
     * failure after 12 ms is reported with duration 12, and a successful call reports no duration.
     */
    private static final void setNullAdvice15(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, int i2, PCEJdbcMonitorAspect ajc$aspectInstance,
            PreparedStatement stmt, int index, Object value, AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            // The start time is taken after the parameter is recorded, so recording is not counted
            // in the duration.
            long startTime = System.currentTimeMillis();
            try {
                setNullBody14(pcetargetclass$$this, preparedStatement,
                        i, i2);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same call as setBinaryStreamBody18; this one serves the BLOB branch, the other the
     * LONGVARBINARY stream branch.
     */
    private static final void setBinaryStreamBody16(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, InputStream inputStream, int i2) throws SQLException {
        try {
            preparedStatement.setBinaryStream(i, inputStream, i2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps the BLOB stream binding; the monitor receives the stream object as the value.
     */
    private static final void setBinaryStreamAdvice17(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, InputStream inputStream, int i2,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setBinaryStreamBody16(pcetargetclass$$this,
                        preparedStatement, i, inputStream, i2);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setBinaryStreamBody18(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, InputStream inputStream, int i2) throws SQLException {
        try {
            preparedStatement.setBinaryStream(i, inputStream, i2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps the LONGVARBINARY stream binding with the same record, time and report steps.
     */
    private static final void setBinaryStreamAdvice19(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, InputStream inputStream, int i2,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setBinaryStreamBody18(pcetargetclass$$this,
                        preparedStatement, i, inputStream, i2);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setBytesBody20(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, byte[] is) throws SQLException {
        try {
            preparedStatement.setBytes(i, is);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps setBytes; here the monitor records the byte array itself.
     */
    private static final void setBytesAdvice21(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, byte[] is, PCEJdbcMonitorAspect ajc$aspectInstance,
            PreparedStatement stmt, int index, Object value, AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setBytesBody20(pcetargetclass$$this, preparedStatement,
                        i, is);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setStringBody22(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, String string) throws SQLException {
        try {
            preparedStatement.setString(i, string);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps setString, which serves CLOB values.
     */
    private static final void setStringAdvice23(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, String string, PCEJdbcMonitorAspect ajc$aspectInstance,
            PreparedStatement stmt, int index, Object value, AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setStringBody22(pcetargetclass$$this, preparedStatement,
                        i, string);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setCharacterStreamBody24(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Reader reader, int i2) throws SQLException {
        try {
            preparedStatement.setCharacterStream(i, reader, i2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps setCharacterStream; the monitor records the Reader, not the text.
     */
    private static final void setCharacterStreamAdvice25(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Reader reader, int i2,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setCharacterStreamBody24(pcetargetclass$$this,
                        preparedStatement, i, reader, i2);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setTimestampBody26(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Timestamp timestamp) throws SQLException {
        try {
            preparedStatement.setTimestamp(i, timestamp);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps the Timestamp binding without a Calendar, which is reached only when tz is null.
     */
    private static final void setTimestampAdvice27(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Timestamp timestamp,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setTimestampBody26(pcetargetclass$$this, preparedStatement,
                        i, timestamp);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setTimestampBody28(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Timestamp timestamp, Calendar calendar)
            throws SQLException {
        try {
            preparedStatement.setTimestamp(i, timestamp, calendar);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps the binding with a Calendar; the monitor is given only the Timestamp, so the zone is
     * not recorded.
     */
    private static final void setTimestampAdvice29(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Timestamp timestamp, Calendar calendar,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setTimestampBody28(pcetargetclass$$this, preparedStatement,
                        i, timestamp, calendar);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static final void setObjectBody30(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Object object, int i2) throws SQLException {
        try {
            preparedStatement.setObject(i, object, i2);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Wraps setObject for all types without a branch of their own; the monitor gets the value but
     * not the SQL type.
     */
    private static final void setObjectAdvice31(PCEConnector pcetargetclass$$this,
            PreparedStatement preparedStatement, int i, Object object, int i2,
            PCEJdbcMonitorAspect ajc$aspectInstance, PreparedStatement stmt, int index, Object value,
            AroundClosure aroundClosure) throws SQLException {
        try {
            PCEJdbcMonitorAspect
                    .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                    .setParameter(stmt, index, value);
            long startTime = System.currentTimeMillis();
            try {
                setObjectBody30(pcetargetclass$$this, preparedStatement,
                        i, object, i2);
            } catch (SQLException sqle) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                PCEJdbcMonitorAspect
                        .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                        .notifyException(stmt, duration, sqle);
                throw sqle;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Closes the statement; exceptions pass through unchanged to the wrapper.
     */
    private static final void closeBody32(PCEConnector pcetargetclass$$this,
            Statement preparedStatement) throws SQLException {
        try {
            preparedStatement.close();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Closes first and notifies the monitor service afterwards, so a statement whose close throws
     * is not reported as closed.
     */
    private static final void closeBody32Advice33(PCEConnector pcetargetclass$$this, Statement preparedStatement,
            PCEJdbcMonitorAspect ajc$aspectInstance, Statement o, AroundClosure aroundClosure) throws SQLException {
        closeBody32(pcetargetclass$$this, o);
        PCEJdbcMonitorAspect
                .ajc$inlineAccessFieldGet$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$com_pelvitix_server_services_monitor_jdbc_aspect_PCEJdbcMonitorAspect$monitorService(ajc$aspectInstance)
                .notifyStatementClosed(o);
    }

    /**
     * Throws ex unchanged whatever its type: the cast to T is unchecked and erased, so nothing is
     * converted, while callers infer T as an unchecked type and need no throws clause for it. The
     * declared RuntimeException return lets callers write throw rethrow(x), so Java's flow rules
     * see that branch end; the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
