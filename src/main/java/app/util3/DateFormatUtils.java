/*
 * Formats dates, durations and relative ages for display. Date patterns are built from skeletons
 * for the default locale and shared as static formatters. Three public ones are pinned to UTC. The
 * local-date helpers reset their formatter to the current default time zone on every call.
 * Relative and duration text comes from plural and string resources, with times in milliseconds
 * unless a method takes seconds.
 */
package app.util3;

import app.resources.ResType11;
import app.resources.AppResourceIds;

import android.content.res.Resources;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeUtils;

public abstract class DateFormatUtils {

    public static final SimpleDateFormat fullDateFormat = createFormat("MMMM dd, yyyy");
    public static final SimpleDateFormat shortMonthDateFormat = createFormat("MMM dd, yyyy");
    public static final SimpleDateFormat longMonthDayFormat = createFormat("MMMM dd");
    private static final SimpleDateFormat shortMonthDayFormat = createFormat("MMM d");
    private static final SimpleDateFormat mediumDateFormat = createFormat("MMM d, yyyy");
    private static final SimpleDateFormat numericDateFormat = createFormat("MM/dd/yy");

    /**
     * getBestDateTimePattern reorders the skeleton for the locale, so one template can print in a
     * different field order per locale; the locale is read when each formatter is created, so the
     * static ones keep the locale from class load.
     */
    public static SimpleDateFormat createFormat(final String dateFormatTemplate) {
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), dateFormatTemplate), Locale.getDefault());
    }

    static {
        fullDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        shortMonthDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        longMonthDayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private static final long SECS_PER_DAY = 86400L;
    private static final long SECS_PER_HOUR = 3600L;

    /**
     * Whole days in s seconds, truncated: 90,000 gives 1.
     */
    public static long toDays(long s) {
        return (s / SECS_PER_DAY);
    }

    public static long toHours(long s) {
        return (s / SECS_PER_HOUR);
    }

    public static int currentTimeSeconds() {
        return (int) (DateTimeUtils.currentTimeMillis() / 1000L);
    }

    public static String formatTimeAgo(Resources res, long createdDate, long currentDate) {
        // A created date after the current one gives an empty string; both are epoch milliseconds.
        if (currentDate < createdDate) return "";

        long timeDiff = currentDate - createdDate;

        int minutes = (int) (timeDiff / 1000) / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        // Months count as 30 days and years as 365, so 45 days is 1 month and 400 days is 1 year.
        int months = days / 30;
        int years = days / 365;

        // The 30-day and 365-day limits use long arithmetic because 30 days in milliseconds,
        // 2,592,000,000, is past the int range; the one-day limit, 86,400,000, still fits.
        if (timeDiff < 60 * 60 * 1000) {
            // Under a minute is shown as 1 minute rather than 0.
            return res.getQuantityString(ResType11.minutes_ago, minutes == 0 ? 1 : minutes, minutes == 0 ? 1 : minutes);
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return res.getQuantityString(ResType11.hours_ago, hours, hours);
        } else if (timeDiff < 30 * 24 * 60 * 60 * 1000L) {
            return res.getQuantityString(ResType11.days_ago, days, days);
        } else if (timeDiff < 365 * 24 * 60 * 60 * 1000L) {
            return res.getQuantityString(ResType11.months_ago, months, months);
        } else if (years < 10) {
            return res.getQuantityString(ResType11.years_ago, years, years);
        } else {
            return res.getString(AppResourceIds.ten_or_more_years_ago);
        }
    }

    public static String formatHoursMinutes(Resources res, long milliseconds) {
        // Minutes within the hour but total hours: 5,430,000 ms is 1 hour and 30 minutes; a zero
        // part is left out, so under a minute gives an empty string.
        int minutes = (int) (milliseconds / 60000 % 60);
        int hours = (int) (milliseconds / 3600000);

        StringBuilder timeDiffPieces = new StringBuilder();
        if (hours > 0) {
            timeDiffPieces.append(res.getQuantityString(ResType11.hours_count, hours, hours));
        }
        if (minutes > 0) {
            if (timeDiffPieces.length() > 0) timeDiffPieces.append(", ");
            timeDiffPieces.append(res.getQuantityString(ResType11.minutes_count, minutes, minutes));
        }

        return timeDiffPieces.toString();
    }

    public static String formatDateLocal(Long timeMillis) {
        if (timeMillis != null) {
            // Reset on each call so a changed device time zone is used.
            mediumDateFormat.setTimeZone(TimeZone.getDefault());
            return mediumDateFormat.format(new Date(timeMillis.longValue()));
        } else return "";
    }

    public static long getSecondsOfMinute(long millis) {
        // Seconds within the current minute: 125,000 ms is 125 - 120 = 5.
        return TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
    }

    public static String formatElapsed(Resources res, long milliseconds, boolean shortFormat) {
        final String elapsedTime;

        // The hours form is used from one hour up, or always when shortFormat is false; 3,725,000
        // ms gives 1, 2 and 5 as hours, minutes and seconds, while 125,000 ms in short form gives
        // 2 and 5.
        if (milliseconds >= (60 * 60 * 1000) || !shortFormat) {
            elapsedTime = res.getString(AppResourceIds.elapsed_hours_minutes_seconds,
                                        TimeUnit.MILLISECONDS.toHours(milliseconds),
                                        TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                                        TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
        } else {
            elapsedTime = res.getString(AppResourceIds.elapsed_minutes_seconds,
                                        TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                                        TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
        }

        return elapsedTime;
    }

    public static String formatDuration(Resources res, long milliseconds) {
        final String duration;

        // Drops the smallest unit: an hour or more shows hours and minutes, a minute or more shows
        // minutes, and below that seconds, so 59,999 ms shows 59 seconds.
        if (milliseconds >= 1000 * 60 * 60) {
            duration = res.getString(AppResourceIds.duration_hours_minutes,
                                     TimeUnit.MILLISECONDS.toHours(milliseconds),
                                     TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)));
        } else if (milliseconds >= (1000 * 60)) {
            duration = res.getString(AppResourceIds.duration_minutes,
                                     TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)));
        } else {
            duration = res.getString(AppResourceIds.duration_seconds, DateFormatUtils.getSecondsOfMinute(milliseconds));
        }

        return duration;
    }

    public static String formatEpochSeconds(final long epochSeconds) {
        // Seconds become milliseconds, so 0 still reaches the empty-string case in
        // formatNumericDate.
        return formatNumericDate(epochSeconds * 1000L);
    }

    /**
     * Same thresholds and rounding as formatTimeAgo, using the short resource variants.
     */
    public static String formatTimeAgoShort(Resources res, long createdDate, long currentDate) {
        if (currentDate < createdDate) return "";

        long timeDiff = currentDate - createdDate;

        int minutes = (int) (timeDiff / 1000) / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        int months = days / 30;
        int years = days / 365;

        if (timeDiff < 60 * 60 * 1000) {
            return res.getQuantityString(ResType11.minutes_ago_short, minutes == 0 ? 1 : minutes, minutes == 0 ? 1 : minutes);
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return res.getQuantityString(ResType11.hours_ago_short, hours, hours);
        } else if (timeDiff < 30 * 24 * 60 * 60 * 1000L) {
            return res.getQuantityString(ResType11.days_ago_short, days, days);
        } else if (timeDiff < 365 * 24 * 60 * 60 * 1000L) {
            return res.getQuantityString(ResType11.months_ago_short, months, months);
        } else if (years < 10) {
            return res.getQuantityString(ResType11.years_ago_short, years, years);
        } else {
            return res.getString(AppResourceIds.ten_or_more_years_ago_short);
        }
    }

    public static String formatMonthDay(final int timestamp) {
        // The int seconds are widened before multiplying so the product cannot overflow int; this
        // formatter keeps the default time zone from its creation.
        return shortMonthDayFormat.format(new Date((long) timestamp * 1000));
    }

    public static String formatNumericDate(long epochMilli) {
        // Zero is treated as no date and gives an empty string.
        if (epochMilli == 0L) {
            return "";
        }

        numericDateFormat.setTimeZone(TimeZone.getDefault());
        return numericDateFormat.format(new Date(epochMilli));
    }

}
