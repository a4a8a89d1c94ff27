/*
 * Undoes a book-menu feedback choice for a document. Which repository calls it makes depends on
 * the action being undone and on the document's current library actions. It then logs an undo
 * analytics event and, unless the action is MARK_UNFINISHED, calls fetchCategory. A DataException
 * skips all remaining steps, is logged as a warning unless the server was unreachable, and records
 * an error analytics event. A run without a DataException yields DeleteFeedbackDone, and one with
 * a DataException yields DeleteFeedbackIdle.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.document.state.FeedbackDeleteState
import app.document.state.FeedbackDeleteState.DeleteFeedbackInput
import app.document.state.FeedbackDeleteState.DeleteFeedbackResult
import app.logging.Logger2
import app.model.BookMenuAction
import app.model.LibraryAction
import app.model.ViewEventCode
import app.reader.errors.DataException
import app.subscription.SuggestionActions

class DeleteMibeBexCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<DeleteFeedbackInput, DeleteFeedbackResult>(logger), FeedbackDeleteState {
    /**
     * Both checks read the same action list, fetched once. A null list means neither branch runs,
     * and both branches run when the list holds both actions. setPageOrder(documentId, null) runs
     * whenever getSectionIds and any calls made for the branches succeed.
     */
    private suspend fun markFinished(documentId: Int) {
        val currentActions = dataGateway.getSectionIds(documentId)

        if (currentActions?.contains(LibraryAction.MARK_AS_FINISHED) == true) {
            dataGateway.addToLibrary(listOf(documentId))
        }

        if (currentActions?.contains(LibraryAction.SAVE_TO_LIBRARY) == true) {
            dataGateway.syncReadingHistory(listOf(documentId), dataGateway.getLastSyncTimestamp())
        }

        dataGateway.setPageOrder(documentId, null)
    }

    /**
     * Works like markFinished but has only one conditional call. A null action list skips that
     * call, and setPageOrder(documentId, null) still runs.
     */
    private suspend fun markUnfinished(documentId: Int) {
        val currentActions = dataGateway.getSectionIds(documentId)

        if (currentActions?.contains(LibraryAction.MARK_AS_UNFINISHED) == true) {
            dataGateway.fetchPurchases(listOf(documentId))
        }

        dataGateway.setPageOrder(documentId, null)
    }

    override suspend fun execute(request: DeleteFeedbackInput): DeleteFeedbackResult {
        try {
            // Any other BookMenuAction changes no library state, yet it still reaches the
            // analytics event and fetchCategory.
            when (request.feedbackToDelete) {
                BookMenuAction.MARK_FINISHED -> markFinished(request.documentId)
                BookMenuAction.MARK_UNFINISHED -> markUnfinished(request.documentId)
                else -> Unit
            }

            analytics.logEvent("PREFERENCE_FEEDBACK_UNDO", mapOf(
                "feedback" to SuggestionActions.getActionKey(request.feedbackToDelete),
                ViewEventCode.ViewIdKey.VIEW_ID.value to request.pageViewId,
                ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to request.analyticsId))

            // Because this step follows the analytics call, a DataException from fetchCategory is
            // reported as an error after the undo event has already been logged.
            if (request.feedbackToDelete != BookMenuAction.MARK_UNFINISHED) {
                dataGateway.fetchCategory(request.documentId)
            }
            return DeleteFeedbackResult.DeleteFeedbackDone
        } catch (e: DataException) {
            // Failures caused by an unreachable server are not logged
            if (e.failureInformation?.isUnableToReachServer != true) {
                logger.warn(name, "Unable to delete document feedback", e)
            }
            analytics.logEvent("PREFERENCE_FEEDBACK_ERRORS", mapOf(
                "action" to "undo",
                "feedback" to SuggestionActions.getActionKey(request.feedbackToDelete),
                ViewEventCode.ViewIdKey.VIEW_ID.value to request.pageViewId,
                ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to request.analyticsId))
        }
        // Reached only after a DataException; the same value as fallback.
        return DeleteFeedbackResult.DeleteFeedbackIdle
    }

    override val fallback = DeleteFeedbackResult.DeleteFeedbackIdle
    override val name = "CaseToDeleteMibeBexImpl"
}
