package app.document.state

import app.base.Launcher
import app.review.UserReview

sealed interface UserReviewState : Launcher {

    /**
     * Unlike ReviewState2, Success here holds a UserReview rather than a ReviewVoteState.
     */
    sealed class ReviewOutcome2{
        object NoReview2: ReviewOutcome2()
        data class Success(
            val userReview: UserReview
        ) : ReviewOutcome2()
    }

    sealed class DocumentTarget2{
        object NoDocument2: DocumentTarget2()
        data class Document(
            val docId: Int
        ) : DocumentTarget2()
    }

}
