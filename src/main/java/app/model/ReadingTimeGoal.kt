/*
 * Lists reading-goal choices as a sealed class: a time in hours, minutes or both, a page count, or
 * one of several fixed objects that carry no data.
 */
package app.model

sealed class ReadingTimeGoal {
    data class HoursOnly(val hours: Int) : ReadingTimeGoal()
    data class MinutesOnly(val minutes: Int) : ReadingTimeGoal()
    data class HoursAndMinutes(val hours: Int, val minutes: Int) : ReadingTimeGoal()
    @Suppress("SpellCheckingInspection")
    data class Pages(val pages: Int) : ReadingTimeGoal()
    object NoGoal : ReadingTimeGoal()
    @Suppress("unused")
    object Unlimited : ReadingTimeGoal()
    object NotSet : ReadingTimeGoal()
    @Suppress("unused")
    object Never : ReadingTimeGoal()
    @Suppress("unused")
    object Default : ReadingTimeGoal()
}
