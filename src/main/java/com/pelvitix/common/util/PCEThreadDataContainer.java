package com.pelvitix.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Diese Klasse bietet die Möglichkeit beliebige Daten innerhalb eines Threads
 * zur Verfügung zu stellen. Die Daten werden unter Angabe des aktiven
 * Thread-Namens verwaltet, das heiss dass diese Daten von auserhalb des Threads
 * nicht verfügbar sind.
 */
public class PCEThreadDataContainer {
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEThreadDataContainer.java $, $Revision: 1.2 $, $Date: 2006/12/04 14:33:02CET $";

    /**
     * One map serves all threads. Entries are kept apart only by prefixing the key with the thread
     * name, so threads with the same name share entries. Entries stay until remove is called.
     */
    public static Map data = Collections.synchronizedMap(new HashMap());

    /**
     * Abspeichern eine <code>Objekt</code> im aktuellen Thread.
     */
    public static void put(String key, Object val) {
        data.put(Thread.currentThread().getName() + key, val);
    }

    /**
     * Lesen eines <code>Objekt</code> im aktuellen Thread.
     */
    public static Object get(String key) {
        return data.get(Thread.currentThread().getName() + key);
    }

    /**
     * Abspeichern eine <code>long</code> im aktuellen Thread.
     */
    public static void put(String key, long l) {
        data.put(Thread.currentThread().getName() + key, new Long(l));
    }

    /**
     * Lesen eine <code>long</code> im aktuellen Thread.
     * 
     * @return der Wert oder <code>Long.MIN_VALUE</code>, falls keiner vorhanden
     */
    public static long getLong(String key) {
        // Throws ClassCastException if the key was stored through put(String, Object) with a
        // non-Long value.
        Long l = (Long) data.get(Thread.currentThread().getName() + key);
        if (l != null) {
            return l.longValue();
        }
        return Long.MIN_VALUE;
    }

    /**
     * Entfernen eines Objekts pro key des aktuellen Threads
     */
    public static void remove(String key) {
        data.remove(Thread.currentThread().getName() + key);
    }
}
