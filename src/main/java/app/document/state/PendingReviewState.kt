/*
 * Declares a Launcher whose type arguments are PendingReviewResult and PendingReviewStatus.
 * Results address either the current document or a document by id, and each holds an optional
 * review.
 */
package app.document.state

import app.base.Launcher
import app.model.Feedback

interface PendingReviewState : Launcher<PendingReviewState.PendingReviewResult, PendingReviewState.PendingReviewStatus> {
    sealed class PendingReviewResult() {
        abstract val pendingReview: Feedback.Review?

        data class CurrentDocument(
            override val pendingReview: Feedback.Review?
        ) : PendingReviewResult()

        data class Document(
            val docId: Int,
            override val pendingReview: Feedback.Review?
        ) : PendingReviewResult()
    }
    /**
     * None of the three status objects carries data, so an error state reports no cause.
     */
    sealed class PendingReviewStatus {
        object PendingReviewLoading : PendingReviewStatus()
        object PendingReviewEmpty : PendingReviewStatus()
        object PendingReviewError : PendingReviewStatus()
    }
}
