/*
 * Builds the table-of-contents state for the open book. It reads the stored content once, picks a
 * flow of the active chapter number based on the document format, and logs a view event using that
 * flow's first value. It then maps the chapters to display items and returns them in HasContents
 * together with the same index flow. A DataException, or no stored content, yields NoBookOpened;
 * an empty chapter list yields NoChapters.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.flow2.firstItemOrNull
import app.logging.Logger2
import app.mapping2.startsAtZero
import app.mapping2.toDisplayState
import app.model.AccessLimit
import app.model.AccessResult
import app.model.AudioSourceType
import app.model.Chapter
import app.model.DocumentFormat
import app.model.EventParam
import app.model.TableOfContentsChapter
import app.reader.errors.DataException
import app.reader.events.BookContentState
import app.subscription.formatDuration
import app.subscription.isRestrictedCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

/**
 * Loads the table of contents for the currently opened book.
 */
internal class TableOfContentsLoader(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    private val audioController: ApiService,
    logger: Logger2,
) : BaseUseCase<Unit, BookContentState.BookState>(logger), BookContentState {

    /**
     * Exposed through fallback, so the fallback state is the same one returned when no book is
     * open.
     */
    private val state = BookContentState.BookState.NoBookOpened
    private val eventName = "IxveTraTableOfContents"

    override val name get() = eventName

    override val fallback get() = state

    /**
     * Only the first emission of fetchStorage is used, so later changes to the stored content do
     * not update this result.
     */
    override suspend fun execute(unit: Unit): BookContentState.BookState = try {
        val contentInfo = dataGateway.fetchStorage().first()
        if (contentInfo != null) {
            // The return exits execute directly with NoChapters, so no analytics event is logged
            // for a book without chapters.
            val chapters = contentInfo.chapters.ifEmpty {
                return BookContentState.BookState.NoChapters
            }

            // EPUB follows the chapter from fetchSubscription and AUDIO follows the chapter from
            // sync. The other formats get a constant -1, the same value the adapters emit for a
            // null chapter.
            val activeIndexFlow = when (contentInfo.cover) {
                DocumentFormat.EPUB -> PageIndexFlow(dataGateway.fetchSubscription())
                DocumentFormat.AUDIO -> ChapterIndexFlow(
                    audioController.sync(),
                )

                DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE -> {
                    logger.logInfo(name, "Not implemented for reader type ${contentInfo.cover}")
                    flowOf(-1)
                }
            }

            // Falls back to false when fetchFollowers has no first item.
            val onlineStatus = dataGateway.fetchFollowers().firstItemOrNull()?.isOnline() ?: false
            val accessInfo = contentInfo.language
            // The restriction is null unless language is a RestrictionInfo, and in that case
            // previewStatus is false.
            val restriction = (accessInfo as? AccessLimit.RestrictionInfo)?.restriction

            val previewStatus = restriction?.accessLevel is AccessResult.PreviewAccess

            // activeIndexFlow.first() suspends until the index flow emits. Each collection of the
            // adapter flows starts their upstream again, so this read does not consume anything
            // the returned state will later collect.
            analytics.logEvent(
                "TOC_VIEWED",
                mapOf(
                    EventParam.SOURCE.value to dataGateway.getDownloadManager().tableOfContentsSource,
                    EventParam.SOURCE_CHAPTER.value to activeIndexFlow.first().toString(),
                    EventParam.DOC_ID.value to contentInfo.id.toString(),
                    EventParam.DOC_FORMAT.value to contentInfo.cover.mediaType,
                    EventParam.PREVIEW_STATUS.value to previewStatus.toString(),
                    EventParam.ONLINE.value to onlineStatus.toString(),
                    EventParam.READER_VERSION.value to dataGateway.fetchOnboarding(),
                ),
            )

            // True for every non-audio format. For audio it is true only when the first
            // subscription value has that host source, so a null first value gives false.
            val splitPositionNeeded = contentInfo.cover != DocumentFormat.AUDIO ||
                audioController.fetchSubscription().firstOrNull()?.hostSource == AudioSourceType.SOLVIREL_EVERAND
            val startWithZero = startsAtZero(chapters)

            // Only the chapter equal to this first preview chapter is flagged in toDisplayState.
            val firstPreviewChapter = chapters.firstOrNull { it.isPreviewChapter }
            // On a restricted card only preview chapters are enabled; otherwise every chapter is
            // enabled.
            var items = chapters.map { chapter ->
                TableOfContentsChapter(
                    chapter.chapterNumber,
                    toDisplayState(chapter, splitPositionNeeded, startWithZero, firstPreviewChapter == chapter),
                    chapter.formatTitle(),
                    if (contentInfo.isRestrictedCard) chapter.isPreviewChapter else true,
                )
            }
            // Only EPUB in preview drops disabled items. For example, with 5 chapters of which
            // chapters 1 and 2 are preview chapters, the list keeps 2 items; other formats keep
            // all 5 and show 3 as disabled.
            if (contentInfo.cover == DocumentFormat.EPUB && previewStatus) {
                items = items.filter { it.isEnabled }
            }

            BookContentState.BookState.HasContents(
                items, activeIndexFlow, contentInfo.contentType, previewStatus,
            )
        } else {
            BookContentState.BookState.NoBookOpened
        }
    } catch (e: DataException) {
        logger.logWarning(name, "Issue with data gateway fetching TOC: $e")
        BookContentState.BookState.NoBookOpened
    }

    /**
     * Audio chapters show their formatted duration, while text chapters have no extra title text.
     */
    private fun Chapter.formatTitle(): String? = when (this) {
        is Chapter.AudioChapter -> formatDuration(durationMs)
        is Chapter.TextChapter -> null
    }

    /**
     * A cold adapter: each collect subscribes to the upstream again and maps every chapter to its
     * number, or to -1 when the chapter is null.
     */
    private class PageIndexFlow(
        private val upstream: Flow<Chapter?>,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(
                PageIndexCollector(collector),
            )
        }

        private class PageIndexCollector(
            private val downstream: FlowCollector<Int>,
        ) : FlowCollector<Chapter?> {
            override suspend fun emit(value: Chapter?) {
                downstream.emit(
                    value?.chapterNumber ?: -1,
                )
            }
        }
    }

    /**
     * Works like PageIndexFlow but takes audio chapters, such as those from sync.
     */
    private class ChapterIndexFlow(
        private val upstream: Flow<Chapter.AudioChapter?>,
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(
                ChapterIndexCollector(collector),
            )
        }

        private class ChapterIndexCollector(
            private val downstream: FlowCollector<Int>,
        ) : FlowCollector<Chapter.AudioChapter?> {
            override suspend fun emit(value: Chapter.AudioChapter?) {
                downstream.emit(
                    value?.chapterNumber ?: -1,
                )
            }
        }
    }
}
