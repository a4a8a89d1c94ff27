/*
 * Works out which page and chapter a reader would be on if it jumped to a given page, without
 * moving the reader. It reads the current document and the reader state from the repository, each
 * as the first value of its flow. It then finds the chapter whose page range holds the requested
 * page and returns the document together with a copied state. The repository is not written to.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.reader.errors.DataException
import kotlinx.coroutines.flow.first
import reader.navigation.EpubPositionAction
import reader.navigation.EpubPositionAction.EpubPositionOutcome

class PeekAtEpubPositionUseCase(

    /* Data. */
    private val dataGateway: AppRepository,

    /* Misc. */
    logger: Logger2,

) : EpubPositionAction, BaseUseCase<EpubPositionAction.PageInput, EpubPositionOutcome>(logger = logger) {

    /* Data. */
    override val name: String = CASE_TO_PEEK_AT_EPUB_POSITION
    override val fallback = EpubPositionOutcome.PositionUnavailable

    companion object {

        private const val CASE_TO_PEEK_AT_EPUB_POSITION = "CaseToPeekAtEpubPosition"
    }

    /* Epub logic */

    override suspend fun execute(pageInput: EpubPositionAction.PageInput): EpubPositionOutcome {
        // Only DataException is turned into PositionUnavailable here. Any other exception leaves
        // the method.
        try {

            /* Get @data. */

            val currentDocument = dataGateway.fetchRecommendedTopics().first()

            val epubReaderState = dataGateway.fetchHistory().first()

            /* Process @data. */

            if (currentDocument == null) {
                return EpubPositionOutcome.PositionFailed
            }
            // The document is checked before the viewer, so a missing document gives
            // PositionFailed even when the viewer is also not ready.
            if (!epubReaderState.isViewerReady) {
                return EpubPositionOutcome.PositionIdle
            }

            val peekedPage = pageInput.pageIndexZeroBased
            // Page ranges include both ends, and the first match wins. With chapters covering
            // pages 0–9 and 10–19, page 10 gives index 1. Page 25 matches nothing, so indexOfFirst
            // gives -1, and that -1 is stored as the chapter index.
            val closestChapter = currentDocument.chapters.indexOfFirst { chapterReference ->
                chapterReference.referenceStartPage <= peekedPage &&
                chapterReference.referenceEndPage >= peekedPage
            }

            // Only the page and chapter change in the returned copy. The reader state held by the
            // repository is left as it was.
            val updatedEpubReaderState = epubReaderState.copy(
                currentPageZeroBased = peekedPage,
                currentChapterIndex = closestChapter,
            )

            return EpubPositionOutcome.EpubPositionData(
                document = currentDocument,
                status = updatedEpubReaderState,
            )

        } catch (exception: DataException) {
            return EpubPositionOutcome.PositionUnavailable
        }
    }
}
