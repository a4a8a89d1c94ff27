/*
 * Holds a document's reading position with its device and time origin, plus a percentage;
 * OffsetType gives the unit of progressOffset.
 */
package app.model

import androidx.annotation.Keep

data class TrackedReadingProgress(
    val documentId: Int,
    val isProgressFromCurrentDevice: Boolean,
    val lastUsedDeviceName: String,
    val progressTimestampMillis: Long,
    val progressOffset: Double,
    val offsetType: OffsetType,
    val progressPercentage: Double
) {
    /**
     * Each value is the unit's lowercase string, "ms" for MILLISECOND.
     */
    @Keep
    enum class OffsetType(val value: String) {
        CHARACTER("character"),
        BLOCK("block"),
        PAGE("page"),
        MILLISECOND("ms")
    }
}
