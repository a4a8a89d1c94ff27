package app.subscription

import app.model.Document2
import app.model.EpubReaderStatus
import app.model.TrackedReadingProgress

/**
 * Builds a [TrackedReadingProgress] snapshot from the current epub reader status,
 * or null if the reader does not have enough information yet.
 *
 * @param status current epub reader status
 * @param readerContent the document being read
 * @param currentDeviceName display name of the device
 * @param timestampMillis current time in milliseconds
 */
fun buildReadingProgress(
    status: EpubReaderStatus,
    readerContent: Document2,
    currentDeviceName: String,
    timestampMillis: Long,
): TrackedReadingProgress? {
    val offset = status.visibleStartPageCharOffset ?: return null
    val page = status.currentPageZeroBased ?: return null
    // Stops a division by zero pages, which would give a NaN or infinite percentage.
    if (readerContent.pageCount == 0) return null
    // The percentage uses the zero-based page. For example, page 24 of 200 gives 12.0, so the last
    // page stays below 100.
    return TrackedReadingProgress(
        documentId = readerContent.id,
        isProgressFromCurrentDevice = true,
        lastUsedDeviceName = currentDeviceName,
        progressTimestampMillis = timestampMillis,
        progressOffset = offset.toDouble(),
        offsetType = TrackedReadingProgress.OffsetType.CHARACTER,
        progressPercentage = (page.toDouble() / readerContent.pageCount) * 100.0,
    )
}

/**
 * Returns true when the latest epub status carries a different reading
 * position than the last saved progress entry.
 */
fun hasProgressChanged(status: EpubReaderStatus?, progress: TrackedReadingProgress?): Boolean {
    if (status == null) return false
    val currentOnscreenOffset = status.visibleStartPageCharOffset?.toDouble()
    // Both sides are compared as Double, so different numeric types match by value. A missing
    // offset equals a missing progress entry.
    return currentOnscreenOffset != progress?.progressOffset?.toDouble()
}

/**
 * The reading progress snapshot above, called through one name.
 */
object ReadingProgressUtils {
    fun buildReadingProgress(
        status: EpubReaderStatus,
        readerContent: Document2,
        currentDeviceName: String,
        timestampMillis: Long,
    ): TrackedReadingProgress? = app.subscription.buildReadingProgress(status, readerContent, currentDeviceName, timestampMillis)
}
