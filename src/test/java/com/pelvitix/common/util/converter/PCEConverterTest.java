/*
 * Checks the static converter registry: a converter added on its own is filed under the name its
 * getName returns, one added with an explicit name is filed under that name, and an unknown name
 * gives null.
 */
package com.pelvitix.common.util.converter;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** A converter registered by its caller is found by name. */
class PCEConverterTest {

    /** A caller's converter; the registry only needs its name. */
    static class IsoConverter extends PCEConverter {
        /**
         * Every parsing and matching method returns null; only getName matters for registration.
         */
        public PCEConverterMsg getMsg(String debugSource) { return null; }
        public PCEConverterMatching getMatching(String debugSource) { return null; }
        public PCEConverterMsg match(byte[] msgBuffer) { return null; }
        public PCEConverterMsg match(byte[] msgBuffer, String debugSource) { return null; }
        public PCEConverterMsg match(byte[] msgBuffer, String debugSource, Map addOnParams) { return null; }
        public PCEConverterMsg parse(byte[] msgBuffer) { return null; }
        public PCEConverterMsg parse(byte[] msgBuffer, String debugSource) { return null; }
        public PCEConverterMsg parse(byte[] msgBuffer, String debugSource, Map addOnParams) { return null; }
        public String getName() { return "ISO8583"; }
    }

    @Test
    void findsRegisteredConvertersByName() {
        IsoConverter iso = new IsoConverter();
        PCEConverter.addConverter(iso);
        IsoConverter alias = new IsoConverter();
        // Both instances return ISO8583 from getName, yet the first is still found under that name
        // below, so this one is filed only under the given alias.
        PCEConverter.addConverter("ISO-alias", alias);
        assertSame(iso, PCEConverter.getInstance("ISO8583"));
        assertSame(alias, PCEConverter.getInstance("ISO-alias"));
        assertNull(PCEConverter.getInstance("unknown"));
    }
}
