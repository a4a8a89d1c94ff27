package app.model

/** A sleep timer to start: when it starts, and how long it runs, both in milliseconds. */
data class SleepTimerSession(
    val currentTime: Long,
    val timeRemaining: Long,
)
