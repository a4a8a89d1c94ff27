/*
 * Turns a table-of-contents chapter pick into playback or navigation. selectChapter reads the
 * first emitted stored content, looks up the chapter by number, logs a selection event, then
 * branches on the content's cover format: audio passes the chapter number to setPageCount, and
 * EPUB asks the navigator to open that chapter. A missing content or chapter ends with
 * SelectChapterOutput(false) before any event is logged.
 */
package app.factory.items

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.ApiService
import app.data.AppRepository
import app.data.NavigationController
import kotlinx.coroutines.flow.firstOrNull
import app.logging.Logger2
import app.model.AccessLimit
import app.model.AccessResult
import app.model.DocumentFormat
import app.model.EventParam
import app.model.ReaderEventType
import app.reader.events.SelectChapterContract
import app.reader.events.SelectChapterContract.SelectChapterInput
import app.reader.events.SelectChapterContract.SelectChapterOutput
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

/**
 * Select chapter use case to handle chapter selection.
 *
 * @constructor Creates an instance for select chapter use case.
 *
 * @param audioController Audio controller to control the audio.
 * @param dataGateway Data gateway to get data from the repository.
 * @param siteNavigator Site navigator to navigate to the selected chapter.
 * @param analytics Analytics tracker to log analytics.
 *
 */
internal class SelectChapterUseCase(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<SelectChapterInput, SelectChapterOutput>(logger), SelectChapterContract {
    private val defaultResult = SelectChapterOutput(false)
    private val tag: String = "CaseToSelectTableOfContentsChapter"

    /**
     * Value exposed to BaseUseCase as the fallback result; it reports that nothing was navigated
     * to.
     */
    override val fallback: SelectChapterOutput get() = defaultResult

    override val name: String get() = tag

    override suspend fun execute(input: SelectChapterInput): SelectChapterOutput = selectChapter(input as SelectChapterInput)

    suspend fun selectChapter(input: SelectChapterInput): SelectChapterOutput {
        // Only the first emission of the storage flow is read; an empty flow gives null and a
        // false result.
        val contentInfo = dataGateway.fetchStorage().firstOrNull() ?: return SelectChapterOutput(false)
        // Matches on chapterNumber, not list position, so input 3 finds the entry numbered 3
        // wherever it sits; duplicate numbers resolve to the first match.
        val chapter = contentInfo.chapters.find { it.chapterNumber == input.chapterNumber }

        if (chapter == null) {
            return SelectChapterOutput(false)
        }
        val contentType = contentInfo.cover
        // first() suspends until the flow emits and throws if it completes empty; a null emission
        // or null status counts as offline.
        val isNetworkAvailable = dataGateway.fetchFollowers().first()?.isOnline ?: false
        // True only when language is a RestrictionInfo whose access level is PreviewAccess; any
        // other shape yields false.
        val isPreviewStatus = (contentInfo.language as? AccessLimit.RestrictionInfo)?.restriction?.accessLevel is AccessResult.PreviewAccess

        // The id, chapter number and booleans are converted with toString before sending, so
        // booleans arrive as "true" or "false".
        analytics.logEvent(
            eventName = "TOC_CHAPTER_SELECTED",
            params =
                mapOf(
                    EventParam.DOC_ID.value to contentInfo.id.toString(),
                    EventParam.DOC_FORMAT.value to contentType.mediaType,
                    EventParam.DESTINATION_CHAPTER.value to input.chapterNumber.toString(),
                    EventParam.PREVIEW_STATUS.value to isPreviewStatus.toString(),
                    EventParam.ONLINE.value to isNetworkAvailable.toString(),
                    EventParam.READER_VERSION.value to dataGateway.fetchOnboarding(),
                ),
        )

        return when (contentType) {
            DocumentFormat.AUDIO -> {
                audioController.setPageCount(input.chapterNumber)

                // Audio selection reports success once the count is set, with no check of the
                // outcome.
                SelectChapterOutput(true)
            }
            // The result mirrors navigateTo's return, passing the chapter number with
            // TABLE_OF_CONTENTS as the event type.
            DocumentFormat.EPUB ->
                SelectChapterOutput(
                    itemWasNavigatedTo =
                        siteNavigator.navigateTo(
                            NavigationDestinations.EpubDocPage.Chapter(input.chapterNumber, ReaderEventType.TABLE_OF_CONTENTS),
                            dataGateway.getNavigationTarget(),
                        ),
                )
            DocumentFormat.ARTICLE, DocumentFormat.PDF, DocumentFormat.NONE ->
                TODO("Other reader types are not yet supported. Please add them")
        }
    }
}
