/*
 * Stores the document id in shared preferences, then emits an audio reader payload with the
 * ordered chapters and the playable on the repository's document events.
 */
package app.di.factories

import app.data.sources.Playable
import app.library.sync.DocumentStore
import com.solvirel.dataia.room.model.AudiobookChapter
import document.model.Document2

internal suspend fun DocumentRepository.ReaderUpdateEmitter(
    document: Document2?,
    orderedChapters: List<AudiobookChapter>?,
    audiobook: Playable
) {
    // A null document clears the session and emits nothing. Null chapters become an empty list.
    if (document == null) {
        clearSession()
    } else {
        sharedPrefs.setCachedIntegerKeys(document.docId)
        docEvents.emit(
            DocumentStore.DocumentPayload.Audio(
                doc = document,
                chapters = orderedChapters.orEmpty(),
                playable = audiobook
            )
        )
    }
}
