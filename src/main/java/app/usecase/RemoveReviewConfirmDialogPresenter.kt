/*
 * Produces the vote summary for the remove review confirmation dialog. For a document target, it
 * reads the gateway's offers flow and keeps the first Feedback.Review. It then maps that review's
 * positive vote count to ReviewVotedByOtherUsers or ReviewVoteNone. A missing docId or a
 * DataException is logged, and the NoReview fallback is returned. The base use case reaches
 * fetchDialogData through execute.
 */
package app.usecase

import app.base.BaseUseCase
import app.base.Logger2
import app.data.AppRepository
import app.document.state.ReviewState2
import app.document.state.ReviewState2.DocumentTarget.Document
import app.document.state.ReviewState2.ReviewOutcome.NoReview
import app.document.state.ReviewState2.ReviewOutcome.ReviewSuccess
import app.model.ReviewVoteState.ReviewVoteNone
import app.model.ReviewVoteState.ReviewVotedByOtherUsers
import app.reader.errors.DataException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

/**
 * Get the data to be presented by the remove review confirmation dialog.
 */
class RemoveReviewConfirmDialogPresenter(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : ReviewState2, BaseUseCase<ReviewState2.DocumentTarget, ReviewState2.ReviewOutcome>(logger) {

    override suspend fun execute(target: ReviewState2.DocumentTarget) = fetchDialogData(target)

    /**
     * Used as the tag in this class's logMissing and logError calls.
     */
    override val name: String = "IxveTraConfirmationDialogImpl"

    /**
     * Returned whenever the dialog data cannot be produced.
     */
    override val fallback = NoReview

    suspend fun fetchDialogData(target: ReviewState2.DocumentTarget): ReviewState2.ReviewOutcome {
        try {
            return when (target) {
                is Document -> {

                    // Without a docId the error is logged; logMissing's non-null result becomes
                    // the id, otherwise NoReview is returned.
                    val documentId = target.docId
                        ?: logger.logMissing(name, "Can't get data to display the remove review confirmation dialog for document null")
                        ?: return fallback

                    // filterNotNull drops null items, and ReviewIdFlow passes on only
                    // Feedback.Review values. firstOrNull then stops at the first review, or gives
                    // null if the flow ends without one.
                    val latestReview = dataGateway
                        .fetchOffers(documentId)
                        .filterNotNull()
                        .let(::ReviewIdFlow)
                        .firstOrNull()

                    // Having no review counts as zero positive votes.
                    val numberOfPositives = latestReview
                        ?.positiveVoteCount
                        ?: 0

                    return ReviewSuccess(
                        when {
                            // For example, 3 positive votes give ReviewVotedByOtherUsers(3), while
                            // 0 or fewer give ReviewVoteNone.
                            numberOfPositives > 0 -> ReviewVotedByOtherUsers(numberOfPositives)
                            else -> ReviewVoteNone
                        }
                    )
                }
            }
        } catch (ex: DataException) {
            // Only DataException is caught here, so any other exception reaches the caller.
            logger.logError(name, "Failure to get data to display the remove review confirmation dialog", ex)
            return fallback
        }
    }
}
