/*
 * Opens the review form for the document in storage and returns Success, LoginRequired or Failure.
 * execute takes the id of the first stored document and passes it to openReviewForm. That method
 * branches on dataGateway.isTablet(): true navigates straight to the form, and false sends the
 * user into the account flow. A missing document, a refused navigation and a DataException all
 * resolve to fallback.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.ReviewDocumentFormUseCase
import app.logging.Logger2
import app.model.AuthFlow
import app.model.PaywallTrigger
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first

internal class NavigateToReviewDocumentForm(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    logger: Logger2,
) : ReviewDocumentFormUseCase, BaseUseCase<ReviewDocumentFormUseCase.Request, ReviewDocumentFormUseCase.Result>(
    logger,
) {

    override val name: String = "CaseToNavigateToReviewDocumentFormImpl"

    override suspend fun execute(request: ReviewDocumentFormUseCase.Request):
            ReviewDocumentFormUseCase.Result = try {
        when (request.action) {
            is ReviewDocumentFormUseCase.Action.Review -> {
                val doc = dataGateway.fetchStorage().first()
                // For a null document, documentId comes from logger.unexpected; when that also
                // yields null, the let block is skipped and fallback is returned.
                val documentId = doc?.id ?: logger.unexpected(name, "Can't open the review form for document null")
                documentId?.let { docId ->
                    openReviewForm(docId, request)
                } ?: fallback
            }
        }
    } catch (e: DataException) {
        // Only DataException is caught here; any other exception from storage or navigation
        // reaches the caller.
        logger.error(name, "Failure to open the review form for document $request", e)
        fallback
    }

    private suspend fun openReviewForm(
        documentId: Int,
        request: ReviewDocumentFormUseCase.Request,
    ): ReviewDocumentFormUseCase.Result = if (dataGateway.isTablet()) {
        // navigateTo reports whether navigation happened, and false maps to fallback rather than
        // LoginRequired.
        val result: Boolean = navigator.navigateTo(NavigationDestinations.ReviewDocumentForm(documentId))
        if (result) {
            logger.info(name, "Navigate to review form for document $documentId")
            ReviewDocumentFormUseCase.Result.Success
        } else {
            logger.warn(name, "Failure to open the review form for document $documentId")
            fallback
        }
    } else {
        logger.warn(name, "User not logged in, can't display the review form for document $documentId")
        // The referrer, the rating trigger, the signup flow and the document id go to the account
        // flow; its navigation result is ignored and LoginRequired is returned either way.
        navigator.navigateTo(
            NavigationDestinations.AccountFlow(
                request.source.referrer,
                PaywallTrigger.LEAVE_A_RATING,
                AuthFlow.SIGNUP,
                documentId,
                false,
            ),
        )
        ReviewDocumentFormUseCase.Result.LoginRequired
    }

    override val fallback: ReviewDocumentFormUseCase.Result.Failure = ReviewDocumentFormUseCase.Result.Failure
}
