/*
 * Removes the user's review or vote on a document, or first sends the user to a confirmation step.
 * The document id comes from the repository's current document or from the launch itself. The
 * user's feedback for that id is then loaded. If the user starts from the review form with a
 * written review, the code only opens the confirmation dialog and returns Empty. Removing from
 * that dialog runs the same use case again, this time with the dialog as the source page. On
 * removal, an analytics event is logged and applyChanges is called with the feedback. When the
 * source is the confirmation dialog, the app then navigates back. The result is Success carrying
 * whatever applyChanges returns.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.SourcePageNavigation
import app.logging.Logger2
import app.model.DocumentProperty
import app.model.Feedback
import app.model.ReviewEvent
import app.model.ReviewFlowScreen
import app.reader.errors.DataException
import app.subscription.countWords
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first
import app.document.state.SourcePageNavigation.SourcePageOutcome

class RemoveUserReviewOrVoteUseCase(

    /* Data. */
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,

    /* Misc. */
    logger: Logger2,

) : SourcePageNavigation, BaseUseCase<SourcePageNavigation.SourcePageLaunch, SourcePageNavigation.SourcePageOutcome>(
    logger = logger,
) {

    /* Data. */

    override val name: String = CASE_TO_REMOVE_USER_REVIEW_OR_VOTE_ON_A_DOCUMENT_IMPL
    override val fallback = SourcePageOutcome.Empty

    companion object {

        private const val CASE_TO_REMOVE_USER_REVIEW_OR_VOTE_ON_A_DOCUMENT_IMPL =
            "CaseToRemoveUserReviewOrVoteOnADocumentImpl"
    }

    /* Event logic */

    override suspend fun execute(
        launch: SourcePageNavigation.SourcePageLaunch
    ): SourcePageNavigation.SourcePageOutcome {

        /* Get @data. */
        return try {

            // Either branch can yield null: there may be no current document, or the document may
            // have no id.
            val documentID = when (launch) {
                is SourcePageNavigation.SourcePageLaunch.ForCurrentDocument -> {
                    dataGateway.fetchStorage().first()?.id
                }
                is SourcePageNavigation.SourcePageLaunch.ForDocument -> {
                    launch.docId
                }
            } ?: run {
                // When the id is null, the result of the logger call is used instead. If that
                // result is also null, the method returns Empty before any feedback is read.
                logger.logAndReturnNull(name, "Can't save user review or vote for a document with id null") ?: return SourcePageOutcome.Empty
            }

            // A flow that emits nothing, or emits null, means there is nothing to remove. In
            // either case the method stops with Empty.
            var userFeedback = dataGateway.fetchOffers(
                documentID = documentID
            ).firstOrNull() ?: run {
                logger.logAndReturnNull(name, "Can't remove remove or vote for a document that doesn't have a review or vote yet") ?: return SourcePageOutcome.Empty
            }

            /* Process @data. */

            when (launch.sourcePage) {

                /* From the review form, a review is only removed after confirmation. */
                ReviewFlowScreen.REVIEW_FORM -> when (userFeedback) {

                    is Feedback.Review -> {
                        // Nothing is removed on this path. The removal happens on a later run
                        // whose source page is the confirmation dialog.
                        navigator.navigateTo(
                            NavigationDestinations.RemoveReviewConfirmationDialog(
                                docId = documentID,
                            )
                        )
                        return SourcePageOutcome.Empty
                    }

                    is Feedback.Vote -> logger.logWarning(
                        name,
                        "The review form can only interacts with reviews, but is trying to delete a vote"
                    )
                }

                else -> Unit
            }
            logger.log(name, "Remove user review or vote for document $documentID")
            /* Log analytics. */
            val reviewLength = (userFeedback as? Feedback.Review)?.let { reviewModel ->
                reviewModel.reviewText?.length
            } ?: 0

            val wordLength = (userFeedback as? Feedback.Review)?.let { reviewModel ->
                reviewModel.reviewText?.let { reviewText ->
                    reviewText.countWords()
                }
            } ?: 0

            // The event is logged before the removal, so it is recorded even if applyChanges then
            // throws.
            analytics.logEvent(
                eventName = ReviewEvent.EVENT_REVIEW_DELETED.value,
                params = mapOf(
                    DocumentProperty.RATING.value to userFeedback.rating,
                    DocumentProperty.TEXT_LENGTH.value to reviewLength,
                    DocumentProperty.WORD_LENGTH.value to wordLength,
                    DocumentProperty.RATING_TYPE.value to userFeedback.typeKey,
                )
            )
            /* Remove @model. */
            val entityToAcknowledge = dataGateway.applyChanges(userFeedback = userFeedback)

            /* Navigate back. */
            when (launch.sourcePage) {
                // Only the confirmation dialog is left by navigating back. Removals started from
                // other screens stay where they are.
                ReviewFlowScreen.REMOVE_REVIEW_CONFIRMATION_DIALOG -> {
                    navigator.navigateTo(
                        navigationDestinations = NavigationDestinations.ReturnBackUpSiteMap(),
                    )
                }
                else -> Unit
            }

            return SourcePageOutcome.Success(
                entity = entityToAcknowledge
            )

        } catch (exception: DataException) {
            // Only DataException is caught here, and it is reported as Empty. Other exceptions
            // pass on to the caller.
            logger.logError(
                name,
                "Failure to remove review or note for document $launch",
                exception
            )
            SourcePageOutcome.Empty
        }
    }
}
