/*
 * Carries out a reader navigation request against the document that is currently open. execute
 * reads the open document's info and branches on the kind of target. Each branch then switches on
 * the document format. EPUB requests all lead into navigateEpub, which builds an EPUB destination
 * and hands it to the navigation controller. Audio annotation positions go to seekAudioPosition
 * instead, which splits a flat offset into a chapter index and an offset within that chapter.
 * Unsupported formats log a warning and return NotFound, and caught data or state errors also end
 * as NotFound.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import app.model.Chapter
import app.model.ContentInfo
import app.model.DocumentFormat
import app.model.EventParam
import app.model.ReaderEventType
import app.reader.errors.DataException
import app.reader.events.NavigationCommand
import com.solvirel.domain.entities.Annotation2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger2

internal class DefaultJumpToPageUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<NavigationCommand.NavigationTarget, NavigationCommand.JumpOutcome>(logger),
    NavigationCommand {

    private val tag = "CaseToNavigatePageJump"
    override val name = tag
    fun name() = tag

    /**
     * This is the same outcome that execute returns for each exception it catches.
     */
    override val fallback = NavigationCommand.JumpOutcome.NotFound

    /**
     * If the storage flow yields no value, the logger call on the elvis chain is evaluated. When
     * that call also gives null, execute returns NoDocument before any navigation is tried.
     */
    override suspend fun execute(target: NavigationCommand.NavigationTarget): NavigationCommand.JumpOutcome {
        return try {
            val contentInfo = dataGateway.fetchStorage().firstOrNull()
                ?: logger.warnAndReturnNull(name(), "No document is opening for reading. Can't page jump.")
                ?: return NavigationCommand.JumpOutcome.NoDocument
            // Each target kind maps to exactly one handler. The handler's outcome becomes the
            // result of execute.
            when (target) {
                is NavigationCommand.NavigationTarget.ByAnnotation -> navigateAnnotation(target.annotationLocalId, contentInfo)
                is NavigationCommand.NavigationTarget.ByPageNumber -> navigatePageNum(target.pageNumberZeroBased, contentInfo, ReaderEventType.JUMP)
                is NavigationCommand.NavigationTarget.GoBackToHistoryEntry -> navigateHistoryOffset(target.characterOffset, contentInfo)
                is NavigationCommand.NavigationTarget.GoToSearchResult -> navigatePageBlock(target, contentInfo)
                is NavigationCommand.NavigationTarget.PreviousPage -> navigatePreviousPage(contentInfo, target.source)
                is NavigationCommand.NavigationTarget.NextPage -> navigateNextPage(contentInfo, target.source)
            }
        } catch (e: DataException) {
            logger.warnWithCause(name(), "Data error trying to go to page in the reader.", e)
            NavigationCommand.JumpOutcome.NotFound
        } catch (e: IllegalStateException) {
            logger.warnWithCause(name(), "Something went wrong trying to jump to current doc position.", e)
            NavigationCommand.JumpOutcome.NotFound
        }
    }

    /**
     * This does nothing for any target except a search result. Its only caller is
     * navigatePageBlock after a successful EPUB jump, so the event records only jumps that
     * actually happened.
     */
    private suspend fun trackSearchResultTap(target: NavigationCommand.NavigationTarget) {
        if (target is NavigationCommand.NavigationTarget.GoToSearchResult) {
            analytics.logEvent(
                "EPUB_SEARCH_RESULT_TAPPED", mapOf(
                    EventParam.VID.value to dataGateway.getDeviceId(),
                    EventParam.QUERY.value to target.searchResult.searchQuery,
                    EventParam.POSITION.value to target.searchResultPosition,
                    EventParam.LOCATION.value to target.searchResult.pageBlock,
                    EventParam.IS_BOOK.value to true,
                    EventParam.READER_VERSION.value to dataGateway.fetchOnboarding())
            )
        }
    }

    /**
     * The Int local ID is widened to Long for the lookup, and only the first emitted annotation is
     * used. A Text location is seeked as audio when the document is audio and jumped to by
     * character offset otherwise. Rectangles always go by character offset. Audio locations always
     * seek, whatever the document format.
     */
    private suspend fun navigateAnnotation(id: Int, docInfo: ContentInfo): NavigationCommand.JumpOutcome {
        val chosenAnnotation: Annotation2? = dataGateway.fetchSinceTime(id.toLong()).firstOrNull()
        return when (chosenAnnotation) {
            null -> {
                logger.warn(name(), "Did not find annotation with local ID  $id")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> when (val location = chosenAnnotation.location) {
                is Annotation2.Location.Text -> if (docInfo.cover == DocumentFormat.AUDIO)
                    seekAudioPosition(location.startOffset.toLong(), docInfo)
                else
                    navigateCharacterOffset(location.startOffset, docInfo, ReaderEventType.ANNOTATIONS)
                is Annotation2.Location.Rectangles -> navigateCharacterOffset(location.startOffset, docInfo, ReaderEventType.ANNOTATIONS)
                is Annotation2.Location.Audio -> seekAudioPosition(location.startOffset.toLong(), docInfo)
            }
        }
    }

    /**
     * Walks the audio chapters and subtracts each chapter's duration until the remaining offset
     * fits. Example: with durations 1000, 2000 and 1500 and an offset of 2500, the first chapter
     * leaves 1500, which fits the second, so chapter 1 and offset 1500 are passed on. An offset
     * equal to a chapter's duration stays in that chapter. The returned outcome is Success without
     * checking the result of the call.
     */
    private suspend fun seekAudioPosition(characterOffset: Long, docInfo: ContentInfo): NavigationCommand.JumpOutcome {
        var startOffset = characterOffset
        var desiredChapter = 0

        // Finds the chapter that contains the offset and the offset within that chapter.
        val audioChapters = docInfo.chapters.filterIsInstance<Chapter.AudioChapter>()
        // The labelled run block lets return@loop stop the forEachIndexed early. A bare return
        // inside the lambda would leave seekAudioPosition itself.
        run loop@{
            audioChapters.forEachIndexed { i, chapter ->
                if (startOffset <= chapter.durationMs) {
                    // The index counts audio chapters only, because the list was filtered. It is
                    // not a position in the full chapter list.
                    desiredChapter = i
                    return@loop
                }
                startOffset -= chapter.durationMs
            }
        }
        audioController.scheduleRetry(desiredChapter, startOffset)
        return NavigationCommand.JumpOutcome.Success
    }

    /**
     * Only EPUB supports character offsets. Audio documents reach the AUDIO branch through
     * Rectangles annotations, since Text annotations on audio are routed to the seek instead.
     * Unlisted formats throw, and execute turns that into NotFound.
     */
    private suspend fun navigateCharacterOffset(charOffset: Int, docInfo: ContentInfo, sourceEventType: ReaderEventType): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> {
                logger.warn(name(), "There are no character offset for this reader type ${docInfo.cover}")
                NavigationCommand.JumpOutcome.NotFound
            }
            DocumentFormat.PDF -> {
                logger.warn(name(), "There are no character offset for this reader type ${docInfo.cover}")
                NavigationCommand.JumpOutcome.NotFound
            }
            DocumentFormat.EPUB -> navigateEpub(PageJumpTarget.CharacterOffset(charOffset), sourceEventType)
            DocumentFormat.AUDIO -> {
                logger.warn(name(), "There are no character offset for this reader type ${docInfo.cover}")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    /**
     * The event type is always JUMP_BACK_TAB here, whichever caller produced the history target.
     */
    private suspend fun navigateHistoryOffset(historyCharOffset: Int, docInfo: ContentInfo): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> logArticleNotImplemented()
            DocumentFormat.PDF -> logPdfNotImplemented()
            DocumentFormat.EPUB -> navigateEpub(PageJumpTarget.HistoryOffset(historyCharOffset), (ReaderEventType.JUMP_BACK_TAB))
            DocumentFormat.AUDIO -> {
                logger.warn(name(), "There are no history character offsets for audio content")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    /**
     * The page number is passed unchanged into ReferencePage. It is the zero-based value taken
     * from the target.
     */
    private suspend fun navigatePageNum(pageNum: Int, docInfo: ContentInfo, sourceEventType: ReaderEventType): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> logArticleNotImplemented()
            DocumentFormat.PDF -> logPdfNotImplemented()
            DocumentFormat.EPUB -> navigateEpub(PageJumpTarget.PageNum(pageNum), sourceEventType)
            DocumentFormat.AUDIO -> {
                logger.warn(name(), "There are no page numbers for audio content.")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    /**
     * There is no AUDIO branch here, so audio documents fall into the else branch and throw.
     * execute catches that and answers NotFound.
     */
    private suspend fun navigatePageBlock(target: NavigationCommand.NavigationTarget.GoToSearchResult, docInfo: ContentInfo): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> logArticleNotImplemented()
            DocumentFormat.PDF -> logPdfNotImplemented()
            DocumentFormat.EPUB -> {
                val navigateEpub = navigateEpub(PageJumpTarget.PageBlock(target.searchResult.pageBlock.toInt()), ReaderEventType.SEARCH)
                // Skipped and NotFound outcomes record no analytics event. Only a completed jump
                // logs the search result tap.
                if (navigateEpub is NavigationCommand.JumpOutcome.Success) {
                    trackSearchResultTap(target)
                }
                navigateEpub
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    /**
     * Next and previous page behave the same way. Only EPUB moves, audio gets a warning and
     * NotFound, and unlisted formats throw.
     */
    private suspend fun navigateNextPage(docInfo: ContentInfo, sourceEventType: ReaderEventType): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> logArticleNotImplemented()
            DocumentFormat.PDF -> logPdfNotImplemented()
            DocumentFormat.EPUB -> navigateEpub(PageJumpTarget.NextPage, sourceEventType)
            DocumentFormat.AUDIO -> {
                logger.warn(name(), "There are no next page for audio content.")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    private suspend fun navigatePreviousPage(docInfo: ContentInfo, sourceEventType: ReaderEventType): NavigationCommand.JumpOutcome {
        return when (docInfo.cover) {
            DocumentFormat.ARTICLE -> logArticleNotImplemented()
            DocumentFormat.PDF -> logPdfNotImplemented()
            DocumentFormat.EPUB -> navigateEpub(PageJumpTarget.PreviousPage, sourceEventType)
            DocumentFormat.AUDIO -> {
                logger.warn(name(), "There are no previous page for audio content.")
                NavigationCommand.JumpOutcome.NotFound
            }
            else -> throw IllegalStateException("Cannot handle reader type: ${docInfo.cover}")
        }
    }

    /**
     * This helper and the PDF one below are shared by every dispatcher, so unsupported formats log
     * the same message and give the same NotFound.
     */
    private suspend fun logArticleNotImplemented(): NavigationCommand.JumpOutcome {
        logger.warn(name(), "This use case has not yet been implemented for Article content.")
        return NavigationCommand.JumpOutcome.NotFound
    }

    private suspend fun logPdfNotImplemented(): NavigationCommand.JumpOutcome {
        logger.warn(name(), "This use case has not yet been implemented for PDF content.")
        return NavigationCommand.JumpOutcome.NotFound
    }

    /**
     * Reads only the first emission of the reader state. If the viewer is not ready, it returns
     * Skipped and never calls the navigator, which lets callers tell "not yet" apart from a failed
     * jump.
     */
    private suspend fun navigateEpub(epubPage: PageJumpTarget, source: ReaderEventType): NavigationCommand.JumpOutcome {
        try {
            val readerData = dataGateway.fetchHistory().first()
            return when {
                !readerData.isViewerReady -> {
                    logger.warn(
                        name(),
                        "Trying to navigate to a position in an epub while epub reader is not ready yet"
                    )
                    NavigationCommand.JumpOutcome.Skipped
                }
                else -> {
                    // Converts the internal target into the matching EPUB destination, tagging
                    // each one with the source event type. PageBlock also passes a fixed true
                    // flag.
                    val navigate = when (epubPage) {
                        is PageJumpTarget.PageNum -> NavigationDestinations.EpubDocPage.ReferencePage(epubPage.pageNum, source)
                        is PageJumpTarget.CharacterOffset -> NavigationDestinations.EpubDocPage.CharacterOffset(epubPage.charOffset, source)
                        is PageJumpTarget.HistoryOffset -> NavigationDestinations.EpubDocPage.RestoreHistoryPosition(epubPage.historyCharOffset, source)
                        is PageJumpTarget.PageBlock -> NavigationDestinations.EpubDocPage.PageBlock(epubPage.pageBlock, true, source)
                        is PageJumpTarget.NextPage -> NavigationDestinations.EpubDocPage.NextPage(source)
                        is PageJumpTarget.PreviousPage -> NavigationDestinations.EpubDocPage.PreviousPage(source)
                    }
                    logger.debug(name(), "Navigate to epub position $navigate")
                    // The navigator's boolean result decides the outcome. true means Success and
                    // false means NotFound.
                    when (siteNavigator.navigateTo(navigate, dataGateway.getNavigationTarget())) {
                        true -> NavigationCommand.JumpOutcome.Success
                        false -> {
                            logger.error(name(), "Failure to open epub at either page $epubPage")
                            NavigationCommand.JumpOutcome.NotFound
                        }
                    }
                }
            }
        } catch (e: DataException) {
            logger.errorWithCause(name(), "Failure to open epub at either page $epubPage", e)
            return NavigationCommand.JumpOutcome.NotFound
        }
    }

    /**
     * A private request shape that lets the five dispatchers share one EPUB path. Next and
     * previous page carry no data, so they are singletons.
     */
    private sealed class PageJumpTarget {
        data class PageNum(val pageNum: Int) : PageJumpTarget()

        data class CharacterOffset(val charOffset: Int) : PageJumpTarget()

        data class PageBlock(val pageBlock: Int) : PageJumpTarget()

        data class HistoryOffset(val historyCharOffset: Int) : PageJumpTarget()

        object PreviousPage : PageJumpTarget()

        object NextPage : PageJumpTarget()
    }
}
