/*
 * Checks the shared value-object cache: rows are stored by table and primary key, alternate keys
 * map a column value back to the primary key, and tables not marked cached store nothing.
 */
package com.pelvitix.server.db.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.Types;

import org.junit.jupiter.api.Test;

import com.pelvitix.server.db.sql.PCEColumnMap;
import com.pelvitix.server.db.sql.PCETableDescriptor;

/** The value-object cache by primary and alternate key. */
class PCEValueObjectCacheTest {

    /**
     * Builds a two-column descriptor, computes its statements and then sets whether its rows may
     * be cached.
     */
    static PCETableDescriptor descriptor(String table, boolean cached) {
        PCETableDescriptor descr = new PCETableDescriptor(table);
        descr.addColumn("ID", Types.VARCHAR, true);
        descr.addColumn("NAME", Types.VARCHAR);
        descr.computeStatements();
        descr.isCached(cached);
        return descr;
    }

    @Test
    void cachesByPrimaryAndAlternateKeyOnlyForCachedTables() {
        PCEValueObjectCache cache = PCEValueObjectCache.getInstance();
        PCETableDescriptor cached = descriptor("CACHED", true);
        PCEColumnMap row = new PCEColumnMap(cached);
        cache.add(cached, "K1", row);
        cache.addKey(cached, "NAME", "first", "K1");
        assertSame(row, cache.get(cached, "K1"));
        assertEquals("K1", cache.getKey(cached, "NAME", "first"));
        assertNull(cache.get(cached, "K2"));

        // Removal goes by table name rather than by descriptor.
        cache.remove("CACHED", "K1");
        assertNull(cache.get(cached, "K1"));

        PCETableDescriptor uncached = descriptor("UNCACHED", false);
        cache.add(uncached, "K1", new PCEColumnMap(uncached));
        // The descriptor is not marked cached, so the row added just before is not stored.
        assertNull(cache.get(uncached, "K1"));

        cache.add(cached, "K3", row);
        // clear drops the entry added just before it.
        cache.clear();
        assertNull(cache.get(cached, "K3"));
    }
}
