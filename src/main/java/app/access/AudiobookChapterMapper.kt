/*
 * Converts audiobook chapters between the Room entity and the legacy API model, and the
 * Room-to-legacy direction turns null fields into empty or zero defaults.
 */
package app.access

import com.solvirel.api.models.legacy.AudiobookChapterLegacy
import com.solvirel.dataia.room.model.AudiobookChapter

fun AudiobookChapter.toAudiobookChapterLegacy(): AudiobookChapterLegacy =
    AudiobookChapterLegacy(
        audiobookId = audiobookId ?: "",
        partNumber = partNumber ?: 0,
        title = title,
        runtime = runtime ?: 0,
        chapterNumber = chapterNumber ?: 0
    )

/**
 * The leading -1L fills the entity's first positional parameter, for which the legacy model
 * carries no value.
 */
fun AudiobookChapterLegacy.toRoomModel(): AudiobookChapter =
    AudiobookChapter(
        -1L,
        audiobookId = audiobookId,
        partNumber = partNumber,
        runtime = runtime,
        title = title,
        chapterNumber = chapterNumber
    )
