package app.document.state

import app.base.Launcher
import app.model.ReviewVoteState

sealed interface ReviewState2 : Launcher {

    sealed class ReviewOutcome{
        object NoReview: ReviewOutcome()
        data class Success(
            val userReview: ReviewVoteState
        ) : ReviewOutcome()
    }
    
    /**
     * DocumentTarget has a single case, so every target carries a document id.
     */
    sealed class DocumentTarget{
        data class Document(
            val docId: Int
        ) : DocumentTarget()
    }

}
