/*
 * Checks how a MAC message is built from byte parts: the parts are joined and zero bytes fill up
 * to the next multiple of eight.
 */
package com.pelvitix.common.types.mac;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The MAC message is padded to a multiple of eight bytes. */
class PCEAbstractMacDataTest {

    /**
     * Exposes the protected builder over a fixed list of parts.
     */
    static class MacData extends PCEAbstractMacData {
        final ArrayList parts;

        MacData(byte[]... parts) {
            this.parts = new ArrayList(Arrays.asList(parts));
        }

        public byte[] getMacMessage() {
            return buildMacMessage(parts);
        }
    }

    @Test
    void padsToTheNextMultipleOfEightOrAddsAFullBlock() {
        // Five bytes in total get three zeros to reach eight, while eight bytes, already a
        // multiple, get a whole extra block of eight zeros, giving sixteen.
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 0, 0, 0 }, new MacData(new byte[] { 1, 2, 3 }, new byte[] { 4, 5 }).getMacMessage());
        assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, 0 },
                new MacData(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }).getMacMessage());
    }
}
