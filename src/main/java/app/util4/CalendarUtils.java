/*
 * Compares two epoch-millisecond times by calendar day in the default time zone, and returns false
 * if either time is null.
 */
package app.util4;

import java.util.Calendar;

public abstract class CalendarUtils {

    public static final boolean isSameDay(Long time1, Long time2) {
        if (time1 == null || time2 == null) return false;

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        // Both the year and the day-of-year must match, so January 1 of two different years is not
        // the same day.
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }
}
