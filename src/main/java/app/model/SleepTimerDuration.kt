package app.model

/** A custom sleep timer length the user picked. */
data class SleepTimerDuration(val hours: Int, val minutes: Int)
