package app.util4

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date Formatter
 * a util class to convert Unix time to strings
 */
class DateFormatter(){

    /**
     * These formatters are shared per instance, and SimpleDateFormat keeps state, so call them
     * from one thread at a time.
     */
    private val shortDateFormat = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
    private val monthDayFormat = SimpleDateFormat("MMM. dd", Locale.getDefault())
    private val monthDayShortFormat = SimpleDateFormat("MMM d", Locale.getDefault())
    private val longDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())

    /**
     * Converts Unix time in milliseconds to [String].
     *
     * @param longTime Unix time as [Long].
     *
     * @return Converted [String].
     */
    private fun formatMillis(longTime: Long): String {
        // Only formatShortDate reaches this check, so 0 gives an empty string there.
        if (longTime == 0L) return ""

        // The time zone is reset to the current default on each call, while the other formats keep
        // the zone from construction.
        shortDateFormat.timeZone = TimeZone.getDefault()
        return shortDateFormat.format(Date(longTime))
    }

    /**
     * Converts Unix time in seconds to [String].
     *
     * @param longTime Unix time as [Long].
     *
     * @return Converted [String].
     */
    fun formatShortDate(longTime: Long): String {
        // Converts seconds to milliseconds, so 1700000000 becomes 1700000000000.
        return formatMillis(longTime * 1000)
    }

    /**
     * Converts Unix time in seconds to localized [String].
     *
     * @param longTime Unix time as [Long].
     *
     * @return Converted [String].
     */
    fun formatLongDate(longTime: Long): String {
        return longDateFormat.format(Date(longTime * 1000))
    }

    fun formatMonthDay(longTime: Long): String {
        return monthDayShortFormat.format(Date(longTime * 1000))
    }

    companion object

}
