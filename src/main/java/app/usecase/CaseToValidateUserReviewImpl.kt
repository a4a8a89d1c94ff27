/*
 * Turns a review state into a review event. It resolves a document id, reads that document's
 * feedback, and passes the first stored review with the new review to the chunk size policy, which
 * picks the counted review. The id comes from the first storage entry for CurrentDocument, or
 * straight from the input for Document. When no id is found or a DataException is raised, the
 * result is ReviewShown, which is also the fallback.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.ChunkSizePolicy
import app.document.state.ReviewContract
import app.document.state.ReviewContract.ReviewEvent
import app.document.state.ReviewContract.ReviewEvent.ReviewShown
import app.document.state.ReviewContract.ReviewEvent.Success
import app.document.state.ReviewContract.ReviewState
import app.document.state.ReviewContract.ReviewState.CurrentDocument
import app.document.state.ReviewContract.ReviewState.Document
import app.model.Feedback
import app.model.Feedback.Review
import app.model.Rating
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger2

internal class CaseToValidateUserReviewImpl(
  private val dataGateway: AppRepository,
  private val reviewValidator: ChunkSizePolicy,
  logger: Logger2
): BaseUseCase<ReviewState, ReviewEvent>(logger), ReviewContract {
  private val emptyResult = ReviewShown
  private val caseName = "CaseToValidateUserReviewImpl"

  override val name: String
    get() = caseName

  override val fallback: ReviewShown
    get() = emptyResult

  override suspend fun execute(input: ReviewState): ReviewEvent {
    return try {
      // The when covers both state kinds. A null id from either branch falls through to the logger
      // call, and if that also yields null the method returns ReviewShown early.
      val current = when (input) {
        is CurrentDocument -> {
          dataGateway.fetchStorage().first()?.id
        }

        is Document -> input.docId
      } ?: logger.logAndReturnNull(
        tag = name,
        message = "Can't get data to validate user review because document null"
      ) ?: return ReviewShown

      val currentDoc = dataGateway.fetchOffers(current)

      // Only the first feedback item is used. If the flow is empty or that item is not a Review,
      // this is null.
      val currentReview = ValidatedReviewFlow(currentDoc).firstOrNull()

      // currentReview is null when no review is stored, and selectAction receives it as it is.
      val countedReview = reviewValidator.selectAction(currentReview, input.review)

      Success(countedReview, Rating.fromValue(input.review.rating))
    } catch (error: DataException) {
      logger.logError(tag = name, message = "Failure to get data to validate user review $input")
      ReviewShown
    }

  }

  /**
   * Maps each Feedback to itself when it is a Review, otherwise to null. It never skips items.
   */
  private class ValidatedReviewFlow(
    private val upstream: Flow<Feedback?>,
  ) : Flow<Review?> {

    override suspend fun collect(downstream: FlowCollector<Review?>) {
      // Each collect wraps the downstream collector, so firstOrNull can stop the upstream after
      // one item.
      upstream.collect(ValidatedReviewCollector(downstream))
    }

    private class ValidatedReviewCollector(
      private val downstream: FlowCollector<Review?>
    ) : FlowCollector<Feedback?> {

      override suspend fun emit(value: Feedback?) {
        downstream.emit(value as? Review)
      }
    }
  }

}
