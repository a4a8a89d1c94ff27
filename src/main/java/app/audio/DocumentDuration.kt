package app.audio

import app.model.DocumentInfo2
import app.model.ReadingTimeGoal
import java.util.concurrent.TimeUnit

/**
 * The listening time still ahead in this document, from its runtime less the part its progress
 * covers; null when the document has no runtime.
 */
fun DocumentInfo2.durationInfo(): ReadingTimeGoal? {
    if (runtimeMillis <= 0) return null
    val done = (progress?.progressPercentage ?: 0.0).coerceIn(0.0, 100.0) / 100
    val minutes = TimeUnit.MILLISECONDS.toMinutes((runtimeMillis * (1 - done)).toLong()).toInt()
    val hours = minutes / 60
    return when {
        hours > 0 && minutes % 60 > 0 -> ReadingTimeGoal.HoursAndMinutes(hours, minutes % 60)
        hours > 0 -> ReadingTimeGoal.HoursOnly(hours)
        else -> ReadingTimeGoal.MinutesOnly(minutes)
    }
}
