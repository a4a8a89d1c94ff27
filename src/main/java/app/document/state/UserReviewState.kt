package app.document.state

import app.base.Launcher
import app.model.UserReviewRedaction
import kotlinx.coroutines.flow.Flow

interface UserReviewState : Launcher<UserReviewState.DocumentTarget2, UserReviewState.ReviewOutcome2> {

    /**
     * Unlike ReviewState2, the payload here holds the user's review as it changes rather than a
     * ReviewVoteState.
     */
    sealed class ReviewOutcome2{
        object NoReview2: ReviewOutcome2()
        data class ReviewPayload(
            val userReview: Flow<UserReviewRedaction>
        ) : ReviewOutcome2()
    }

    sealed class DocumentTarget2{
        object NoDocument2: DocumentTarget2()
        data class DocumentRef(
            val docId: Int
        ) : DocumentTarget2()
    }

}
