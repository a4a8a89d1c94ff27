/*
 * Handles a request about a set of document ids, either marking them read directly or, when the
 * rating dialog is enabled, navigating to a delete-recent confirmation dialog, and reports the
 * outcome as a save request state. execute delegates to the markDocumentsRead extension, which
 * returns Completed only when the repository call finishes or navigation succeeds, and Queued in
 * every other case, including data errors.
 */
package app.quanelio

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.docs.filter.SaveRequests
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations

/**
 * Implementation of [app.docs.filter.SaveRequests]
 *
 * @param dataGateway data repository.
 * @param deviceLogger logger to record the data.
 */
class CaseToDeleteRecentTitlesImpl(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val deviceLogger: Logger2,
) : BaseUseCase<SaveRequests.SaveRequest, SaveRequests.SaveRequestState>(deviceLogger), SaveRequests {
    override val name: String = "CaseToDeleteRecentTitlesImpl"
    private val queued: SaveRequests.SaveRequestState.Queued = SaveRequests.SaveRequestState.Queued

    override suspend fun execute(
        request: SaveRequests.SaveRequest,
    ): SaveRequests.SaveRequestState = request.markDocumentsRead()

    private suspend fun SaveRequests.SaveRequest.markDocumentsRead(): SaveRequests.SaveRequestState {
        return try {
            if (docIds.isEmpty()) {
                deviceLogger.e(name, "Cannot set documents finished - no document ids")
                // An empty id list returns Queued after logging, without touching the repository
                // or navigator.
                return SaveRequests.SaveRequestState.Queued
            }
            if (!ratingDialogEnabled) {
                dataGateway.markAsRead(docIds)
                return SaveRequests.SaveRequestState.Completed
            } else {
                // Counts the ids for which fetchDocument returns true; for ids [4, 7, 9] with true
                // for 4 and 9, the dialog receives 2.
                val allLocalDocs = docIds.count { dataGateway.fetchDocument(it) }
                val route = NavigationDestinations.DeleteRecentConfirmationDialog(docIds, allLocalDocs)
                return if (navigator.navigateTo(route)) {
                    SaveRequests.SaveRequestState.Completed
                } else {
                    SaveRequests.SaveRequestState.Queued
                }
            }
        } catch (e: DataException) {
            val flow = e.failureInformation
            // A null failureInformation also fails this check and gets logged; only an error
            // marked as an unreachable server stays silent.
            if (flow?.unableToReachServer != true) {
                deviceLogger.logException(name, "Data error occurred while clearing recent titles.", e)
            }
            return SaveRequests.SaveRequestState.Queued
        }
    }

    override val fallback: SaveRequests.SaveRequestState.Queued get() {
        return queued
    }
}
