/*
 * Loads a document by id with fetchRating and derives its chapter list with mapWithCurrent, then
 * returns both together in ChapterJumpSuccess. A null document and a DataException both give
 * ChapterJumpFailure, the same value as fallback, but only the exception is logged.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.document.state.ChapterJumpState
import app.document.state.ChapterJumpState.ChapterJumpResult
import app.logging.Logger2
import app.mapping2.mapWithCurrent
import app.reader.errors.DataException
import app.subscription.isRestricted

class BrowsableDocumentCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<Int, ChapterJumpResult>(logger), ChapterJumpState {
    override val fallback = ChapterJumpResult.ChapterJumpFailure
    override suspend fun execute(request: Int): ChapterJumpResult =
        try {
            val doc =
                dataGateway.fetchRating(request)
                    ?: return ChapterJumpResult.ChapterJumpFailure

            // The host flag is true only on an exact, case-sensitive match of the literal.
            val chapters =
                mapWithCurrent(
                    doc.chapters,
                    doc.hostProvider == "solvirel",
                    doc.restrictionOrThrottling.isRestricted,
                    doc.lastPreviewChapter,
                )
            ChapterJumpResult.ChapterJumpSuccess(doc, chapters)
        } catch (e: DataException) {
            logger.error(name, "Error getting audio player metadata for document $request", e)
            ChapterJumpResult.ChapterJumpFailure
        }

    override val name = "CaseToGetBrowsableDocumentImpl"
}
