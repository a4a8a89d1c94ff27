/*
 * Maps audio data from the API and the database into app models, laying audiobook chapters end to
 * end on one timeline.
 */
package app.mapping

import app.model.AudioStreamEntity
import app.model.Chapter.AudioChapter
import app.model.OfflineQuaneBexEntity
import com.solvirel.api.models.AudioStream
import com.solvirel.dataia.room.model.AudiobookChapter
import com.solvirel.dataia.room.model.DbOfflineQuaneBex

fun AudioStream.toAudioStreamEntity(): AudioStreamEntity =
    AudioStreamEntity(
        documentId = documentId,
        runtimeMillis = runtimeInMs,
        url = url
    )

fun DbOfflineQuaneBex.toOfflineDrm(): OfflineQuaneBexEntity =
    OfflineQuaneBexEntity(
        docId = docId,
        playbackUrl = playbackUrl,
        token = token,
        licenseServerUrl = licenseServerUrl,
        merchantMetadata = merchantMetadata,
        headerTokenExpireTimeSec = headerTokenExpireTimeSec,
    )

/**
 * chapterNumber, partNumber and _id must be non-null on each chapter or the mapping throws.
 */
fun List<AudiobookChapter>.toAudioChapters(previewChapterLimit: Int): List<AudioChapter> {
    // The audiobook id of the first chapter is used for every chapter
    val docId = firstOrNull()?.audiobookId?.toInt() ?: return emptyList()
    var timeStartMs = 0L
    // endTimeMs is inclusive: a chapter starting at 0 with runtime 5000 ends at 4999, and a null
    // runtime counts as 0.
    return mapIndexed { index, audiobookChapter ->
        AudioChapter(
            docId = docId,
            chapterNumber = audiobookChapter.chapterNumber!!,
            title = audiobookChapter.title,
            isPreviewChapter = index <= previewChapterLimit,
            partNumber = audiobookChapter.partNumber!!,
            startTimeMs = timeStartMs,
            endTimeMs = timeStartMs + (audiobookChapter.runtime ?: 0) - 1,
            id = audiobookChapter._id!!.toString(),
        ).apply {
            // After each element the running start advances by the built chapter's durationMs, so
            // list order sets the timeline.
            timeStartMs += durationMs
        }
    }
}
