package app.extensions

import com.solvirel.api.models.Audiobook
import com.solvirel.api.models.legacy.AudiobookChapterLegacy

/** Whether the app's own service provides this audiobook (false when there is none). */
@JvmName("isSolvirelProvidedAudiobook")
fun Audiobook?.isSolvirelProvided(): Boolean = this?.provider == Audiobook.PROVIDER_SOLVIREL

/** The same, for callers that pass the audiobook. */
fun isSolvirelProvided(audiobook: Audiobook?): Boolean = audiobook.isSolvirelProvided()

/** The chapter whose time span holds [position] (ms from the start), or null when none does. */
fun getChapterAtPosition(audiobook: Audiobook, position: Int): AudiobookChapterLegacy? {
    var end = 0
    return audiobook.chapters?.firstOrNull { chapter ->
        end += chapter.runtime
        position < end
    }
}
