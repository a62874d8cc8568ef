/*
 * Checks that the server counts as ready only while ready is set and neither locked nor shutdown
 * is. The flags change through static calls, so the test expects ready to start out false and
 * leaves shutdown set.
 */
package com.pelvitix.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The server state flags decide whether the server is ready. */
class PCEServerStateTest {

    @Test
    void readyOnlyWhenNeitherLockedNorShuttingDown() {
        assertFalse(PCEServerState.isServerReady());
        PCEServerState.isReady(true);
        assertTrue(PCEServerState.isServerReady());
        PCEServerState.isLocked(true);
        assertFalse(PCEServerState.isServerReady());
        PCEServerState.isLocked(false);
        PCEServerState.isShutdown(true);
        assertFalse(PCEServerState.isServerReady());
    }
}
