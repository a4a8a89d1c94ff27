package app.audio3

/**
 * Offset and percentage are both stored; neither is computed from the other.
 */
data class TrackedReadingProgress(
    val documentId: Int,
    val isProgressFromCurrentDevice: Boolean,
    val lastUsedDeviceName: String,
    val progressTimestampMillis: Long,
    val progressOffset: Double,
    val progressPercentage: Double
)

/** The player's reading progress, as the player state carries it. */
typealias ReadingProgress = TrackedReadingProgress
