/*
 * Declares a Launcher whose type arguments are DeleteFeedbackInput and a two-state result, idle or
 * done; neither result carries data.
 */
package app.document.state

import app.base.Launcher
import app.model.BookMenuAction

interface FeedbackDeleteState : Launcher<FeedbackDeleteState.DeleteFeedbackInput, FeedbackDeleteState.DeleteFeedbackResult> {
    sealed class DeleteFeedbackResult {
        object DeleteFeedbackIdle : DeleteFeedbackResult()
        object DeleteFeedbackDone : DeleteFeedbackResult()
    }

    /**
     * Bundles the document id, the BookMenuAction to remove and two string identifiers.
     */
    data class DeleteFeedbackInput(
        val documentId: Int,
        val feedbackToDelete: BookMenuAction,
        val pageViewId: String,
        val analyticsId: String
    )
}
