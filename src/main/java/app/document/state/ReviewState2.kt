/*
 * Specializes Launcher with a target that names a document id, and an outcome that is either no
 * review or the user's vote state.
 */
package app.document.state

import app.base.Launcher
import app.model.ReviewVoteState

interface ReviewState2 : Launcher<ReviewState2.DocumentTarget, ReviewState2.ReviewOutcome> {

    sealed class ReviewOutcome{
        object NoReview: ReviewOutcome()
        data class ReviewSuccess(
            val userReview: ReviewVoteState
        ) : ReviewOutcome()
    }
    
    sealed class DocumentTarget{
        data class Document(
            val docId: Int
        ) : DocumentTarget()
    }

}
