/*
 * Removes a document's offline copy and then requests a fresh download of it, reporting the result
 * to the user as a short on-screen message. The removal step must end in ConfirmationSuccess
 * before the download is requested. Outcomes of each step decide whether an error is logged, an
 * analytics event is sent and which message is shown. Exceptions other than cancellation are
 * logged and swallowed, so the caller gets no error.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.logging.Logger2
import app.model.UiMessage
import app.offline.download.ConfirmationStatus
import app.offline.download.DocumentSourceStatus
import app.offline.download.InDocumentStatus
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class RedownloadOfflineCase(
    private val siteNavigator: NavigationController,
    private val caseToRemoveDownload: ConfirmationStatus,
    private val caseToDownloadOffline: DocumentSourceStatus,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<InDocumentStatus.InDocumentInfo, Unit>(logger), InDocumentStatus {

    /**
     * Used as the tag for every logger call in execute.
     */
    override val name: String = "CaseToRedownloadOffline"
    override val fallback = Unit

    override suspend fun execute(
        event: InDocumentStatus.InDocumentInfo
    ) {
        // One try covers both launches and the navigation calls, so an exception from any of them
        // skips the rest and ends in the catch, which logs it but shows no message.
        try {
            // Removal comes first; any outcome other than ConfirmationSuccess returns before the
            // download launch below is reached.
            when (
                caseToRemoveDownload.launch(
                    ConfirmationStatus.ConfirmationBase.ForDocConfirmation(
                        docId = event.docId,
                        false
                    )
                )
            ) {
                ConfirmationStatus.ConfirmationOutcome.ConfirmationSuccess -> {
                    // the existing download was removed, download it again below
                }

                ConfirmationStatus.ConfirmationOutcome.DataErrorConfirmation -> {
                    logger.logError(
                        name,
                        "Error occurred while attempting to redownload - " +
                            event.docId
                    )
                    siteNavigator.navigateTo(
                        NavigationDestinations.EphemeralMessage(
                            UiMessage.REDOWNLOADING_FAILURE
                        )
                    )
                    return
                }

                else -> {
                    // any other outcome ends the redownload without a message
                    return
                }
            }

            // Reached only after ConfirmationSuccess; sends the same docId together with the
            // event's prilaRixSource.
            when (
                caseToDownloadOffline.launch(
                    DocumentSourceStatus.SavedSourceBase.ForDocumentSource(
                        docId = event.docId,
                        prilaRixSource = event.prilaRixSource
                    )
                )
            ) {
                // Only this outcome records the analytics event and shows the success message.
                DocumentSourceStatus.DocumentOutcome.DownloadQueuedOutcome -> {
                    analytics.logEvent(
                        "REDOWNLOADING_AUDIO",
                        params = mapOf("doc_id" to event.docId)
                    )
                    siteNavigator.navigateTo(
                        NavigationDestinations.EphemeralMessage(
                            UiMessage.REDOWNLOADING_SUCCESS
                        )
                    )
                }

                // Shows the failure message but, unlike the else branch, writes no error log.
                DocumentSourceStatus.DocumentOutcome.NoInternetOutcome -> {
                    siteNavigator.navigateTo(
                        NavigationDestinations.EphemeralMessage(
                            UiMessage.REDOWNLOADING_FAILURE
                        )
                    )
                }

                else -> {
                    logger.logError(
                        name,
                        "Error occurred while attempting to " +
                            "redownload - " + event.docId
                    )
                    siteNavigator.navigateTo(
                        NavigationDestinations.EphemeralMessage(
                            UiMessage.REDOWNLOADING_FAILURE
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation keeps propagating instead of being logged as a
            // failed redownload.
            if (e is CancellationException) throw e
            logger.logException(
                name,
                "Error occurred while attempting to " +
                    "redownload - " + event.docId,
                e
            )
        }
    }
}
