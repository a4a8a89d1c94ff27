/*
 * Turns minute counts and reading-time goals into localized text from plural and string resources.
 * formatMinutes splits a minute count into whole hours and a remainder. describeStatus maps each
 * goal variant to one or two resources, and DurationText forwards to that extension.
 */
package app.ui.format

import android.content.res.Resources
import app.model.ReadingTimeGoal
import app.resources.R

/**
 * Whole hours take precedence: 125 gives hrs 2 and mins 5, and only the hours plural is returned.
 * Values under 60 use the minutes plural, so 0 gives the zero-count form.
 */
fun formatMinutes(minutes: Int, resources: Resources): String {
    val hrs = minutes / 60
    val mins = minutes % 60
    return if (hrs > 0) {
        resources.getQuantityString(R.plurals.x_hours, hrs, hrs)
    } else {
        resources.getQuantityString(R.plurals.x_minutes, mins, mins)
    }
}

/**
 * The variants with fixed states map to plain strings, and the variants carrying counts use
 * plurals. HoursAndMinutes joins two plurals with a space, and its minutes use a separate
 * after-hours plural.
 */
fun ReadingTimeGoal.describeStatus(resources: Resources): String = when (this) {
    ReadingTimeGoal.Unlimited -> resources.getString(R.string.no_restrictions)
    ReadingTimeGoal.Never -> resources.getString(R.string.never)
    ReadingTimeGoal.Default -> resources.getString(R.string.limit_at_account_default)
    is ReadingTimeGoal.HoursAndMinutes ->
        resources.getQuantityString(R.plurals.x_hours, hours, hours) + " " +
            resources.getQuantityString(R.plurals.x_minutes_after_hours, minutes, minutes)
    is ReadingTimeGoal.HoursOnly ->
        resources.getQuantityString(R.plurals.x_hours, hours, hours)
    is ReadingTimeGoal.MinutesOnly ->
        resources.getQuantityString(R.plurals.x_minutes, minutes, minutes)
    is ReadingTimeGoal.Pages ->
        resources.getQuantityString(R.plurals.x_pages, pages, pages)
    ReadingTimeGoal.NoGoal -> resources.getString(R.string.no_goal)
    ReadingTimeGoal.NotSet -> resources.getString(R.string.not_set)
}

/**
 * The same as a static call, for callers that name the file: DurationText.describeStatus(goal, resources).
 */
object DurationText {
    @JvmStatic
    fun describeStatus(goal: ReadingTimeGoal, resources: Resources): String = goal.describeStatus(resources)
}
