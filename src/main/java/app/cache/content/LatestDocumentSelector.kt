/*
 * A suspend merge function for two EPUB payloads that ignores the current payload and always
 * returns the next one.
 */
package app.cache.content

import app.library.sync.DocumentStore.DocumentPayload

class LatestDocumentSelector : suspend (
    DocumentPayload.Epub,
    DocumentPayload.Epub
) -> DocumentPayload.Epub {
    override suspend fun invoke(
        currentDocument: DocumentPayload.Epub,
        nextDocument: DocumentPayload.Epub
    ): DocumentPayload.Epub = nextDocument
}
