package storage

/** A screen that is open, by name, with the time (epoch ms) it was opened. */
data class ScreenState(
    val screenName: String,
    val openedAtMs: Long,
)
