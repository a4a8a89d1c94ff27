/*
 * Types a Launcher for reviews: the state names either the current document or one by docId,
 * always with a review, and events report the outcome or that the review was shown.
 */
package app.document.state

import app.base.Launcher
import app.model.Feedback
import app.model.Rating
import app.model.ReviewResult

interface ReviewContract : Launcher<ReviewContract.ReviewState, ReviewContract.ReviewEvent> {

    sealed class ReviewState {
        abstract val review: Feedback.Review

        data class CurrentDocument(override val review: Feedback.Review) : ReviewState()

        data class Document(val docId: Int, override val review: Feedback.Review) : ReviewState()
    }

    sealed class ReviewEvent {
        data class Success(val reviewValidation: ReviewResult, val reviewRating: Rating) : ReviewEvent()

        object ReviewShown : ReviewEvent()
    }
}
