/*
 * Builds an inclusive date range from exactly two parsable strings, and returns null otherwise.
 */
package app.survey3

class DateRange private constructor(
    private val startDate: String,
    private val endDate: String
) {
    /**
     * Compares strings lexicographically, so the result follows date order only when all values
     * share one ordered, fixed-width format.
     */
    fun isWithinRange(date: String): Boolean =
        date <= endDate && date >= startDate

    companion object DateRangeFactory {
        fun parse(dates: List<String>): DateRange? {
            if (dates.size != 2) return null

            val startDate = DateParser.parse(dates[0]) ?: return null
            val endDate = DateParser.parse(dates[1]) ?: return null

            return DateRange(startDate, endDate)
        }
    }
}
