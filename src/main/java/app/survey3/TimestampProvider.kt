package app.survey3

/**
 * The current time in milliseconds, as the survey rules read it.
 */
fun interface TimestampProvider {
    fun now(): Long
}
