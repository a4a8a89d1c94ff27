/*
 * Builds the reader payload for a selected document from its effective type and emits it on the
 * repository's document events. A null document clears the session instead, and nothing is stored
 * or emitted.
 */
package app.di.factories

import app.library.sync.DocumentStore.DocumentPayload
import app.reader3.ChapterPosition
import app.reader3.NavigationItem
import document.model.Document2

internal suspend fun DocumentRepository.ReaderSelector(
    selectedDocument: Document2?,
    navigationItems: List<NavigationItem>?
) {
    if (selectedDocument == null) {
        clearSession()
        return
    }
    sharedPrefs.setCachedIntegerKeys(selectedDocument.docId)

    // For epub, only ChapterPosition navigation items become chapters, and formatInfo becomes the
    // access token. Pdf keeps every item. Null navigation items give an empty list. Unknown types
    // log an error and emit null.
    val destinedEvent: DocumentPayload? = when (selectedDocument.effectiveType) {
        "epub" -> DocumentPayload.Epub(
            doc = selectedDocument,
            chapters = navigationItems?.filterIsInstance<ChapterPosition>()
                ?: emptyList(),
            accessToken = selectedDocument.formatInfo
        )

        "article" -> DocumentPayload.Article(
            doc = selectedDocument
        )

        "pdf" -> DocumentPayload.Pdf(
            doc = selectedDocument,
            pdfDocument = null,
            chapters = navigationItems ?: emptyList()
        )

        else -> {
            logger.error("DocumentRepo", "Unrecognized reader type set into Document Repo")
            null
        }
    }
    docEvents.emit(destinedEvent)
}
