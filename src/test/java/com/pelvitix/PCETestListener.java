/*
 * Records each of its five callbacks as one line of text in a shared list, so tests can wait for a
 * delivery and compare it. Section events show the changed parameters as a map, and param events
 * show key=value.
 */
package com.pelvitix;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.pelvitix.common.interfaces.IPCEConfigChangedListener2;

/** A configuration listener that records what it is told. */
public class PCETestListener implements IPCEConfigChangedListener2 {

    /**
     * A copy-on-write list, because callbacks may arrive on other threads while a test reads or
     * polls the list.
     */
    public final List<String> events = new CopyOnWriteArrayList<String>();

    public void configurationChanged() {
        events.add("configuration");
    }

    public void sectionChanged(String owner, String name, Map params) {
        events.add("section " + name + " " + params);
    }

    public void sectionCreated(String owner, String name) {
        events.add("created " + name);
    }

    public void paramValueChanged(String owner, String name, String key, String value, int type) {
        events.add("param " + key + "=" + value);
    }

    public void ownedSectionChanged(String owner) {
        events.add("owned " + owner);
    }
}
