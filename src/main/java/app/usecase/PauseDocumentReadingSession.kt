/*
 * Handles leaving the page view for the stored document. EPUB content logs analytics, saves
 * reading progress and may record a recent title, then returns OpenPageView. Any other format,
 * missing data or a DataException yields ClosePageView. pauseReadingSession reads the document and
 * the reader status, then calls saveProgressAndSync and addToRecentTitles in that order.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.document.state.PageViewActions
import app.document.state.PageViewActions.PageViewAction
import app.logging.Logger2
import app.model.Document2
import app.model.DocumentFormat
import app.model.EpubReaderStatus
import app.model.TrackedReadingProgress as ReadingProgress
import app.reader.errors.DataException
import app.subscription.ReadingProgressUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

public class PauseDocumentReadingSession(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : PageViewActions, BaseUseCase<Unit, PageViewAction>(
    logger,
) {

    override val name: String = "CaseToPauseDocumentReadingSessionImpl"

    override val fallback: PageViewAction.ClosePageView =
        PageViewAction.ClosePageView

    override suspend fun execute(request: Unit): PageViewAction {
        return try {
            // first() waits for one storage emission; a null value goes to logger.unexpected, and
            // if that also yields null the method returns fallback.
            val content = dataGateway.fetchStorage().first()
                ?: logger.unexpected(name, "Can't save reading progress for current document null") ?: return fallback
            // The format comes from content.cover; only EPUB has a pause path, and every other
            // value goes through logger.unexpected with fallback as the default.
            when (val readerType = content.cover) {
                DocumentFormat.EPUB -> pauseReadingSession()
                else ->
                    logger.unexpected(
                        name,
                        "Save progress not implemented for reader type $readerType, please implement it",
                    ) ?: fallback
            }
        } catch (e: DataException) {
            logger.error(name, "Can't save reading progress for current document", e)
            fallback
        }
    }

    private suspend fun pauseReadingSession(): PageViewAction {
        val document: Document2 = dataGateway.fetchRecommendedTopics().firstOrNull()
            ?: logger.unexpected(name, "Can't pause reading session for current epub null")
            ?: return fallback
        val epubReaderStatus: EpubReaderStatus? = dataGateway.fetchHistory().firstOrNull()
        dataGateway.fetchLicense(document.id)
        // These four events are logged before progress is saved, so they are already recorded if a
        // later step throws.
        analytics.logEvent("VIEW_DOC")
        analytics.logEvent("DOCUMENT_READ")
        analytics.logEvent("PAGE_VIEW")
        analytics.logEvent("PAGE_SKIM")
        saveProgressAndSync(document, epubReaderStatus)
        addToRecentTitles(document)
        return PageViewAction.OpenPageView
    }

    private suspend fun saveProgressAndSync(
        document: Document2,
        epubReaderStatus: EpubReaderStatus?,
    ) {
        // run executes only for a non-null status, so a null status skips straight to the warning
        // below.
        val readingProgress: ReadingProgress? =
            epubReaderStatus?.run {
                ReadingProgressUtils.buildReadingProgress(
                    this,
                    document,
                    dataGateway.getAccessToken(),
                    dataGateway.getLastSyncTimestamp(),
                )
            }
        if (readingProgress != null) {
            logger.info(
                name,
                "Saving and syncing progress for document ${document.id} " +
                        "- char offset ${readingProgress.progressOffset}")
            // A non-null save result returns early; a null result falls through to the same
            // warning as a missing status.
            if (
                dataGateway.setOpenedDocumentReadingProgress(
                    readingProgress, dataGateway.isOfflineAvailable()) != null
            ) return
        }
        logger.warn(
            name, "Can't save progress for epub ${document.id} : no progress available")
    }

    private suspend fun addToRecentTitles(document: Document2) {
        // A null duration or anything below 10_000, such as 9_999, returns without recording;
        // 10_000 or more calls fetchAudio with the document id.
        val totalDuration: Long? = dataGateway.clearSession().firstOrNull()
        // Sessions that are too short don't count as a recent title
        if (totalDuration == null || totalDuration < 10_000L) return
        logger.info(name, "Saving document ${document.id} to recent titles list")
        dataGateway.fetchAudio(document.id)
    }
}
