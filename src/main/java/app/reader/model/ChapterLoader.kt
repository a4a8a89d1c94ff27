/*
 * Declares a suspending load of a document's chapter by index, with the result as a Deferred
 * ChapterResult.
 */
package app.reader.model

import app.model.DocumentSummary
import app.result.Deferred

interface ChapterLoader {

    suspend fun loadChapter(document: DocumentSummary, index: Int): Deferred<ChapterResult>

    sealed class ChapterResult {
        object NoChapter : ChapterResult()
    }
}
