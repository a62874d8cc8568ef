/*
 * Checks uka.transport marshalling and deep clone for currency codes and localized dates. A round
 * trip through MarshalStream and UnmarshalStream must keep the values, and an object written twice
 * must come back as one instance. DeepClone must copy objects, yet a single helper must return the
 * same copy whenever it gets the same source again.
 */
package com.pelvitix.common.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.jupiter.api.Test;

import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.UnmarshalStream;

/** Marshalling and deep clone of transportable types. */
class PCETransportTest {

    @Test
    void marshalRoundTripKeepsValuesAndSharedReferences() throws Exception {
        PCECurrencyCode euro = PCECurrencyCode.getInstance("EUR");
        PCELocalizedDate date = new PCELocalizedDate(new Date(1234567890000L));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        MarshalStream out = new MarshalStream(bytes);
        out.writeObject(euro);
        out.writeObject(date);
        // euro is written a second time, so the stream refers back to the first write instead of
        // writing it again.
        out.writeObject(euro);
        out.flush();

        UnmarshalStream in = new UnmarshalStream(new ByteArrayInputStream(bytes.toByteArray()));
        PCECurrencyCode euroCopy = (PCECurrencyCode) in.readObject();
        PCELocalizedDate dateCopy = (PCELocalizedDate) in.readObject();
        // The third read must return the same instance as the first read.
        assertSame(euroCopy, in.readObject());

        assertEquals("EUR", euroCopy.getCurrencyCode());
        assertEquals(978, euroCopy.getNumericCode());
        assertEquals(2, euroCopy.getDefaultFractionDigits());
        assertEquals(date, dateCopy);
        assertEquals(date.getDate(), dateCopy.getDate());
    }

    @Test
    void deepCloneCopiesEachObjectOnce() throws Exception {
        PCECurrencyCode euro = PCECurrencyCode.getInstance("EUR");
        DeepClone helper = new DeepClone();
        PCECurrencyCode copy = (PCECurrencyCode) helper.doDeepClone(euro);
        assertNotSame(euro, copy);
        assertEquals(euro, copy);
        // The helper remembers what it has cloned and returns the earlier copy for the same
        // source.
        assertSame(copy, helper.doDeepClone(euro));

        PCELocalizedDate date = new PCELocalizedDate(new Date(1234567890000L));
        PCELocalizedDate dateCopy = (PCELocalizedDate) new DeepClone().doDeepClone(date);
        // The Date inside is copied too, not shared between the original and the clone.
        assertNotSame(date.getDate(), dateCopy.getDate());
        assertEquals(date.getDate(), dateCopy.getDate());
    }
}
