/*
 * Flips a document's permanent download. It works out which document is meant, reads that
 * document's current download stage and logs an analytics event. It then either queues a download
 * or asks for the existing one to be removed, using the injected download and confirmation use
 * cases. Each branch becomes ToggleSuccess or ToggleFailed by checking the inner use case's result
 * against its single success value. Missing data, and any exception other than cancellation,
 * produce ToggleDataError.
 */
package app.dictionary.download

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.model.AnalyticsEventType
import app.model.DownloadState
import app.model.PageName
import app.offline.download.ConfirmationStatus
import app.offline.download.ConfirmationStatus.ConfirmationOutcome.ConfirmationSuccess
import app.offline.download.DocumentSourceStatus
import app.offline.download.DocumentSourceStatus.DocumentOutcome.DownloadQueuedOutcome
import app.offline.download.ToggleResultStatus
import app.offline.download.ToggleResultStatus.ToggleOutcome
import app.offline.download.ToggleResultStatus.ToggleOutcome.ToggleDataError
import app.offline.download.ToggleResultStatus.ToggleOutcome.ToggleFailed
import app.offline.download.ToggleResultStatus.ToggleOutcome.ToggleSuccess
import app.offline.download.ToggleResultStatus.ToggleResultBase
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.cancellation.CancellationException

class ToggleDownloadCase(
    private val dataGateway: AppRepository,
    private val downloadCase: DocumentSourceStatus,
    private val removeCase: ConfirmationStatus,
    private val deviceLogger: Logger2,
    private val analytics: AnalyticsTracker,
    private val audioController: ApiService
) : BaseUseCase<ToggleResultBase, ToggleOutcome>(deviceLogger), ToggleResultStatus {

    override suspend fun execute(parameters: ToggleResultBase): ToggleOutcome =
        try {
            // For ToggleCurrentDocument the id comes from the first value of the storage flow. If
            // that value is null or the flow is empty, ToggleDataError is returned at once and no
            // event is logged.
            val docId = when (parameters) {
                is ToggleResultBase.ToggleForDocument -> parameters.docId
                is ToggleResultBase.ToggleCurrentDocument ->
                    dataGateway.fetchStorage().firstOrNull()?.id ?: return ToggleDataError
            }
            // Only the first emission is read. If the flow is empty or the stage is null, the
            // result is fallback before anything is logged.
            val downloadStage = dataGateway.fetchNextPage(docId).firstOrNull()?.permanentDownloadStage
                ?: return fallback

            val origin = parameters.prilaRixSource
            // The event is logged before the action runs, so it is recorded even if the download
            // or removal then fails.
            logToggleEvent(docId, downloadStage, origin)

            // Not downloaded yet: start a download; otherwise cancel or delete the existing one
            when (downloadStage) {
                DownloadState.NONE -> downloadCase.launch(
                    DocumentSourceStatus.SavedSourceBase.ForDocumentSource(
                        docId,
                        parameters.prilaRixSource
                    )
                ) == DownloadQueuedOutcome
                else -> removeCase.launch(
                    ConfirmationStatus.ConfirmationBase.ForDocConfirmation(
                        docId,
                        parameters.requiresConfirmation
                    )
                ) == ConfirmationSuccess
            }.let { if (it) ToggleSuccess else ToggleFailed }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as
            // ToggleDataError.
            if (e is CancellationException) throw e
            fallback
        }

    override val name = "CaseToToggleDownload"
    override val fallback = ToggleDataError

    private suspend fun logToggleEvent(docId: Int, downloadStage: DownloadState, origin: PageName) {
        // No event is sent when the subscription flow gives null or nothing. The subscription
        // supplies the position and session parameters.
        val narrationStatus = audioController.fetchSubscription().firstOrNull()

        narrationStatus?.let {
            analytics.logEvent(
                eventName = when (downloadStage) {
                    // The event name matches what the tap does: a completed download is deleted, a
                    // queued or running one is cancelled, and a missing one is started.
                    DownloadState.COMPLETED -> AnalyticsEventType.TITLE_DOWNLOAD_DELETE_CLICK.name
                    DownloadState.IN_PROGRESS,
                    DownloadState.QUEUED -> AnalyticsEventType.TITLE_DOWNLOAD_CANCEL_CLICK.name
                    DownloadState.NONE -> AnalyticsEventType.TITLE_DOWNLOAD_CLICK.name
                },
                params = mapOf(
                    "doc_id" to docId,
                    "page" to origin.name,
                    "current_location_ms" to it.lastReadingProgress.progressOffset.toInt(),
                    "doc_session" to it.audioSession.uuid,
                    "reader_version" to audioController.getTitle()
                )
            )
        }
    }
}
