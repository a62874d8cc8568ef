/*
 * Checks a set of small utilities, one group per test: SEPA account checks, time-zone conversion,
 * unique ids, hashing and transaction numbers, an expiring cache, a blocking queue, per-thread
 * data, property printing, stack traces, language codes and timing records. The groups share no
 * objects, though the named cache and the thread data are reached through static calls.
 */
package com.pelvitix.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;
import com.pelvitix.common.util.cache.PCESimpleCache;

/** The small utilities. */
class PCEUtilitiesTest {

    @Test
    void sepaChecksIbanAndBic() {
        assertTrue(PCESEPACheck.checkIBAN("DE89370400440532013000"));
        // Changing the last digit breaks the check digits, so the same number is refused.
        assertFalse(PCESEPACheck.checkIBAN("DE89370400440532013001"));
        assertTrue(PCESEPACheck.checkBIC("COBADEFFXXX"));
        // A five-character code is refused.
        assertFalse(PCESEPACheck.checkBIC("COBA1"));
    }

    @Test
    void utcUuidHashAndNumberPool() throws Exception {
        Calendar berlin = Calendar.getInstance(TimeZone.getTimeZone("Europe/Berlin"));
        berlin.setTimeInMillis(1717236000000L); // 2024-06-01 10:00 UTC
        // Berlin is two hours ahead of UTC at this instant, so the UTC result lies two hours
        // earlier.
        assertEquals(1717236000000L - 2 * 3600000L, PCEUTCConverter.getUTCFromLocalDateTime(berlin).getTime());
        // Moving the instant from UTC to Berlin time adds the same two hours.
        assertEquals(new Date(1717236000000L + 2 * 3600000L), PCEUTCConverter.calculateTimeZoneDate(
                TimeZone.getTimeZone("Europe/Berlin"), TimeZone.getTimeZone("UTC"), new Date(1717236000000L)));
        // 22:30 on 30 March 2024 in New York is 04:30 in Berlin, whose summer time began in between.
        assertEquals(new Date(1711859400000L), PCEUTCConverter.calculateTimeZoneDate(
                TimeZone.getTimeZone("Europe/Berlin"), TimeZone.getTimeZone("America/New_York"), new Date(1711837800000L)));

        // Two calls must never return the same id.
        assertNotEquals(PCEUUIDGenerator.getUUID(), PCEUUIDGenerator.getUUID());
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", PCEHashUtil.computeSHA1Hash("abc"));
        // The pool hands out a non-negative number for the key ws1.
        assertTrue(PCENumberPool.createTransactionNumber("ws1") >= 0);
    }

    @Test
    void cacheQueueThreadDataAndProperties() throws Exception {
        PCESimpleCache cache = PCESimpleCache.createInstance("test-cache");
        // The short entry's lifetime of 10 is over after the 30 ms sleep below, while the long
        // one's is not.
        cache.put("short", "gone", 10);
        cache.put("long", "kept", 60000);
        Thread.sleep(30);
        assertNull(cache.get("short"));
        // Looking the cache up again by name reaches the instance that holds the kept entry.
        assertEquals("kept", PCESimpleCache.getInstance("test-cache").get("long"));

        PCEQueue queue = new PCEQueue();
        // The reader blocks in get until items arrive, and gets null once processing is finished.
        Thread reader = new Thread(() -> {
            assertEquals("first", queue.get());
            queue.get();
            assertNull(queue.get());
        });
        reader.start();
        queue.put("first");
        queue.put("second");
        // The pause lets the reader take both items before the queue is finished.
        Thread.sleep(50);
        queue.finishQueueProcessing();
        reader.join(2000);
        assertFalse(reader.isAlive());

        PCEThreadDataContainer.put("tx", 42L);
        assertEquals(42L, PCEThreadDataContainer.getLong("tx"));
        // A new thread sees Long.MIN_VALUE for the key, since the stored value belongs only to the
        // thread that put it.
        Thread other = new Thread(() -> assertEquals(Long.MIN_VALUE, PCEThreadDataContainer.getLong("tx")));
        other.start();
        other.join();

        Properties target = new Properties();
        Properties source = new Properties();
        source.put("b", "2");
        source.put("a", "1");
        // Copies every entry from source into target.
        PCEPropertyUtil.addAll(source, target);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PCEPropertyUtil.print(target, new PrintStream(printed, true));
        // The print gives the count, then a before b although b was put first.
        assertEquals("[ no. of properties: 2\n  a -> 1\n  b -> 2\n]\n", printed.toString());
    }

    @Test
    void stackTracesIsoLanguagesAndAnalyzeData() {
        PCEException outer = new PCEException(PCEParamErrorCodes.getInstance(), 1, new IllegalStateException("inner"));
        String[] traces = new PCEStackTraceGenerator().generateStackTraces(outer);
        // One trace for the exception and one for its cause, in that order.
        assertEquals(2, traces.length);
        assertTrue(traces[1].startsWith("java.lang.IllegalStateException: inner"), traces[1]);

        assertTrue(PCEIso639.getInstance().isValidLanguage("de"));
        assertFalse(PCEIso639.getInstance().isValidLanguage("xx"));

        PCEAnalyzeData data = new PCEAnalyzeData();
        // appendTimeData takes an int as well as a long duration.
        data.appendTimeData("read", 12);
        data.appendTimeData("write", 30L);
        assertEquals(2, data.getTimeDataLength());
        assertEquals("write", data.getTimeDataDescription(1));
        assertEquals(30L, data.getTimeDataDuration(1));
        // The copy constructor keeps both entries.
        PCEAnalyzeData copy = new PCEAnalyzeData(data);
        assertEquals(2, copy.getTimeDataLength());
    }
}
