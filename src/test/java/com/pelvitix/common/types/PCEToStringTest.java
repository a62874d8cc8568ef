/*
 * Checks that PCEToStringObject renders a subclass from its getters. By default the output is an
 * XML element; when toStringFormatter is overridden to return PCEToStringOld, the older
 * name-and-properties format is used.
 */
package com.pelvitix.common.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** toString of value types in the XML and the old format. */
class PCEToStringTest {

    /**
     * The getters return fixed values so that the rendered text can be matched exactly.
     */
    public static class Account extends PCEToStringObject {
        public int getId() {
            return 5;
        }

        public boolean isValid() {
            return true;
        }

        public int[] getLimits() {
            return new int[] { 1, 2 };
        }
    }

    public static class OldAccount extends Account {
        @Override
        protected PCEToStringFormatter toStringFormatter() {
            return new PCEToStringOld();
        }
    }

    @Test
    void xmlFormatWritesGettersAsAttributesAndChildren() {
        String xml = new Account().toString();
        // The element name is the class's binary name with $ for the nested class. Scalar getters
        // become attributes, named with get or is removed and the first letter lowercased. Arrays
        // become child elements.
        assertEquals(true, xml.startsWith("<PCEToStringTest$Account "), xml);
        assertEquals(true, xml.contains(" id=\"5\""), xml);
        assertEquals(true, xml.contains(" valid=\"true\""), xml);
        assertEquals(true, xml.contains("<limits>[1,2]</limits>"), xml);
        assertEquals(false, xml.contains("Code"), xml);
    }

    @Test
    void oldFormatWritesNameAndProperties() {
        // The raw Set cast picks the overload whose second parameter is a Set.
        String text = new OldAccount().toString("acc", (java.util.Set) null);
        assertEquals(true, text.startsWith("acc["), text);
        assertEquals(true, text.contains("id=5"), text);
        // The old format writes the given name, then name=value pairs in brackets, with arrays as
        // {1, 2}.
        assertEquals(true, text.contains("limits={1, 2}"), text);
    }
}
