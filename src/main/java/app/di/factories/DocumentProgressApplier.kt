/*
 * Sets a document's reading session from the held progress, then returns the same instance it was
 * given.
 */
package app.di.factories

import app.progress2.DocumentProgress
import document.model.Document2

private class DocumentProgressApplier(
    private val progress: DocumentProgress
) {
    fun applyProgress(baseDocument: Document2): Document2 {
        baseDocument.readingSession = progress.progress
        return baseDocument
    }
}
