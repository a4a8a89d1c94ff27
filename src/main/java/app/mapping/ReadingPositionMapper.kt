/*
 * Converts reading progress between the API model and the tracked model, and locations between the
 * epub reader and the app model. The two location conversions mirror each other case by case.
 * Offset types map to and from the same four strings, so a progress value survives a round trip
 * except for time below one second. The object at the end exposes the same conversions as plain
 * functions.
 */
package app.mapping

import app.model.Location
import app.model.LocationValidation
import app.model.TrackedReadingProgress
import app.reader.epub.EpubLocation
import app.reader.epub.LocationResult
import com.solvirel.api.models.ReadingProgress

// Converts between [ReadingProgress] and [TrackedReadingProgress], and between reader and model locations

fun EpubLocation.toPositionModel(): Location {
    return when (this) {
        is EpubLocation.CharacterOffset -> Location.CharacterOffset(offset)
        is EpubLocation.ReferencePage -> Location.ReferencePage(page)
    }
}

fun LocationResult.toLocationModel(): LocationValidation {
    // A null location passes through as null in either result.
    return when (this) {
        is LocationResult.ValidLocation -> LocationValidation.ValidLocation(location?.toPositionModel())
        is LocationResult.InvalidOutOfBounds -> LocationValidation.InvalidOutOfBounds(location?.toPositionModel())
    }
}

/**
 * Requires deviceName to be non-null, since !! throws otherwise. The offset type must be one of
 * the four known strings; anything else throws IllegalArgumentException naming the document.
 */
fun ReadingProgress.toReadingProgress(): TrackedReadingProgress {
    // The API timestamp is in seconds and is multiplied by a Long, so 90 becomes 90000
    // milliseconds without Int overflow.
    return TrackedReadingProgress(
        documentId = docId,
        isProgressFromCurrentDevice = isFromCurrentDevice,
        lastUsedDeviceName = deviceName!!,
        progressTimestampMillis = timestamp * 1000L,
        progressOffset = offset,
        progressPercentage = percentage,
        offsetType = when (offsetType) {
            "character" -> TrackedReadingProgress.OffsetType.CHARACTER
            "block" -> TrackedReadingProgress.OffsetType.BLOCK
            "page" -> TrackedReadingProgress.OffsetType.PAGE
            "ms" -> TrackedReadingProgress.OffsetType.MILLISECOND
            else -> {
                throw IllegalArgumentException("Offset Type on solvirel doc $docId is not valid")
            }
        }
    )
}

fun Location.toPositionDomain(): EpubLocation {
    return when (this) {
        is Location.CharacterOffset -> EpubLocation.CharacterOffset(offset)
        is Location.ReferencePage -> EpubLocation.ReferencePage(page)
    }
}

fun TrackedReadingProgress.toReadingProgressApi(): ReadingProgress {
    // Milliseconds are divided back to whole seconds, dropping the remainder so that 90999 becomes
    // 90, and the result is then narrowed to Int for the API.
    return ReadingProgress(
        documentId,
        (progressTimestampMillis / 1000).toInt(),
        isProgressFromCurrentDevice,
        progressOffset,
        when (offsetType) {
            TrackedReadingProgress.OffsetType.CHARACTER -> "character"
            TrackedReadingProgress.OffsetType.BLOCK -> "block"
            TrackedReadingProgress.OffsetType.PAGE -> "page"
            TrackedReadingProgress.OffsetType.MILLISECOND -> "ms"
        },
        progressPercentage,
        lastUsedDeviceName
    )
}

/**
 * The mappers above as their callers name them (ReadingPositionMapper.x(receiver)).
 */
object ReadingPositionMapper {
    fun toReadingProgress(progress: ReadingProgress) = progress.toReadingProgress()
    fun toLocationModel(result: LocationResult) = result.toLocationModel()
    fun toPositionDomain(location: Location) = location.toPositionDomain()
    fun toReadingProgressApi(progress: TrackedReadingProgress) = progress.toReadingProgressApi()
}
