/*
 * Decides where to go when the user leaves the review form. It resolves a document id, loads that
 * document's offers and checks the saved review text of the first offer against the pending review
 * measured by ChunkSizePolicy. No saved text and a long-enough pending review open the discard
 * confirmation dialog and yield PendingReviewEmpty; otherwise it navigates back up the site map. A
 * DataException raised inside the try is logged and yields PendingReviewLoading.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.ChunkSizePolicy
import app.data.NavigationController
import app.document.state.PendingReviewState
import app.document.state.PendingReviewState.PendingReviewStatus.PendingReviewEmpty
import app.document.state.PendingReviewState.PendingReviewStatus.PendingReviewError
import app.document.state.PendingReviewState.PendingReviewStatus.PendingReviewLoading
import app.model.Feedback
import app.reader.errors.DataException
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

class ReviewFormExitUseCase (
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val reviewValidator: ChunkSizePolicy,
    logger: Logger2
) : BaseUseCase<PendingReviewState.PendingReviewResult, PendingReviewState.PendingReviewStatus>(logger), PendingReviewState {

    override val fallback = PendingReviewLoading

    override val name = CaseToNavigateOutOfReviewDocumentFormImpl

    override suspend fun execute(input: PendingReviewState.PendingReviewResult) = navigateOut(input)

    suspend fun navigateOut(input: PendingReviewState.PendingReviewResult): PendingReviewState.PendingReviewStatus {
        return try {
            // A CurrentDocument takes the id of the first stored item, and a Document
            // supplies its own docId. With no id, the message is logged and, if logMissing yields
            // null, PendingReviewLoading is returned without any navigation.
            val documentId = when(input) {
                is PendingReviewState.PendingReviewResult.CurrentDocument -> {
                    dataGateway.fetchStorage().firstOrNull()?.id
                }
                is PendingReviewState.PendingReviewResult.Document -> {
                    input.docId
                }
            } ?: logger.logMissing(name,"Can't close the review form for document null") ?: return PendingReviewLoading

            val reviewList = dataGateway.fetchOffers(documentId)

            // Only the first offer is inspected. Any type other than Feedback.Review counts as
            // having no saved text.
            val upsellDetails = reviewList
                .first() as? Feedback.Review

            val existingText = upsellDetails?.reviewText
            // isLongEnough is an extension provided by reviewValidator, so with brings it into
            // scope for the pending review text.
            val isReviewTextValid = with(reviewValidator) { input.pendingReview.isLongEnough() }

            // Example: the first offer is a Review with blank text and the pending review passes
            // the length check, so the dialog opens. A non-blank saved text, or a pending review
            // that fails the check, takes the back-navigation branch.
            if (existingText.isNullOrBlank() && isReviewTextValid) {
                navigator.navigateTo(NavigationDestinations.DiscardReviewConfirmationDialog)
                PendingReviewEmpty
            } else {
                // The Boolean returned by navigateTo maps true to PendingReviewError and false to
                // PendingReviewLoading.
                navigator.navigateTo(NavigationDestinations.ReturnBackUpSiteMap())
                    .takeIf { success -> success }
                    ?.let { PendingReviewError }
                    ?: PendingReviewLoading
            }
        } catch (e: DataException) {
            logger.error(name,"Failure navigating out of the review document screen", e)
            PendingReviewLoading
        }
    }

    private companion object {
        private const val CaseToNavigateOutOfReviewDocumentFormImpl = "CaseToNavigateOutOfReviewDocumentFormImpl"
    }
}
