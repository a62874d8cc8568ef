/*
 * Static helpers for Properties: one prints the entries sorted by key, and one copies every entry
 * from one table into another.
 */
package com.pelvitix.common.util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public final class PCEPropertyUtil {

    /**
     * constant describing this source file's version
     */
    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEPropertyUtil.java $, $Revision: 1.2 $, $Date: 2007/11/28 15:29:15CET $" ;

    private PCEPropertyUtil() {
        // private constructor.
    }
    
    public static final void print(Properties properties, PrintStream ps) {
        if(properties == null) { 
            ps.println("null");
            return;
        }
        // Sorting uses natural ordering, so the keys must be mutually comparable, as Strings are.
        // Entries that exist only in a defaults table are not listed.
        List list = new ArrayList((Collection)properties.keySet());
        Collections.sort(list);
        ps.println("[ no. of properties: "+list.size());
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            // The output looks like "[ no. of properties: 2", then "  a -> 1" and "  b -> 2", then
            // "]".
            ps.println("  "+key+" -> "+properties.get(key));
        }
        ps.println("]");
    }
    
    //  adds all pairs (name,value) from properties sourceProperties to targetProperties
    public static final void addAll(Properties sourceProperties, Properties targetProperties) {
        // A null source or target makes this do nothing.
        if(sourceProperties == null || targetProperties == null) return;
        Iterator iter = sourceProperties.keySet().iterator();
        while(iter.hasNext()) {
            Object name = iter.next();
            // Existing keys in the target are overwritten. Only the source's own entries are
            // copied, not its defaults.
            targetProperties.put(name, sourceProperties.get(name));
        }
    }

}
