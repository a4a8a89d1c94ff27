/*
 * Launcher contract for a list of documents, with a Success or Failure Result.
 */
package app.discovery.events

import app.base.Launcher

interface DocumentsNavigation: Launcher<DocumentsNavigation.DocumentsInput, DocumentsNavigation.Result> {
    /**
     * docIds is private, so callers can't read it back, yet it still takes part in equals,
     * hashCode and toString.
     */
    data class DocumentsInput(private val docIds: List<*>)

    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }
}
