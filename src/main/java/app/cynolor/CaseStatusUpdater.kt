/*
 * Moves the stored page of a free, unpurchased document to the requested chapter number and, on
 * every normal return, reports NoChapter as a completed result.
 */
package app.cynolor

import app.data.AppRepository
import app.model.DocumentSummary
import app.reader.errors.DataException
import app.reader.model.ChapterLoader
import app.reader.model.ChapterLoader.ChapterResult
import app.result.Deferred
import app.result.ResultFactory

class CaseStatusUpdater(
    private val dataGateway: AppRepository
) : ChapterLoader {

    override suspend fun loadChapter(document: DocumentSummary, chapterNum: Int): Deferred<ChapterResult> {
        try {
            if (document.isFree && !document.isPurchased) {
                dataGateway.moveToPage(document.id, chapterNum)
            }
        } catch (e: DataException) {
            // A DataException from the move gives the same NoChapter result as success, so callers
            // cannot tell the two apart.
            return ResultFactory.completed(ChapterResult.NoChapter)
        }

        return ResultFactory.completed(ChapterResult.NoChapter)
    }
}
