/*
 * Formats epoch milliseconds as an abbreviated-month, day and year string in the default time
 * zone.
 */
package app.ui.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun formatDate(timeMillis: Long, locale: Locale = Locale.getDefault()): String {
    val format = SimpleDateFormat("MMM dd, yyyy", locale)
    format.timeZone = TimeZone.getDefault()
    return format.format(Date(timeMillis))
}
