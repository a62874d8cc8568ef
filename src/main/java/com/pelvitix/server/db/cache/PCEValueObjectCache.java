/*
 * Keeps one process-wide cache of value objects for tables whose descriptor reports isCached,
 * keyed by table name plus primary key, with an optional index from (table, column, value)
 * alternate keys to raw primary keys. Four concurrent maps share the state: primary ID to value,
 * alternate ID to raw primary key, primary ID to its alternate IDs, and an interning map that
 * keeps one canonical ValueObjectID per distinct key. Callers usually resolve an alternate key
 * with getKey, pass the result to get or getObject, and fill the cache with add and addKey; remove
 * and clear purge entries. Map changes that touch several maps run under the write lock of one
 * ReentrantReadWriteLock, and getObject reads under its read lock. Most methods report entry,
 * normal return and thrown exceptions to an AspectJ trace aspect through per-class join point
 * descriptions; the nested LRUList and ListElement form a doubly linked list whose elements
 * include ValueObjectID.
 */
package com.pelvitix.server.db.cache;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.tservices.tracelog.aspects.PCEAbstractMethodEntryExitTraceAspect;
import com.pelvitix.common.tservices.tracelog.aspects.PCECommonMethodEntryExitTraceAspect;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.server.db.sql.PCEColumnMap;
import com.pelvitix.server.db.sql.PCETableDescriptor;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * PCEValueObjectCache -
 *
 * <pre><b>Description:</b>
 *   This class holds value objects (e.g. instances of PCEColumnMap) of cached
 *   tables or views. A value object can be identified either by its primary
 *   key (e.g. PK_DEPARTMENT) or by an alternate key of a certain column (e.g.
 *   DLOGDESC).
 *
 *   Alternate keys are only known to the cache if they were made available by
 *   using the method addKey(...). getKey(...) then returns the primary key
 *   mapped to such an alternate key.
 * </pre>
 */
public class PCEValueObjectCache
{
    /** This string contains the version information. */
    public static final String PCE_VERSION_CONTROL
        = "@(#) $RCSfile: src/com/pelvitix/server/db/cache/PCEValueObjectCache.java $, $Revision: 1.13 $, $Date: 2011/03/09 12:52:01CET $";

    /** Value object of an undefined table. */
    public static final PCEColumnMap EMPTY_OBJECT;

    // some statics used for the tracing
    private static transient IPCEContext context = null;

    /**
     * Passed as the initial capacity of the three main maps in the constructor; none of the
     * methods here compare entry counts against it.
     */
    private static final int MAX_CACHE_SIZE = 50000;

    /**
     * The single instance, built at the end of the static block and handed out by getInstance.
     */
    private static PCEValueObjectCache theCache = null;

    /**
     * Guards changes that span several maps: add, addKey, clear and the private remove take the
     * write lock, getObject takes the read lock.
     */
    private ReentrantReadWriteLock lock = null;

    /**
     * Canonical primary ValueObjectID to the cached object; add(long, PCEColumnMap) stores column
     * maps, while add(Object, Object) accepts any value.
     */
    private Map<ValueObjectID, Object> pKeyObjectMap = null;
    /**
     * Alternate ID (table, column, alternate value) to the raw primary key object exactly as
     * passed to addKey, not to a ValueObjectID; getKey hands that raw object back.
     */
    private Map<ValueObjectID, Object> aKeypKeyMap = null;
    /**
     * Primary ID to every alternate ID registered for it, so the private remove can drop the
     * alternate keys together with the value object.
     */
    private Map<ValueObjectID, List<ValueObjectID>> pKeyaKeyMap = null;

    // we may easily end up having a lot of keys to the same values
    // e.g. alternate and primary key - or two alternate as different
    // keys for the same value - this map holds a unique instance of
    // each ID
    private Map<ValueObjectID, ValueObjectID> primaryKeyMap = null;

    /**
     * Trace aspect instance for this class; it is set in the static block and must exist before
     * any traced method or the constructor runs, since they all dereference it through
     * localAspectOf.
     */
    private static transient PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;

    /**
     * Static descriptions of the traced constructor and methods, built once in the static block
     * and passed to the aspect's advice on each call; jpGetLong and jpAddLong belong to the long
     * overloads and jpRemovePrivate to the private remove.
     */
    private static final JoinPoint.StaticPart jpStaticInit;
    private static final JoinPoint.StaticPart jpConstructor;
    private static final JoinPoint.StaticPart jpAddKey;
    private static final JoinPoint.StaticPart jpGet;
    private static final JoinPoint.StaticPart jpGetLong;
    private static final JoinPoint.StaticPart jpGetObject;
    private static final JoinPoint.StaticPart jpGetKey;
    private static final JoinPoint.StaticPart jpAdd;
    private static final JoinPoint.StaticPart jpAddLong;
    private static final JoinPoint.StaticPart jpRemove;
    private static final JoinPoint.StaticPart jpClear;
    private static final JoinPoint.StaticPart jpGetPrimaryKey;
    private static final JoinPoint.StaticPart jpRemovePrivate;

    // static initialization block
    static
    {
        // Everything that can fail while the class loads sits in this try, so a failure leaves the
        // class unusable instead of half initialised.
        try
        {
            // Class.forName declares a checked ClassNotFoundException, which a static block cannot
            // throw directly; the catch below passes it on through rethrow.
            Factory factory = new Factory( "PCEValueObjectCache.java",
                Class.forName( "com.pelvitix.server.db.cache.PCEValueObjectCache" ) );
            // The static-initialization description is needed first, because the before advice
            // further down reports the start of class initialisation with it.
            jpStaticInit = factory.makeSJP( "staticinitialization",
                factory.makeInitializerSig( "8", "com.pelvitix.server.db.cache.PCEValueObjectCache" ), 44 );
            jpConstructor = factory.makeSJP( "constructor-execution",
                factory.makeConstructorSig( "2", "com.pelvitix.server.db.cache.PCEValueObjectCache", "", "", "" ), 78 );
            jpClear = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "clear", "com.pelvitix.server.db.cache.PCEValueObjectCache", "", "", "", "void" ), 252 );
            jpGetPrimaryKey = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "2", "getPrimaryKey", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID:", "pKey:", "",
                    "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID" ), 271 );
            jpRemovePrivate = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "2", "remove", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID:", "pKey:", "", "void" ), 283 );
            // Parameter types and names are colon-separated in declaration order, so trace output
            // shows the real signature; they need to be kept in step whenever a method's
            // parameters change.
            jpAddKey = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "addKey", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:java.lang.String:java.lang.Object:java.lang.Object:",
                    "descr:colName:altKey:primKey:", "", "void" ), 82 );
            jpGet = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "get", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:java.lang.Object:", "descr:primKey:", "",
                    "com.pelvitix.server.db.sql.PCEColumnMap" ), 125 );
            jpGetLong = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "get", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:long:", "descr:primKey:", "",
                    "com.pelvitix.server.db.sql.PCEColumnMap" ), 130 );
            jpGetObject = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "getObject", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:java.lang.Object:", "descr:primKey:", "",
                    "java.lang.Object" ), 135 );
            jpGetKey = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "getKey", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:java.lang.String:java.lang.Object:",
                    "descr:colName:altKey:", "", "java.lang.Object" ), 167 );
            jpAdd = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "add", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:java.lang.Object:java.lang.Object:",
                    "descr:primKey:value:", "", "void" ), 196 );
            jpAddLong = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "add", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "com.pelvitix.server.db.sql.PCETableDescriptor:long:com.pelvitix.server.db.sql.PCEColumnMap:",
                    "descr:primKey:columns:", "", "void" ), 221 );
            jpRemove = factory.makeSJP( "method-execution",
                factory.makeMethodSig( "1", "remove", "com.pelvitix.server.db.cache.PCEValueObjectCache",
                    "java.lang.String:java.lang.Object:", "tabName:primKey:", "", "void" ), 233 );

            // The aspect instance is created before theCache is built, because the private
            // constructor calls localAspectOf and would otherwise dereference null.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance =
                PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance( "com.pelvitix.server.db.cache.PCEValueObjectCache" );
            // Reports the start of class initialisation to the trace aspect; all later advice
            // calls in this class go through the same instance.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e( jpStaticInit );

            // A shared column map for a table descriptor named UNDEFINED, created once when the
            // class loads.
            EMPTY_OBJECT = new PCEColumnMap( new PCETableDescriptor( "UNDEFINED" ) );
            // Every traced method reads the trace producer from context, so it is assigned before
            // the instance exists and before any method can run.
            context = PCEContextFactory.getContextForClass( PCEValueObjectCache.class );

            // Eager creation inside class initialisation: the JVM completes the static block
            // before any thread can call getInstance, so no extra locking is needed to publish the
            // instance.
            theCache = new PCEValueObjectCache();
        }
        catch ( Throwable undeclared )
        {
            // rethrow throws the original Throwable itself; its declared RuntimeException return
            // type only lets this throw statement compile, and the JVM then wraps the failure in
            // ExceptionInInitializerError.
            throw rethrow( undeclared );
        }
    }

    /**
     * Returns the instance built during class initialisation; it is never created lazily, so
     * repeated calls return the same object.
     */
    public static PCEValueObjectCache getInstance()
    {
        // No trace advice wraps this accessor.
        return theCache;
    }

    /**
     * Private so that the static block is the only place an instance is made; the constructor
     * advice runs before any field is set.
     */
    private PCEValueObjectCache()
    {
        ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
            .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d( PCEValueObjectCache.jpConstructor );

        // One lock shared by all instance methods; the read side lets many getObject calls proceed
        // at once while still excluding writers.
        lock = new ReentrantReadWriteLock();
        // ConcurrentHashMap with initial capacity MAX_CACHE_SIZE, load factor 0.75 and concurrency
        // level 50; each single map call is thread-safe on its own, and the lock keeps updates
        // that span maps consistent.
        pKeyObjectMap = new ConcurrentHashMap<ValueObjectID, Object>( MAX_CACHE_SIZE, 0.75F, 50 );
        aKeypKeyMap = new ConcurrentHashMap<ValueObjectID, Object>( MAX_CACHE_SIZE, 0.75F, 50 );
        pKeyaKeyMap = new ConcurrentHashMap<ValueObjectID, List<ValueObjectID>>( MAX_CACHE_SIZE, 0.75F, 50 );
        // Maps each ID to the one instance equal to it, so equal keys created in different calls
        // share a single stored object; default capacity is enough here.
        primaryKeyMap = new ConcurrentHashMap<ValueObjectID, ValueObjectID>();
    }

    /**
     * <pre><b>Description:</b>
     *   adds an alt key to the primary key of colName
     * </pre>
     *
     * @param descr descriptor of table/view in which to look for a primary key
     * @param colName holding the alternate key
     * @param altKey the alternate key to add
     * @param primKey the primary key to the value in the given colName
     */
    public void addKey( PCETableDescriptor descr, String colName, Object altKey, Object primKey )
    {
        // The join point carries all four arguments for the before advice; it is built outside the
        // try, so a failure here bypasses the afterThrowing advice.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpAddKey, this, this, new Object[] { descr, colName, altKey, primKey } );

        try
        {
            // Before advice reports method entry with the join point; the same
            // before/afterReturning/afterThrowing sequence wraps every traced method in this
            // class.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpAddKey,
                    joinPoint );

            // A descriptor that is not cached makes the call a no-op apart from the trace advice;
            // nothing is registered for such tables.
            if ( descr.isCached() )
            {
                // Example: table DEPARTMENT, colName DLOGDESC and altKey "Sales" give the ID
                // DEPARTMENT.DLOGDESC:Sales.
                ValueObjectID aKey = new ValueObjectID( descr.getTabName(), colName, altKey );

                if ( isTraceMethodEntryActivatedAdvice1( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodEntry( "addKey", aKey, primKey );
                }

                // The write lock is needed because up to three maps change together and
                // getPrimaryKey may register a new canonical ID.
                this.lock.writeLock().lock();
                try
                {
                    // Interns the primary ID even if no value has been added for it yet, so the
                    // alternate-key list attaches to the same instance that add will use later.
                    ValueObjectID pKey = this.getPrimaryKey( new ValueObjectID( descr.getTabName(), primKey ) );

                    // don't change anything if the alt key is already in the map
                    if ( !this.aKeypKeyMap.containsKey( aKey ) )
                    {
                        // Stores the raw primKey, so for primKey 7L getKey later returns Long 7,
                        // which can go straight into get; the first mapping wins, and repointing
                        // an alternate key needs the primary entry removed first.
                        this.aKeypKeyMap.put( aKey, primKey );

                        // remember the alternate keys of the primary key so that they
                        // can be purged together with the object later
                        List<ValueObjectID> keys = this.pKeyaKeyMap.get( pKey );
                        // Lists are plain LinkedLists and are only changed while the write lock is
                        // held.
                        if ( keys == null )
                        {
                            // first alternate key for this primary key
                            keys = new LinkedList<ValueObjectID>();
                            // The list is registered before the element is added, which is fine
                            // because the map holds the same list reference.
                            this.pKeyaKeyMap.put( pKey, keys );
                        }

                        // The containsKey check above means an alternate ID is appended at most
                        // once, so each alternate ID sits in at most one primary key's list.
                        keys.add( aKey );
                    }
                }
                finally
                {
                    // Releasing in finally keeps an exception inside the block from leaving
                    // readers and writers blocked forever.
                    this.lock.writeLock().unlock();
                }

                if ( isTraceMethodExitActivatedAdvice3( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodExit( "addKey", "" );
                }
            }

            // For void methods the afterReturning advice receives only the static part, with no
            // result.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpAddKey );
        }
        catch ( Throwable e )
        {
            // Reports the exception to the trace aspect and then throws the same object on
            // unchanged, so callers see exactly what failed.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpAddKey );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   based on the primKey of a table (better use the typed counter part)
     * </pre>
     *
     * @param descr descriptor of a table
     * @param primKey the primary key
     * @return the value object associated with primKey
     */
    public PCEColumnMap get( PCETableDescriptor descr, Object primKey )
    {
        // With two arguments, the makeJP overload takes them directly instead of in an array.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpGet, this, this, descr, primKey );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpGet,
                    joinPoint );

            // The cast fails with ClassCastException if the stored value was added through
            // add(Object, Object) with something other than a PCEColumnMap; a null result from a
            // miss passes through the cast unchanged.
            PCEColumnMap result = (PCEColumnMap) this.getObject( descr, primKey );
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                    PCEValueObjectCache.jpGet );
            return result;
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpGet );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   based on the primKey of a table
     * </pre>
     *
     * @param descr descriptor of a table
     * @param primKey the primary key
     * @return the PCEColumnMap associated with primKey
     */
    public PCEColumnMap get( PCETableDescriptor descr, long primKey )
    {
        // The primitive key is boxed only so the trace aspect receives it as an argument object.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpGetLong, this, this, descr, Conversions.longObject( primKey ) );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpGetLong,
                    joinPoint );

            // Routes through get(Object) and getObject; because the key is boxed as a Long, only
            // entries whose key was also a Long match, so an entry added with Integer 7 is not
            // found by get(descr, 7L).
            PCEColumnMap result = this.get( descr, Long.valueOf( primKey ) );
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                    PCEValueObjectCache.jpGetLong );
            return result;
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpGetLong );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   based on the primKey of a table (better use the typed counter part)
     * </pre>
     *
     * @param descr descriptor of a table
     * @param primKey the primary key
     * @return the value object associated with primKey
     */
    public Object getObject( PCETableDescriptor descr, Object primKey )
    {
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpGetObject, this, this, descr, primKey );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpGetObject,
                    joinPoint );

            // Stays null for non-cached descriptors, so they look the same to the caller as a
            // cache miss.
            Object result = null;

            if ( descr.isCached() )
            {
                // A primary ID uses the fixed column name _primkey_, e.g. DEPARTMENT._primkey_:7.
                ValueObjectID pKey = new ValueObjectID( descr.getTabName(), primKey );

                if ( isTraceMethodEntryActivatedAdvice5( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodEntry( "getObject", pKey );
                }

                // Under the read lock the lookup cannot interleave with add, addKey, clear or the
                // private remove, while other readers are still admitted.
                this.lock.readLock().lock();
                try
                {
                    // Only looks up the interned instance without registering it, so a lookup of
                    // an unknown key leaves nothing behind in primaryKeyMap.
                    ValueObjectID known = this.primaryKeyMap.get( pKey );
                    if ( known != null )
                    {
                        pKey = known;
                    }
                    // Returns null on a miss; the lookup succeeds with any ID equal to the stored
                    // one, since ValueObjectID compares by value.
                    result = this.pKeyObjectMap.get( pKey );
                }
                finally
                {
                    this.lock.readLock().unlock();
                }

                // The raw trace prints the outcome with the ID text, e.g. "cache hit:
                // DEPARTMENT._primkey_:7".
                if ( context.getTrace().isTraceRawActivated( 16 ) )
                {
                    String info = (result != null ? "cache hit: " : "cache miss: " );
                    context.getTrace().traceRaw( 16, "PCEValueObjectCache.getObject", info + pKey );
                }

                if ( isTraceMethodExitActivatedAdvice7( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodExit( "getObject", "", result );
                }
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                    PCEValueObjectCache.jpGetObject );
            // Returns the cached object, or null both on a miss and for a non-cached table.
            return result;
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpGetObject );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   uses the alternate key to lookup a primary key in table descr in column colName
     * </pre>
     *
     * @param descr descriptor of a table to look for a primary key
     * @param colName the column which holds the alternate key
     * @param altKey the alternate key pointing to the primary key
     * @return the primary key of the object with alternate key altKey
     */
    public Object getKey( PCETableDescriptor descr, String colName, Object altKey )
    {
        // Three arguments are passed as an Object array, the makeJP form used for more than two.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpGetKey, this, this, new Object[] { descr, colName, altKey } );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpGetKey,
                    joinPoint );

            Object result = null;

            // Non-cached descriptors give null without touching the maps.
            if ( descr.isCached() )
            {
                // Must be built with the same table, column and value as in addKey for the lookup
                // to match, since equality covers all three fields.
                ValueObjectID aKey = new ValueObjectID( descr.getTabName(), colName, altKey );

                if ( isTraceMethodEntryActivatedAdvice9( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodEntry( "getKey", aKey );
                }

                // A single ConcurrentHashMap read; no lock is taken, so it relies on the map's own
                // thread safety.
                result = this.aKeypKeyMap.get( aKey );

                if ( context.getTrace().isTraceRawActivated( 16 ) )
                {
                    String info = (result != null ? "cache hit: " : "cache miss: " );
                    // Raw trace text looks like "cache miss: DEPARTMENT.DLOGDESC:Sales".
                    context.getTrace().traceRaw( 16, "PCEValueObjectCache.getKey", info + aKey );
                }

                if ( isTraceMethodExitActivatedAdvice11( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodExit( "getKey", "", result );
                }
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                    PCEValueObjectCache.jpGetKey );
            // Returns the raw primary key stored by addKey, e.g. Long 7, or null when the
            // alternate key is unknown or the table is not cached.
            return result;
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpGetKey );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   add an object to table descriptor's table
     * </pre>
     *
     * @param descr descriptor of the table to add primKey/value to
     * @param primKey the primary key identifying value
     * @param value the object
     */
    public void add( PCETableDescriptor descr, Object primKey, Object value )
    {
        // The value itself is part of the join point, so the trace aspect can report what was
        // offered for caching.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpAdd, this, this, new Object[] { descr, primKey, value } );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpAdd,
                    joinPoint );

            // For non-cached descriptors nothing is stored and a later get returns null.
            if ( descr.isCached() )
            {
                ValueObjectID pKey = new ValueObjectID( descr.getTabName(), primKey );

                if ( isTraceMethodEntryActivatedAdvice13( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodEntry( "add", pKey );
                }

                // Taken before interning so that the containsKey check and the put cannot
                // interleave with another writer.
                this.lock.writeLock().lock();
                try
                {
                    // Swaps in the canonical instance; the first ID registered for an equal key is
                    // kept and later equal IDs are discarded.
                    pKey = this.getPrimaryKey( pKey );

                    // don't change anything if there is already an object
                    if ( !this.pKeyObjectMap.containsKey( pKey ) )
                    {
                        // First value wins: add(d, 7L, A) followed by add(d, 7L, B) leaves A
                        // cached, and remove must run first to replace it; a null value makes
                        // ConcurrentHashMap throw NullPointerException after the ID has already
                        // been interned.
                        this.pKeyObjectMap.put( pKey, value );
                    }
                }
                finally
                {
                    this.lock.writeLock().unlock();
                }

                if ( isTraceMethodExitActivatedAdvice15( this, context.getTrace(),
                    ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
                {
                    context.getTrace().traceMethodExit( "add", "" );
                }
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpAdd );
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpAdd );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   long version of this function
     * </pre>
     *
     * @param descr descriptor where to add the columns
     * @param primKey primary key of the columns
     * @param columns the columns
     */
    public void add( PCETableDescriptor descr, long primKey, PCEColumnMap columns )
    {
        // Boxed with Conversions only for the trace arguments; the real call below boxes
        // separately.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpAddLong, this, this,
            new Object[] { descr, Conversions.longObject( primKey ), columns } );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpAddLong,
                    joinPoint );

            // Boxes the key as a Long, so entries added here are found by get(descr, long) and by
            // get(descr, Long).
            add( descr, Long.valueOf( primKey ), columns );
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpAddLong );
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpAddLong );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   removes a mapping based on table name and primary key
     * </pre>
     *
     * @param tabName of the table where removal is to be performed
     * @param primKey primary key of the object(s) to remove
     */
    public void remove( String tabName, Object primKey )
    {
        // The table name is passed as a String here, unlike the descriptor the other public
        // methods take.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpRemove, this, this, tabName, primKey );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpRemove,
                    joinPoint );

            // No isCached check is made here, so the ID is built for any table name.
            ValueObjectID pKey = new ValueObjectID( tabName, primKey );

            if ( isTraceMethodEntryActivatedAdvice17( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodEntry( "remove", pKey );
            }

            // The check and the removal run inside this object's monitor; the private remove
            // additionally takes the write lock for the map changes.
            synchronized ( this )
            {
                // Only acts when a value object exists; if addKey was called but add never was,
                // the alternate keys and the interned ID stay in place.
                if ( this.pKeyObjectMap.get( pKey ) != null )
                {
                    // getPrimaryKey yields the canonical instance, which add registered when it
                    // stored the value, and the private remove then purges it together with its
                    // alternate keys.
                    this.remove( this.getPrimaryKey( pKey ) );
                }
            }

            if ( isTraceMethodExitActivatedAdvice19( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodExit( "remove", "" );
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpRemove );
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpRemove );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   removes all keys and value objects from the cache
     * </pre>
     */
    public void clear()
    {
        // No argument-carrying join point is built for this no-argument method, so the before
        // advice gets only the static part.
        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224( PCEValueObjectCache.jpClear );

            if ( isTraceMethodEntryActivatedAdvice21( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodEntry( "clear", "" );
            }

            // All four maps are cleared under one write lock, so a getObject call sees either the
            // full cache or an empty one, never a partial state.
            this.lock.writeLock().lock();
            try
            {
                // After this, previously interned IDs held elsewhere are no longer canonical; the
                // next add or addKey registers fresh instances.
                this.primaryKeyMap.clear();
                this.pKeyaKeyMap.clear();
                this.aKeypKeyMap.clear();
                this.pKeyObjectMap.clear();
            }
            finally
            {
                this.lock.writeLock().unlock();
            }

            if ( isTraceMethodExitActivatedAdvice23( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodExit( "clear", "" );
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpClear );
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpClear );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *   returns the unique instance of the given key, registering it if it is not known yet
     * </pre>
     *
     * @param pKey a primary key
     * @return the unique instance of the primary key
     */
    private ValueObjectID getPrimaryKey( ValueObjectID pKey )
    {
        // addKey and add call this while holding the write lock.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpGetPrimaryKey, this, this, pKey );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpGetPrimaryKey,
                    joinPoint );

            // Finds an equal ID by value; e.g. a new DEPARTMENT._primkey_:7 matches the instance
            // registered by an earlier add.
            ValueObjectID primKey = this.primaryKeyMap.get( pKey );

            // On first sight the given instance becomes the canonical one for that key: two
            // separate new ValueObjectID("DEPARTMENT", 7L) objects map to whichever was registered
            // first.
            if ( primKey == null )
            {
                primKey = pKey;
                this.primaryKeyMap.put( pKey, pKey );
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( primKey,
                    PCEValueObjectCache.jpGetPrimaryKey );
            // Returns the stored instance when one exists, otherwise the argument, now registered.
            return primKey;
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpGetPrimaryKey );
            throw e;
        }
    }

    /**
     * <pre><b>Description:</b>
     *  removes a value object and its alternate keys from the cache
     * </pre>
     *
     * @param pKey the primary key of the objects to be removed
     */
    private void remove( ValueObjectID pKey )
    {
        // Callers pass the canonical ID, although removal also works with any equal ID because all
        // maps compare by value.
        JoinPoint joinPoint = Factory.makeJP( PCEValueObjectCache.jpRemovePrivate, this, this, pKey );

        try
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( PCEValueObjectCache.jpRemovePrivate,
                    joinPoint );

            if ( isTraceMethodEntryActivatedAdvice25( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodEntry( "remove (private)", pKey );
            }

            // ReentrantReadWriteLock lets a thread that already holds the write lock take it
            // again, so this is also safe to call from a caller that holds it.
            this.lock.writeLock().lock();
            try
            {
                // The list of alternate IDs is read before its own entry is removed further down.
                List<ValueObjectID> keys = this.pKeyaKeyMap.get( pKey );
                // it might be possible that there is no alt key map - unlikely but possible
                if ( keys != null )
                {
                    // remove all alternate keys of that primary key
                    for ( ValueObjectID aKey : keys )
                    {
                        // Each alternate ID stops resolving in getKey, so no alternate key is left
                        // pointing at a primary key without a value.
                        this.aKeypKeyMap.remove( aKey );
                    }
                }

                // Dropping the interned ID means a later add registers a new canonical instance.
                this.primaryKeyMap.remove( pKey );
                this.pKeyaKeyMap.remove( pKey );
                this.pKeyObjectMap.remove( pKey );
            }
            finally
            {
                this.lock.writeLock().unlock();
            }

            if ( isTraceMethodExitActivatedAdvice27( this, context.getTrace(),
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf(), null ) )
            {
                context.getTrace().traceMethodExit( "remove (private)", "" );
            }

            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( PCEValueObjectCache.jpRemovePrivate );
        }
        catch ( Throwable e )
        {
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                    PCEValueObjectCache.jpRemovePrivate );
            throw e;
        }
    }

    /**
     * Returns the static aspect instance; it is null until the static block has assigned it.
     */
    public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
    {
        return ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
    }

    /**
     * Asks the trace producer whether method-entry tracing is switched on; the cache argument is
     * not read.
     */
    private static final boolean isTraceMethodEntryActivated0(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice1(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    /**
     * Asks the trace producer whether method-exit tracing is switched on.
     */
    private static final boolean isTraceMethodExitActivated2(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice3(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated4(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice5(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated6(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice7(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated8(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice9(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated10(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice11(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated12(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice13(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated14(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice15(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated16(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice17(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated18(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice19(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated20(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice21(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated22(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice23(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodEntryActivated24(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodEntryActivated();
    }

    private static final boolean isTraceMethodEntryActivatedAdvice25(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    private static final boolean isTraceMethodExitActivated26(
            PCEValueObjectCache cache, IPCETraceProducer producer) {
        return producer.isTraceMethodExitActivated();
    }

    private static final boolean isTraceMethodExitActivatedAdvice27(
            PCEValueObjectCache cache, IPCETraceProducer producer,
            PCEAbstractMethodEntryExitTraceAspect aspectInstance, AroundClosure aroundClosure) {
        return false;
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        // The unchecked cast to T is erased, so ex is thrown as it is, checked exceptions
        // included, without a throws clause; the RuntimeException return type exists only so
        // callers can write throw rethrow(x).
        throw (T) ex;
    }

    /**
     * PCEValueObjectCache$LRUList -
     *
     * <pre><b>Description:</b>
     *   doubly linked list of list elements
     * </pre>
     */
    public static class LRUList
    {
        /**
         * first and last are null together exactly when the list is empty; size is raised by
         * prepend and append and lowered by remove.
         */
        private ListElement first = null;
        private ListElement last = null;
        private int size = 0;

        /**
         * This nested class keeps its own trace aspect instance, separate from the outer class's,
         * and creates it in its own static block.
         */
        private static transient PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;

        /**
         * Join point descriptions for the list operations, filled in by the static block below.
         */
        private static final JoinPoint.StaticPart jpConstructor;
        private static final JoinPoint.StaticPart jpPrepend;
        private static final JoinPoint.StaticPart jpAppend;
        private static final JoinPoint.StaticPart jpRemove;
        private static final JoinPoint.StaticPart jpClear;
        private static final JoinPoint.StaticPart jpSize;
        private static final JoinPoint.StaticPart jpStaticInit;

        static
        {
            try
            {
                // The nested class is named with its binary name including $, which is the form
                // Class.forName needs.
                Factory factory = new Factory( "PCEValueObjectCache.java",
                    Class.forName( "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList" ) );
                jpConstructor = factory.makeSJP( "constructor-execution",
                    factory.makeConstructorSig( "1", "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList",
                        "", "", "" ), 384 );
                jpPrepend = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "prepend",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement:", "el:", "",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement" ), 390 );
                jpAppend = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "append",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement:", "el:", "",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement" ), 408 );
                jpRemove = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "remove",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement:", "el:", "", "void" ), 426 );
                jpClear = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "clear",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList", "", "", "", "void" ), 457 );
                jpSize = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "size",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList", "", "", "", "int" ), 463 );
                jpStaticInit = factory.makeSJP( "staticinitialization",
                    factory.makeInitializerSig( "8", "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList" ), 0 );

                // Created before the advice call that follows, which dereferences it through
                // localAspectOf.
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance =
                    PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance( "com.pelvitix.server.db.cache.PCEValueObjectCache$LRUList" );
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e( jpStaticInit );
            }
            catch ( Throwable undeclared )
            {
                throw rethrow( undeclared );
            }
        }

        /**
         * Constructor LRUList.
         */
        public LRUList()
        {
            super();
            // The constructor advice runs after the Object constructor and before the fields are
            // set.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d( jpConstructor );
            this.first = null;
            this.last = null;
            this.size = 0;
        }

        /**
         * Returns el after linking it at the head, or null when el is null and the list is
         * unchanged; el is expected to be detached, since its prev link is left as it is.
         */
        public ListElement prepend( ListElement el )
        {
            JoinPoint joinPoint = Factory.makeJP( jpPrepend, this, this, el );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpPrepend,
                        joinPoint );

                ListElement result = null;

                if ( el != null )
                {
                    // Links forward before first is replaced: for a list A, el.next becomes A and
                    // A.prev becomes el.
                    el.setNext( this.first );

                    // In an empty list the new element is also the tail, so prepending X to an
                    // empty list gives first = last = X and size 1.
                    if ( this.first != null )
                    {
                        this.first.setPrev( el );
                    }
                    else
                    {
                        this.last = el;
                    }

                    this.first = el;
                    // size counts links made, so the same element prepended twice would be counted
                    // twice.
                    this.size++;

                    result = el;
                }

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                        jpPrepend );
                return result;
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpPrepend );
                throw e;
            }
        }

        /**
         * Mirror of prepend at the tail; el is expected to be detached, since its next link is
         * left as it is.
         */
        public ListElement append( ListElement el )
        {
            JoinPoint joinPoint = Factory.makeJP( jpAppend, this, this, el );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpAppend,
                        joinPoint );

                ListElement result = null;

                if ( el != null )
                {
                    // For a list A, appending B sets B.prev to A, then A.next to B, then last to
                    // B.
                    el.setPrev( this.last );

                    if ( this.last != null )
                    {
                        this.last.setNext( el );
                    }
                    else
                    {
                        // An empty list gets el as both head and tail.
                        this.first = el;
                    }

                    this.last = el;
                    this.size++;

                    result = el;
                }

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( result,
                        jpAppend );
                return result;
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpAppend );
                throw e;
            }
        }

        /**
         * el must be an element of this list; a null el is ignored. Example: removing B from
         * A<->B<->C sets A.next to C and C.prev to A, detaches B and leaves size 2.
         */
        public void remove( ListElement el )
        {
            JoinPoint joinPoint = Factory.makeJP( jpRemove, this, this, el );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpRemove,
                        joinPoint );

                if ( el != null )
                {
                    // A head element has no predecessor, so first moves on to its successor
                    // instead.
                    if ( el == this.first )
                    {
                        this.first = el.getNext();
                    }
                    else
                    {
                        // For a non-head element getPrev must be non-null, which holds only when
                        // el is linked into this list.
                        el.getPrev().setNext( el.getNext() );
                    }

                    // Removing the only element sets both first and last to null, returning the
                    // list to its empty state.
                    if ( el == this.last )
                    {
                        this.last = el.getPrev();
                    }
                    else
                    {
                        el.getNext().setPrev( el.getPrev() );
                    }

                    // Detaching clears both links so el can be prepended or appended again without
                    // dragging stale neighbours along.
                    el.setPrev( null );
                    el.setNext( null );

                    this.size--;
                }

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( jpRemove );
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpRemove );
                throw e;
            }
        }

        /**
         * Plain accessors carry no trace advice.
         */
        public ListElement getFirst()
        {
            return this.first;
        }

        public ListElement getLast()
        {
            return this.last;
        }

        /**
         * Empties the list by removing the head until none is left, which unlinks every element
         * one by one and leaves size at 0.
         */
        public void clear()
        {
            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224( jpClear );

                // getFirst is re-read on each pass because remove moves first to the next element.
                while ( getFirst() != null )
                {
                    this.remove( getFirst() );
                }

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( jpClear );
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpClear );
                throw e;
            }
        }

        /**
         * Returns the counter kept by prepend, append and remove; it does not walk the list.
         */
        public int size()
        {
            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224( jpSize );

                int result = this.size;
                // The int result is boxed only for the afterReturning advice.
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( Conversions.intObject( result ),
                        jpSize );
                return result;
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpSize );
                throw e;
            }
        }

        /**
         * Returns this nested class's own aspect instance, set in its static block.
         */
        public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
        {
            return ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
        }
    }

    /**
     * ListElement -
     *
     * <pre><b>Description:</b>
     *   element of a doubly linked list
     * </pre>
     */
    public static class ListElement
    {
        /**
         * Only LRUList keeps the two links consistent; the setters change one side each.
         */
        private ListElement prev = null;
        private ListElement next = null;

        /**
         * Separate trace aspect instance for ListElement, created in its own static block.
         */
        private static transient PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;

        private static final JoinPoint.StaticPart jpConstructor;
        private static final JoinPoint.StaticPart jpSetPrev;
        private static final JoinPoint.StaticPart jpSetNext;
        private static final JoinPoint.StaticPart jpStaticInit;

        static
        {
            try
            {
                // Loads the nested class by its binary name; any failure there is passed on
                // through rethrow.
                Factory factory = new Factory( "PCEValueObjectCache.java",
                    Class.forName( "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement" ) );
                jpConstructor = factory.makeSJP( "constructor-execution",
                    factory.makeConstructorSig( "1",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement", "", "", "" ), 358 );
                jpSetPrev = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "setPrev",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement:", "prev:", "", "void" ), 361 );
                jpSetNext = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "setNext",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement:", "next:", "", "void" ), 371 );
                jpStaticInit = factory.makeSJP( "staticinitialization",
                    factory.makeInitializerSig( "8",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement" ), 0 );

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance =
                    PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance( "com.pelvitix.server.db.cache.PCEValueObjectCache$ListElement" );
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e( jpStaticInit );
            }
            catch ( Throwable undeclared )
            {
                throw rethrow( undeclared );
            }
        }

        /**
         * Constructor ListElement.
         */
        public ListElement()
        {
            super();
            // Constructor advice runs before the links are set to null.
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d( jpConstructor );
            this.prev = null;
            this.next = null;
        }

        /**
         * Sets only this element's back link; the neighbour's forward link must be set separately,
         * as LRUList does.
         */
        public void setPrev( ListElement prev )
        {
            JoinPoint joinPoint = Factory.makeJP( jpSetPrev, this, this, prev );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpSetPrev,
                        joinPoint );
                this.prev = prev;
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( jpSetPrev );
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpSetPrev );
                throw e;
            }
        }

        public ListElement getPrev()
        {
            return this.prev;
        }

        /**
         * Sets only this element's forward link, without touching the neighbour.
         */
        public void setNext( ListElement next )
        {
            JoinPoint joinPoint = Factory.makeJP( jpSetNext, this, this, next );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpSetNext,
                        joinPoint );
                this.next = next;
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e( jpSetNext );
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpSetNext );
                throw e;
            }
        }

        public ListElement getNext()
        {
            return this.next;
        }

        public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
        {
            return ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
        }
    }

    /**
     * PCEValueObjectCache$ValueObjectID -
     *
     * <pre><b>Description:</b>
     *   identifies a value by table name, column name and the key value of that column
     * </pre>
     */
    public static class ValueObjectID extends ListElement
    {
        /**
         * Table, column and key together define identity; the prev and next links inherited from
         * ListElement play no part in equals or hashCode.
         */
        private String tabname = null;
        private String colname = null;
        private Object key = null;

        /**
         * ValueObjectID has its own trace aspect instance, separate from that of ListElement.
         */
        private static transient PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;

        private static final JoinPoint.StaticPart jpConstructor;
        private static final JoinPoint.StaticPart jpConstructorColumn;
        private static final JoinPoint.StaticPart jpHashCode;
        private static final JoinPoint.StaticPart jpEquals;
        private static final JoinPoint.StaticPart jpStaticInit;

        static
        {
            try
            {
                // Loads this nested class by its binary name, as for the other nested classes.
                Factory factory = new Factory( "PCEValueObjectCache.java",
                    Class.forName( "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID" ) );
                jpConstructor = factory.makeSJP( "constructor-execution",
                    factory.makeConstructorSig( "1",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID",
                        "java.lang.String:java.lang.Object:", "tabname:key:", "" ), 314 );
                jpConstructorColumn = factory.makeSJP( "constructor-execution",
                    factory.makeConstructorSig( "1",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID",
                        "java.lang.String:java.lang.String:java.lang.Object:", "tabname:colname:key:", "" ), 321 );
                jpHashCode = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "hashCode",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID", "", "", "", "int" ), 328 );
                jpEquals = factory.makeSJP( "method-execution",
                    factory.makeMethodSig( "1", "equals",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID", "java.lang.Object:",
                        "obj:", "", "boolean" ), 335 );
                jpStaticInit = factory.makeSJP( "staticinitialization",
                    factory.makeInitializerSig( "8",
                        "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID" ), 0 );

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance =
                    PCECommonMethodEntryExitTraceAspect.ajc$createAspectInstance( "com.pelvitix.server.db.cache.PCEValueObjectCache$ValueObjectID" );
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e( jpStaticInit );
            }
            catch ( Throwable undeclared )
            {
                throw rethrow( undeclared );
            }
        }

        /**
         * Constructor ValueObjectID for a primary key.
         *
         * @param tabname ...
         * @param key ...
         */
        public ValueObjectID( String tabname, Object key )
        {
            // super() runs the ListElement constructor first, and the JVM initialises ListElement
            // before this subclass, so its aspect instance already exists at that point.
            super();
            // Java requires the super call first, so the join point can only be built afterwards.
            JoinPoint joinPoint = Factory.makeJP( jpConstructor, this, this, tabname, key );
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269( jpConstructor,
                    joinPoint );
            this.tabname = tabname;
            // _primkey_ marks primary IDs; an alternate ID built with the column name _primkey_
            // would be equal to the primary ID of the same table and key.
            this.colname = "_primkey_";
            this.key = key;
        }

        /**
         * Constructor ValueObjectID.
         *
         * @param tabname ...
         * @param colname ...
         * @param key ...
         */
        public ValueObjectID( String tabname, String colname, Object key )
        {
            super();
            // Three arguments go into an Object array for makeJP.
            JoinPoint joinPoint = Factory.makeJP( jpConstructorColumn, this, this, new Object[] { tabname, colname, key } );
            ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269( jpConstructorColumn,
                    joinPoint );
            // No argument is checked, so null table, column or key are accepted; hashCode and
            // equals handle null fields.
            this.tabname = tabname;
            this.colname = colname;
            this.key = key;
        }

        /**
         * Method hashCode.
         * @return int
         */
        @Override
        public int hashCode()
        {
            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224( jpHashCode );

                // Sums the field hashes, treating null as 0; equal IDs give equal sums, and IDs
                // with table and column swapped, ("A","B",k) and ("B","A",k), also collide, though
                // equals tells them apart.
                int result = (this.tabname == null ? 0 : this.tabname.hashCode() ) +
                             (this.colname == null ? 0 : this.colname.hashCode() ) +
                             (this.key == null ? 0 : this.key.hashCode() );

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( Conversions.intObject( result ),
                        jpHashCode );
                return result;
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpHashCode );
                throw e;
            }
        }

        /**
         * Method equals.
         * @param obj ...
         * @return boolean
         */
        @Override
        public boolean equals( Object obj )
        {
            JoinPoint joinPoint = Factory.makeJP( jpEquals, this, this, obj );

            try
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676( jpEquals,
                        joinPoint );

                boolean result = false;

                // The identity check avoids comparing fields when the same instance is passed,
                // which is common once IDs are interned.
                if ( this == obj )
                {
                    result = true;
                }
                else if ( obj instanceof ValueObjectID )
                {
                    // Any ValueObjectID qualifies, so IDs built with different constructors
                    // compare equal when all three fields match.
                    ValueObjectID id = (ValueObjectID) obj;
                    // Compares key, then column, then table, using equals on the other ID's fields
                    // and null matching only null; Long 7 and Integer 7 differ here because
                    // Long.equals needs a Long.
                    result = ( id.key == null ? this.key == null : id.key.equals( this.key ) ) &&
                             ( id.colname == null ? this.colname == null : id.colname.equals( this.colname ) ) &&
                             ( id.tabname == null ? this.tabname == null : id.tabname.equals( this.tabname ) );
                }

                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9( Conversions.booleanObject( result ),
                        jpEquals );
                return result;
            }
            catch ( Throwable e )
            {
                ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
                    .ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea( e,
                        jpEquals );
                throw e;
            }
        }

        /**
         * Method toString.
         * @return String
         */
        @Override
        public String toString()
        {
            // Produces table.column:key, e.g. DEPARTMENT._primkey_:7, with null fields printed as
            // "null"; the cache's raw trace messages use this text.
            return new StringBuilder().append( this.tabname ).append( "." ).
                append( this.colname ).append( ":" ).append( this.key ).toString();
        }

        /**
         * Returns ValueObjectID's own aspect instance, used by both constructors, hashCode and
         * equals.
         */
        public static PCECommonMethodEntryExitTraceAspect ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$localAspectOf()
        {
            return ajc$com_pelvitix_common_tservices_tracelog_aspects_PCECommonMethodEntryExitTraceAspect$ptwAspectInstance;
        }
    }
}
