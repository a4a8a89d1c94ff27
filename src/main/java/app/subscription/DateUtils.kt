package app.subscription

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

fun formatDuration(millis: Long): String {
    val hours = abs(millis / (1000 * 60 * 60))
    val minutes = abs(millis / (1000 * 60) % 60)
    val seconds = abs(millis / 1000 % 60)
    val sign = if (millis < 0) "-" else ""

    return if (hours > 0) {
        String.format(sign + "", hours, minutes)
    } else {
        String.format(sign + "", minutes, seconds)
    }
}

fun formatDateTime(unixTime: Long, locale: Locale = Locale.getDefault()): String {
    val format = SimpleDateFormat("", locale)
    format.timeZone = TimeZone.getDefault()
    return format.format(Date(unixTime * 1000))
}

/**
 * Converts unix timestamp in seconds to a human readable formatted date string
 */
fun formatDate(unixTime: Long, locale: Locale = Locale.getDefault()): String {
    val format = SimpleDateFormat("MMM dd, yyyy", locale)
    format.timeZone = TimeZone.getDefault()
    return format.format(Date(unixTime * 1000))
}

/**
 * Converts unix timestamp in seconds to a human readable formatted month and day string
 */
fun formatMonthDay(unixTime: Long, locale: Locale = Locale.getDefault()): String {
    val format = SimpleDateFormat("MMM d", locale)
    format.timeZone = TimeZone.getDefault()
    return format.format(Date(unixTime * 1000))
}

/**
 * Adds an offset to a date based on the calendar field and amount.
 *
 * @param field e.g. Calendar.DAY_OF_MONTH
 * @param amount Pos. or neg. offset
 */
fun Date.addToDate(field: Int, amount: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(field, amount)
    return calendar.time
}

fun Date.truncateToDay(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time
}

fun Date.formatDateWithPattern(dateFormat: String): String {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(this)
}

/**
 * The date only, as [formatDate] gives it.
 */
fun formatDateOnly(unixTime: Long): String = formatDate(unixTime)

/**
 * The date formats above, called through one name.
 */
object DateUtils {
    fun formatDate(unixTime: Long): String = app.subscription.formatDate(unixTime)

    fun formatDateTime(unixTime: Long): String = app.subscription.formatDateTime(unixTime)

    fun formatMonthDay(unixTime: Long): String = app.subscription.formatMonthDay(unixTime)

    /** In the default locale. */
    fun formatDateWithDefaults(unixTime: Long): String = app.subscription.formatDate(unixTime)

    /** In the default locale. */
    fun formatDateTimeWithDefaults(seconds: Long): String = app.subscription.formatDateTime(seconds)

    fun addToDate(date: Date, field: Int, amount: Int): Date = date.addToDate(field, amount)

    fun truncateToDay(date: Date): Date = date.truncateToDay()

    fun formatDateWithPattern(date: Date, dateFormat: String): String = date.formatDateWithPattern(dateFormat)
}
