/*
 * Checks that constants register in their type by number and by name, take localized names,
 * serialize back to the same instance and refuse duplicates. A type is looked up by name through a
 * static registry, so each type name can be created only once per JVM run.
 */
package com.pelvitix.common.types.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.types.PCERuntimeException;

/** The constant registry and its overview. */
class PCEConstantTypeTest {

    @Test
    void registersConstantsByIdAndNameAndGivesAnOverview() throws Exception {
        PCEConstantType state = new PCEConstantType("TerminalState");
        PCEConstantNr closed = new PCEConstantNr(state, 2, "Closed");
        PCEConstantNr open = new PCEConstantNr(state, 1, "Not Set");
        // The German name and description are added beside the name given at construction.
        open.addInfo("Offen", "Terminal ist offen", Locale.GERMAN);

        assertSame(state, PCEConstantType.getType("TerminalState"));
        assertSame(closed, state.get(Integer.valueOf(2)));
        assertSame(open, state.get("Not Set"));
        assertEquals("Offen", open.getName(Locale.GERMAN));
        // The overview lists constants by ascending id, not by creation order, and writes the
        // space in "Not Set" as an underscore.
        assertEquals("[<Not_Set id=\"1\"/>, <Closed id=\"2\"/>]", state.getOverview().toString());
        assertThrows(PCERuntimeException.class, () -> new PCEConstantNr(state, 2, "Again"));
        assertThrows(PCERuntimeException.class, () -> new PCEConstantType("TerminalState"));

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(closed);
        // Reading a serialized constant back must yield the registered instance itself, not an
        // equal copy.
        assertSame(closed, new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject());
    }
}
