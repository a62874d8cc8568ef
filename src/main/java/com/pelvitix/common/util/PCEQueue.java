/*
 * A blocking FIFO queue for producer and consumer threads: put wakes a waiting reader, get blocks
 * while the queue is empty, and finishQueueProcessing appends a stop marker that makes readers
 * return null.
 */
package com.pelvitix.common.util;

import java.util.LinkedList;

public class PCEQueue {

    static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEQueue.java $, $Revision: 1.1 $, $Date: 2004/12/23 10:58:32CET $";

    private LinkedList queue = new LinkedList();

    /**
     * Private marker type, so no caller's object can be mistaken for the stop signal.
     */
    private class PCEStopActiveQueue {
    }

    public synchronized boolean put(Object obj) {
        boolean rc = queue.add(obj);
        notify();
        return rc;
    }

    public synchronized void finishQueueProcessing() {
        queue.add(new PCEStopActiveQueue());
        notifyAll();
    }

    public synchronized Object get() {

        while (queue.size() == 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is set again before returning. The null result looks the same
                // as a stop.
                Thread.currentThread().interrupt();
                return null;
            }
        }

        // The marker is checked but never removed, so from then on every get returns null and
        // items put later are never handed out.
        if (queue.getFirst() instanceof PCEStopActiveQueue)
            return null;

        return queue.removeFirst();
    }

    public synchronized void clear() {

        // This also removes a stop marker, so readers block again.
        while (queue.size() > 0) {
            queue.removeFirst();
        }
    }

    public synchronized int size() {
        return queue.size();
    }

}
