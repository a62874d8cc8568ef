/*
 * Checks localized dates, which carry the week rules of their locale and their time zone, and time
 * periods that collect validated time slots.
 */
package com.pelvitix.common.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** Localized dates, week data, time periods and slots. */
class PCELocalizedDateTest {

    @Test
    void datesCarryTheirLocaleWeekDataAndZone() {
        Date instant = new Date(1704067200000L); // 2024-01-01 00:00 UTC, a Monday
        PCELocalizedDate us = new PCELocalizedDate();
        us.setLocalizedDate(instant, Locale.US, TimeZone.getTimeZone("America/New_York"));
        PCELocalizedDate de = new PCELocalizedDate();
        // The same instant is used with two different locales and zones.
        de.setLocalizedDate(instant, Locale.GERMANY, TimeZone.getTimeZone("Europe/Berlin"));

        assertEquals(Calendar.SUNDAY, us.getCalendar().getFirstDayOfWeek());
        assertEquals(Calendar.MONDAY, de.getCalendar().getFirstDayOfWeek());
        // The German calendar starts the week on Monday and needs four days in the first week; the
        // US calendar starts on Sunday.
        assertEquals(4, de.getCalendar().getMinimalDaysInFirstWeek());
        // New York is behind UTC, so the instant falls on the 31st of the previous month; Berlin
        // is ahead of UTC and stays on the 1st.
        assertEquals(31, us.getCalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals(1, de.getCalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals(instant, us.getDate());
        // Dates for the same instant with different locale or zone are not equal.
        assertFalse(us.equals(de));
    }

    @Test
    void timeSlotsAreCheckedAndCollectedPerDay() throws Exception {
        PCETimePeriods day = new PCETimePeriods(new PCELocalizedDate(new Date()));
        // The four-argument form takes start and end hour and minute; the two-argument form takes
        // whole hours.
        assertTrue(day.addTimeSlot(new PCETimeSlot(8, 30, 12, 0)));
        assertTrue(day.addTimeSlot(new PCETimeSlot(13, 17)));
        // A null slot returns false instead of throwing, and the count stays at 2.
        assertFalse(day.addTimeSlot(null));
        assertEquals(2, day.getTimeSlots().size());
        // A slot whose start equals its end, a reversed slot, hours 24 to 25, and a period with a
        // null date all throw PCEException.
        assertThrows(PCEException.class, () -> new PCETimeSlot(8, 30, 8, 30));
        assertThrows(PCEException.class, () -> new PCETimeSlot(12, 8));
        assertThrows(PCEException.class, () -> new PCETimeSlot(24, 25));
        assertThrows(PCEException.class, () -> new PCETimePeriods(null));
    }
}
