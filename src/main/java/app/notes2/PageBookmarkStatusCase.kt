/*
 * Reports, as a flow, whether the open document's current page shows a bookmark.
 * loadBookmarkStatus reads the first storage value and branches on its cover format. No content or
 * an article gives a single NoBookOpenedStatus, and audio gives a single AudioWithoutPages. EPUB
 * wraps the history flow so that each reader status becomes a PageState. A DataException while
 * reading storage yields NoBookOpenedStatus, matching fallback.
 */
package app.notes2

import app.annotation.AudioPageState
import app.base.BaseUseCase
import app.data.AppRepository
import app.model.DocumentFormat
import app.model.EpubReaderStatus
import app.reader.errors.DataException
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf

class PageBookmarkStatusCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Flow<AudioPageState.PageStatus>>(logger), AudioPageState {
    override val name = TAG

    override suspend fun execute(input: Unit) = loadBookmarkStatus(input)

    override val fallback: Flow<AudioPageState.PageStatus> = flowOf(AudioPageState.PageStatus.NoBookOpenedStatus)

    suspend fun loadBookmarkStatus(input: Unit): Flow<AudioPageState.PageStatus> {
        try {
            // Only the first emitted value is read, so later storage changes don't alter the
            // branch chosen here.
            val content = dataGateway.fetchStorage().first()

            when(content?.cover) {
                null -> {
                    // No book associated with this bookmark status
                    return flowOf(AudioPageState.PageStatus.NoBookOpenedStatus)
                }
                DocumentFormat.ARTICLE -> {
                    logger.e(name, "Attempted to get bookmark status of an article.")
                    return flowOf(AudioPageState.PageStatus.NoBookOpenedStatus)
                }
                DocumentFormat.AUDIO -> {
                    return flowOf(AudioPageState.PageStatus.AudioWithoutPages)
                }
                DocumentFormat.PDF, DocumentFormat.NONE -> TODO("Annotation fragments is missing for this reader type. please add the other reader types")
                DocumentFormat.EPUB -> {
                    // The history flow is not collected here; it runs only when a caller collects
                    // the returned flow, so errors raised then fall outside this try block.
                    return BookmarkStatusFlow(dataGateway.fetchHistory())
                }
            }
        } catch (exception: DataException) {
            return flowOf(AudioPageState.PageStatus.NoBookOpenedStatus)
        }
    }

    // Maps each reader status to whether any bookmark is visible on the current page
    private class BookmarkStatusFlow(private val flow: Flow<EpubReaderStatus>): Flow<AudioPageState.PageStatus> {
        /**
         * Each collection of this flow starts a fresh collection of the wrapped flow and forwards
         * statuses one at a time through the adapter below.
         */
        override suspend fun collect(collector: FlowCollector<AudioPageState.PageStatus>) {
            flow.collect(BookmarkStatusCollector(collector))
        }

        private class BookmarkStatusCollector(private val collector: FlowCollector<AudioPageState.PageStatus>): FlowCollector<EpubReaderStatus> {
            override suspend fun emit(value: EpubReaderStatus) {
                // A status whose visibleBookmarkIds holds any id, for example two, emits
                // PageState(true), and an empty collection emits PageState(false).
                collector.emit(AudioPageState.PageStatus.PageState(value.visibleBookmarkIds.isNotEmpty()))
            }
        }
    }

    companion object {
        private const val TAG = "IxveTraPageBookmarkStatus"
    }
}
