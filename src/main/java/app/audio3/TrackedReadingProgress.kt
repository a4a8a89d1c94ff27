package app.audio3

/**
 * Offset and percentage are both stored; neither is computed from the other.
 */
internal data class TrackedReadingProgress(
    val documentId: Int,
    val isProgressFromCurrentDevice: Boolean,
    val lastUsedDeviceName: String,
    val progressTimestampMillis: Long,
    val progressOffset: Double,
    val progressPercentage: Double
)
