/*
 * Holds one snapshot of response-time monitoring: request paths, each an indexed sequence of
 * aggregated measurement points, plus a list of global points. toString renders both for logging,
 * turning each path's numeric ids into action names through the shared PCEDataCollector singleton.
 * excludeNoPublishAMPs prunes UI-excluded points in place, so it changes the very lists handed to
 * the constructor.
 */
package com.pelvitix.server.monitoring.responsetimes;

import com.pelvitix.server.monitoring.collect.PCEDataCollector;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class PCEResponseTimeData implements Serializable {

    public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/server/monitoring/responsetimes/PCEResponseTimeData.java $, $Revision: 1.4 $, $Date: 2010/11/26 15:47:02CET $";
    private List<PCERequestPath> requestPathes;
    private List<PCEAggregatedMP> globalAMPs;


    /**
     * Both lists are kept by reference; a null list makes toString and excludeNoPublishAMPs throw
     * NullPointerException.
     */
    public PCEResponseTimeData(final List<PCERequestPath> requestPathes,final List<PCEAggregatedMP> globalAMPs) {
        this.requestPathes = null;
        this.globalAMPs = null;
        this.requestPathes = requestPathes;
        this.globalAMPs = globalAMPs;
    }

    public List<PCERequestPath> getRequestPathes() {
        return this.requestPathes;
    }

    public List<PCEAggregatedMP> getGlobalAMPs() {
        return this.globalAMPs;
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("\n------------------Monitor_Data-----------------------------------------: \n");
        for (PCERequestPath requestPath : requestPathes) {
            final String path = requestPath.getRequestPath();
            buffer.append("\n-----------------------Request_Path-----------------------: \n").append(convertIds(path))
                    .append("\n");
            for (int i = 0; i < requestPath.size(); i++) {
                final PCEAggregatedMP amp = requestPath.get(i);
                // The element number is the zero-based position within the path, restarting at 0
                // for each path.
                buffer.append(new StringBuilder("\nRequest_Element_").append(i).append("\n").toString());
                buffer.append(amp);
            }
        }
        buffer.append("\n-------------------Global_Elements-----------------------: \n");
        for (int i = 0; i < this.globalAMPs.size(); i++) {
            final PCEAggregatedMP amp = this.globalAMPs.get(i);
            buffer.append(new StringBuilder("\nGlobal_Element_").append(i).append("\n").toString());
            buffer.append(amp);
        }
        return buffer.toString();
    }

    /**
     * Comes from the collector singleton, not from the lists held by this object.
     */
    public Map<Integer, String> getGlobalIdActionMapping() {
        return PCEDataCollector.getInstance().getGlobalIdActionMapping();
    }

    /**
     * Empty segments such as in "3||7" are skipped by StringTokenizer, and each name gets a
     * trailing space, so "3|7" becomes "<name of 3> <name of 7> ". A non-numeric token throws
     * NumberFormatException.
     */
    public static String convertIds(final String path) {
        final StringTokenizer tokenizer = new StringTokenizer(path, "|");
        final StringBuffer actionPath = new StringBuffer();
        while (tokenizer.hasMoreTokens()) {
            final String token = tokenizer.nextToken();
            final String action = PCEDataCollector.getInstance().getActionName(new Integer(token));
            actionPath.append(action).append(" ");
        }
        return actionPath.toString();
    }

    public void excludeNoPublishAMPs() {
        // Removing through the iterator avoids ConcurrentModificationException while the list is
        // walked.
        final Iterator ampsIterator = this.globalAMPs.iterator();
        while (ampsIterator.hasNext()) {
            final PCEAggregatedMP amp = (PCEAggregatedMP) ampsIterator.next();
            if (amp.getMetaData().isExcludedFromUI()) {
                ampsIterator.remove();
            }
        }
        final Iterator rpIterator = this.requestPathes.iterator();
        while (rpIterator.hasNext()) {
            final PCERequestPath rp = (PCERequestPath) rpIterator.next();
            // Each request path prunes its own points the same way.
            rp.excludeNoPublishAMPs();
        }
    }

}
