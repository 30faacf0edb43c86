package com.valnemex.matkaapp.shareprefclass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Compares bid times such as "10:30 PM" with today's clock.
 */
public class TimeUtility {

    public static boolean isOpenTimePast(String time) {
        return isPast(time);
    }

    public static boolean isCloseTimePast(String time) {
        return isPast(time);
    }

    /**
     * True once the clock has reached the given time today. A time that is missing or not in the
     * "hh:mm a" form is never past, so only the server's flags decide for it.
     */
    private static boolean isPast(String time) {
        if (time == null) return false;
        Date parsed;
        try {
            parsed = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(time.trim());
        } catch (ParseException e) {
            return false;
        }
        Calendar given = Calendar.getInstance();
        given.setTime(parsed);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, given.get(Calendar.HOUR_OF_DAY));
        at.set(Calendar.MINUTE, given.get(Calendar.MINUTE));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return !Calendar.getInstance().before(at);
    }
}
