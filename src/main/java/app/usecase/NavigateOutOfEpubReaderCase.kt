/*
 * Runs when the epub reader closes, with the redownload check input as its input. execute hands
 * the work to processAction. That method reads the first values of two repository flows, treating
 * one as the open document and the other as its latest progress. It logs session analytics, may
 * divert to a save-reminder dialog, and saves and syncs progress. It then navigates back. A
 * DataException from these steps is logged, and the final navigation still runs.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger
import app.model.Document2 as Document
import app.reader.errors.DataException
import app.subscription.ReadingProgressUtils
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import reader.navigation.ReaderNavigation
import reader.navigation.ReaderNavigation.ReaderOutcome
import reader.navigation.ReaderNavigation.RedownloadCheckInput

class NavigateOutOfEpubReaderCase(
    private val navigationController: NavigationController,
    private val appDataGateway: AppRepository,
    private val analyticsEventLogger: AnalyticsTracker,
    logger: Logger
) : BaseUseCase<RedownloadCheckInput, ReaderOutcome>(logger), ReaderNavigation {

    private val logTag = "CaseToNavigateOutOfEpubReaderImpl"

    override val fallback = ReaderOutcome.Dismissed

    override val name: String
        get() = logTag

    override suspend fun execute(input: RedownloadCheckInput): ReaderOutcome {
        return processAction(input)
    }

    // Adds the document to the recent titles list once it has been read long enough
    private suspend fun clientFlowParam(doc: Document) {
        // Only the first emission is read. A null value, or one below TIME_HIT, skips saving. For
        // example, 9999 skips and 10000 saves.
        val readTime = appDataGateway.clearSession().first()

        if (readTime != null && readTime >= TIME_HIT) {
            logger.info(logTag, "Saving document ${Integer.valueOf(doc.id)} to recent titles list")
            appDataGateway.fetchAudio(doc.id)
        }
    }

    suspend fun processAction(checkInput: RedownloadCheckInput): ReaderOutcome {
        try {
            // Either value may be null. A null document skips the whole block below, but the calls
            // after it and the final navigation still run.
            val document = appDataGateway.fetchRecommendedTopics().first()
            val latestProgress = appDataGateway.fetchHistory()
                .first()

            document?.let {
                // record the complete session analytics
                appDataGateway.fetchLicense(document.id)
                analyticsEventLogger.logEvent("VIEW_DOC")
                analyticsEventLogger.logEvent("DOCUMENT_READ")
                analyticsEventLogger.logEvent("PAGE_VIEW")
                analyticsEventLogger.logEvent("PAGE_SKIM")

                // common close reader logic
                if (!checkInput.needsRedownload) {
                    val isDownloaded = appDataGateway.fetchDocument(document.id)
                    if (!isDownloaded) {
                        val inProgressGroup = appDataGateway.fetchGroup(document.id)
                        if (inProgressGroup && appDataGateway.isOfflineAvailable()) {
                            navigationController.navigateTo(NavigationDestinations.SaveReminderDialog(document.id))
                            return ReaderOutcome.Cancelled
                        }
                    }
                }

                // save and sync the reading progress
                var progressSaved = false
                // Progress counts as saved only if latestProgress is non-null, the built progress
                // is non-null and the set call returns non-null. Any other result logs the warning
                // below.
                if (latestProgress != null) {
                    val remaining =
                        ReadingProgressUtils.buildReadingProgress(latestProgress, document, appDataGateway.getAccessToken(), 
                            appDataGateway.getLastSyncTimestamp())
                    if (remaining != null) {
                        logger.info(logTag,
                            "Saving and syncing progress for document ${Integer.valueOf(document.id)} - char offset ${remaining.progressOffset}")
                        val progressRespone = appDataGateway.setOpenedDocumentReadingProgress(remaining, appDataGateway.isOfflineAvailable())
                        progressSaved = progressRespone != null
                    }
                }
                if (!progressSaved) {
                    logger.warn(logTag,"Can't save progress for epub ${Integer.valueOf(document.id)} : no progress available")
                }
                // This runs whether or not progress was saved.
                clientFlowParam(document)
            }



            appDataGateway.fetchRecommendations()
            appDataGateway.fetchLatestSync()
        } catch (e: DataException) {
            logger.error(logTag, "Error while closing the epub reader", e)
        }

        // The status code is 300 when a redownload is needed, and null otherwise.
        val statusCode: Int? = if (checkInput.needsRedownload) {
            300
        } else null

        val didNavigate = navigationController.navigateTo(NavigationDestinations.ReturnBackUpSiteMap(statusCode))
        // A true result from navigateTo maps to Failed, and false maps to Dismissed.
        return if (didNavigate) {
            ReaderOutcome.Failed
        } else {
            ReaderOutcome.Dismissed
        }
    }

    companion object {
        /**
         * This is the inclusive threshold that clientFlowParam compares the read time against.
         */
        private const val TIME_HIT: Long = 10000
    }
}
