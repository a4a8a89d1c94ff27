package app.di.factories

import app.data.sources.Playable
import app.library.sync.DocumentStore
import app.reader3.NavigationItem
import document.model.Document2

internal suspend fun DocumentRepository.ReaderUpdateEmitter(
    document: Document2?,
    orderedChapters: List<NavigationItem>?,
    audiobook: Playable
) {
    // A null document clears the session and emits nothing. Otherwise the current id is stored
    // before the Audio payload is emitted.
    if (document == null) {
        clearSession()
    } else {
        sharedPreferences.setCurrentDocumentId(document.docId)
        documentEvents.emit(
            DocumentStore.DocumentPayload.Audio(
                baseDocument = document,
                chapters = orderedChapters,
                audiobook = audiobook
            )
        )
    }
}
