package app.survey3

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Survey dates as fixed-width "yyyy-MM-dd" text in UTC, so they compare in date order as strings.
 */
object DateParser {
    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The day of a date given as "yyyy-MM-dd" or a longer timestamp that starts with it; null if it isn't one. */
    fun parse(text: String): String? = try {
        format(dayFormat().parse(text.take(10))!!)
    } catch (e: ParseException) {
        null
    }

    /** The start of the date's day in UTC. */
    fun normalize(date: Date): Date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        time
    }

    fun format(date: Date): String = dayFormat().format(date)
}
