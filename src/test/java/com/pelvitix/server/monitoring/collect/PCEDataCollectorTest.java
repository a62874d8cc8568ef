/*
 * Drives the response-time collector through nested actions and checks what the aggregation
 * manager reports. configure installs a collector configuration and a meta-data factory that give
 * every action its thresholds and mark action 3 as excluded. request opens action 1, nests actions
 * 2, 3 and an already measured action 4 under it, then closes action 1, and awaitQueue waits for
 * the asynchronizer queue to drain. The test expects a single request path with aggregates per
 * action, null on a second read, and no data at all once the queue length is set to zero.
 */
package com.pelvitix.server.monitoring.collect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pelvitix.server.monitoring.responsetimes.PCEAggregatedMP;
import com.pelvitix.server.monitoring.responsetimes.PCEMPMetaData;
import com.pelvitix.server.monitoring.responsetimes.PCERequestPath;
import com.pelvitix.server.monitoring.responsetimes.PCEResponseTimeData;

/** Response times per request path, measured by the caller's actions. */
public class PCEDataCollectorTest {

    /**
     * Read by the configuration's queue-length method each time it is called; the test sets it to
     * 0 to check that no data then gets through.
     */
    static int queueLength = 100;

    /** Hands in the caller's collector configuration and meta-data factory, as a monitored application does. */
    public static void configure() {
        // The configuration is an anonymous class so that its queue length follows the static
        // queueLength instead of a value fixed here.
        PCECollectorConfig.setConfig(new IPCECollectorConfig() {
            public int getMaxRequestPathLength() {
                return 20;
            }

            public boolean isMonitoringEnabled() {
                return true;
            }

            public int getPublishingIntervalLength() {
                return 10000;
            }

            public int getMaxAsynchronizerQueueLength() {
                return queueLength;
            }
        });
        // Every action gets a threshold of 50 and a warning threshold of 10; id 3 is marked
        // excluded, which is why action 3 is missing from the global aggregates.
        PCEDataCollector.getInstance().setMetaDataFactory(id -> {
            PCEMPMetaData meta = new PCEMPMetaData();
            meta.setActionId(id);
            meta.setIsExcludedComplete(id == 3);
            meta.setThreshold(50);
            meta.setWarningThreshold(10);
            meta.setMPRate(50);
            return meta;
        });
    }

    /**
     * The test expects this nesting to give the path 1|2|4|, with the excluded action 3 left out.
     */
    static void request(PCEDataCollector collector) throws Exception {
        PCEMeasuringPoint outer = collector.startAction(1, "outer");
        PCEMeasuringPoint inner = collector.startAction(2);
        Thread.sleep(15);
        collector.endAction(inner);
        // Once endAction has run, a measuring point's duration is its end minus its start.
        assertEquals(inner.getEnd() - inner.getStart(), inner.getDuration());
        collector.endAction(collector.startAction(3));
        // Adds an action already measured at 70, above the threshold of 50, so each request counts
        // one long runner for action 4.
        collector.addFinishedAction(4, 70, "select 1");
        collector.endAction(outer);
    }

    /**
     * Polls up to 100 times at 20 ms for the queue to empty, then always waits a further 100 ms,
     * also when the loop gave up.
     */
    static void awaitQueue() throws InterruptedException {
        for (int i = 0; i < 100 && !PCEMPAsynchronizerQueue.mpQueue.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }

    @Test
    void aggregatesNestedRequestsPerPathAndStartsANewInterval() throws Exception {
        configure();
        PCEDataCollector collector = PCEDataCollector.getInstance();
        collector.registerAction("Outer", 1);
        collector.registerAction("Inner", 2);
        collector.registerAction("Excluded", 3);
        collector.registerAction("Db", 4);
        collector.init();
        // One daemon consumer; an interrupt ends it and a later init starts a new one.
        Thread taker = PCEMPAsynchronizerQueue.taker;
        collector.init();
        assertSame(taker, PCEMPAsynchronizerQueue.taker);
        assertTrue(taker.isDaemon());
        taker.interrupt();
        taker.join(5000);
        assertFalse(taker.isAlive());
        collector.init();
        request(collector);
        request(collector);
        awaitQueue();

        PCEResponseTimeData data = PCEAggregationManager.getInstance().getResponseTimeData();
        // Both requests take the same path, so they aggregate into a single request path.
        assertEquals(1, data.getRequestPathes().size());
        PCERequestPath path = data.getRequestPathes().get(0);
        assertEquals("1|2|4|", path.getRequestPath());
        assertEquals("Outer Inner Db ", PCEResponseTimeData.convertIds(path.getRequestPath()));
        Map<Integer, PCEAggregatedMP> global = new HashMap<Integer, PCEAggregatedMP>();
        for (PCEAggregatedMP amp : data.getGlobalAMPs()) {
            global.put(amp.getGlobalId(), amp);
        }
        assertFalse(global.containsKey(3));
        PCEAggregatedMP db = global.get(4);
        assertEquals(2, db.getCount());
        // Both entries of action 4 are exactly 70, so the average, minimum and maximum are 70, and
        // both count as long runners.
        assertEquals(70, db.getAverageValue());
        assertEquals(70, db.getMinValue());
        assertEquals(70, db.getMaxValue());
        assertEquals(2, db.getLongRunnersCount());
        assertTrue(db.exceedsThreshold());
        assertEquals(0.2f, db.getThroughput());
        PCEAggregatedMP inner = global.get(2);
        // Action 2 sleeps at least 15 ms, above the warning threshold of 10 but below 50, so both
        // runs count only as warning long runners.
        assertTrue(inner.getMinValue() >= 15, inner.toString());
        assertEquals(2, inner.getWarningLongRunnersCount());
        assertTrue(inner.exceedsWarningThreshold());
        assertEquals(0, inner.getLongRunnersCount());
        assertFalse(inner.exceedsThreshold());
        // A fresh aggregate without values does not exceed its threshold.
        assertFalse(new PCEAggregatedMP(2).exceedsThreshold());

        // The data was already read above, so a second read gives null.
        assertNull(PCEAggregationManager.getInstance().getResponseTimeData());
        // With a queue length of 0 the request's data never reaches aggregation, so there is still
        // none.
        queueLength = 0;
        request(collector);
        awaitQueue();
        assertNull(PCEAggregationManager.getInstance().getResponseTimeData());
    }
}
