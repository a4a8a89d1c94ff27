/*
 * Turns a document target into a stream of review-editing states for the review document screen.
 * execute resolves a document id, either from the first value of the storage flow or from the
 * target itself, and wraps the feedback flow for that id in ReviewDocumentFlow. Returning
 * ReviewPayload does not start collecting that flow. Once it is collected, the inner collector
 * maps each Feedback value into a UserReviewRedaction that chooses between creating and updating a
 * review.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.ChunkSizePolicy
import app.document.state.UserReviewState
import app.document.state.UserReviewState.DocumentTarget2
import app.document.state.UserReviewState.DocumentTarget2.DocumentRef
import app.document.state.UserReviewState.DocumentTarget2.NoDocument2
import app.document.state.UserReviewState.ReviewOutcome2
import app.document.state.UserReviewState.ReviewOutcome2.ReviewPayload
import app.logging.Logger2
import app.model.Feedback
import app.model.Rating
import app.model.SaveOperation
import app.model.UserReviewRedaction
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 *  UseCase for loading data for ViewReviewDocumentScreen
 */
class ReviewDocumentPresenter(
    private val dataGateway: AppRepository,
    private val reviewValidator: ChunkSizePolicy,
    logger: Logger2,
) : BaseUseCase<DocumentTarget2, ReviewOutcome2>(logger), UserReviewState {

    override val name: String = "IxveTraReviewDocumentFormImpl"

    /**
     * Returned when no document id can be found or a DataException is thrown while setting up the
     * flow.
     */
    override val fallback: ReviewOutcome2.NoReview2 = ReviewOutcome2.NoReview2

    /**
     * The elvis chain runs only when the chosen branch yields null, such as a NoDocument2 target
     * whose storage flow's first value is null. The result of reportMissingValue is then used as
     * the id, and if that is also null the fallback is returned.
     */
    override suspend fun execute(target: DocumentTarget2): ReviewOutcome2 {
        try {
            val docId: Int = when (target) {
                is NoDocument2 -> dataGateway.fetchStorage().first()?.id
                is DocumentRef -> target.docId
            }
                ?: logger.reportMissingValue(
                    name,
                    "Can't get data to display the review document screen for document null"
                )
                    ?: return fallback
            // Only failures raised while resolving the id or obtaining this flow reach the
            // DataException handler below. Errors raised later, while the returned flow is being
            // collected, go to whoever collects it.
            val userRatingFlow = dataGateway.fetchOffers(docId)
            return ReviewPayload(ReviewDocumentFlow(userRatingFlow))
        } catch (e: DataException) {
            logger.error(name, "Failure to get data to display the review document screen", e)
            return fallback
        }
    }

    private inner class ReviewDocumentFlow(private val source: Flow<Feedback?>) :
        Flow<UserReviewRedaction> {
        private inner class ReviewDocumentCollector(private val downstream: FlowCollector<UserReviewRedaction>) :
            FlowCollector<Feedback?> {
            override suspend fun emit(value: Feedback?) {
                // Only a submitted review carries a rating and text; anything else starts a new review
                val review = value as? Feedback.Review
                // The validator gets no previous state, only the current review. For example, a
                // Feedback.Review with rating 4 gives its rating, its text and UPDATE, while null
                // or any other Feedback gives Rating.fromValue(null), null text and CREATE.
                val redaction = UserReviewRedaction(
                    reviewRating = Rating.fromValue(review?.rating),
                    reviewText = review?.reviewText,
                    reviewValidation = reviewValidator.selectAction(previous = null, review),
                    redactionType = if (review == null) SaveOperation.CREATE else SaveOperation.UPDATE
                )
                // Each source value produces exactly one redaction, in the same order, so the
                // output follows the source one-to-one.
                downstream.emit(redaction)
            }
        }

        override suspend fun collect(collector: FlowCollector<UserReviewRedaction>) {
            source.collect(ReviewDocumentCollector(collector))
        }
    }
}
