/*
 * Checks that TimeUtility compares a 12-hour time such as "11:59 PM" with the current time of day.
 * It also checks that null, empty or unreadable text counts as not past.
 */
package com.valnemex.matkaapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valnemex.matkaapp.shareprefclass.TimeUtility;

import org.junit.Test;

public class TimeUtilityTest {

    @Test
    public void timesAreComparedWithTodaysClock() {
        assertTrue(TimeUtility.isOpenTimePast("12:00 AM"));
        // Spaces around the time are accepted.
        assertTrue(TimeUtility.isCloseTimePast(" 12:00 AM "));
        // Only in the last minute of the day has 11:59 PM passed.
        assertFalse(TimeUtility.isCloseTimePast("11:59 PM"));
        assertFalse(TimeUtility.isOpenTimePast("11:59 PM"));
    }

    @Test
    public void missingOrMalformedTimesAreNotPast() {
        // None of these inputs throws; each gives false.
        assertFalse(TimeUtility.isCloseTimePast(null));
        assertFalse(TimeUtility.isCloseTimePast("Closed"));
        assertFalse(TimeUtility.isOpenTimePast(""));
    }
}
