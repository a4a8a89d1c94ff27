/*
 * Handles one document feedback action picked from a book menu and returns whether it went
 * through. For finish and unfinish actions it first updates the document's library state through
 * the repository. It then navigates to a confirmation screen, logs a click event and applies the
 * feedback as a filter. If a DataException is thrown, it navigates to the same confirmation screen
 * with no feedback, logs an error event and returns the idle outcome.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.document.state.FeedbackNavigation
import app.document.state.FeedbackNavigation.FeedbackInput
import app.document.state.FeedbackNavigation.FeedbackOutcome
import app.logging.Logger2
import app.model.BookMenuAction
import app.model.CarouselType
import app.model.LibraryAction
import app.model.ViewEventCode
import app.reader.errors.DataException
import app.subscription.SuggestionActions
import com.solvirel.domain.entities.NavigationDestinations

class MibeBexPresenter(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<FeedbackInput, FeedbackOutcome>(logger), FeedbackNavigation {

    private val tag = "CaseToSubmitMibeBexImpl"

    /**
     * Same outcome that execute returns after a DataException.
     */
    override val fallback: FeedbackOutcome = FeedbackOutcome.FeedbackIdle
    override val name: String
        get() = tag

    /**
     * isFinished is read once, before any write, so both the sync call and the action list depend
     * on the state before this call. For example, if the id is absent from fetchProfileImage,
     * syncDocuments runs and setPageOrder gets [MARK_AS_FINISHED, SAVE_TO_LIBRARY].
     */
    private suspend fun markFinished(id: Int) {
        val isFinished = dataGateway.fetchProfileImage().contains(id)
        if (!isFinished) {
            dataGateway.syncDocuments(listOf(id), dataGateway.getLastSyncTimestamp())
        }
        // Runs whether or not the document was already in the list.
        dataGateway.fetchPurchases(listOf(id))
        // Documents that were not yet tracked are also saved to the library
        val actions: MutableList<LibraryAction> = mutableListOf(LibraryAction.MARK_AS_FINISHED)
        if (!isFinished) {
            actions.add(LibraryAction.SAVE_TO_LIBRARY)
        }
        dataGateway.setPageOrder(id, actions)
    }

    /**
     * Unlike markFinished, there is no lookup first: addToLibrary is always called before the
     * unfinished action is recorded.
     */
    private suspend fun markUnfinished(id: Int) {
        dataGateway.addToLibrary(listOf(id))
        dataGateway.setPageOrder(id, listOf(LibraryAction.MARK_AS_UNFINISHED))
    }

    override suspend fun execute(feedback: FeedbackInput): FeedbackOutcome {
        try {
            // Any other action makes no library change here and goes straight to navigation.
            when (feedback.feedback) {
                BookMenuAction.MARK_FINISHED -> markFinished(feedback.documentId)
                BookMenuAction.MARK_UNFINISHED -> markUnfinished(feedback.documentId)
                else -> {}
            }

            // Only a DONT_SHOW_AGAIN from QUICKVIEW closes the drawer, and it does so before the
            // confirmation screen opens.
            if (feedback.feedback == BookMenuAction.DONT_SHOW_AGAIN && feedback.from == CarouselType.QUICKVIEW) {
                siteNavigator.navigateTo(NavigationDestinations.HideQuickViewDrawer)
            }
            siteNavigator.navigateTo(
                NavigationDestinations.MibeBexConfirmation(
                    documentId = feedback.documentId,
                    feedback = feedback.feedback,
                    pageViewId = feedback.pageViewId,
                    analyticsId = feedback.analyticsId,
                    from = feedback.from
                )
            )

            analytics.logEvent(
                "DOCUMENT_CONTEXT_MENU_CLICK",
                mapOf(
                    "feedback" to SuggestionActions.getActionKey(feedback.feedback),
                    ViewEventCode.ViewIdKey.VIEW_ID.value to feedback.pageViewId,
                    ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to feedback.analyticsId,
                )
            )

            // Every action except MARK_UNFINISHED reaches applyFilter, including MARK_FINISHED.
            if (feedback.feedback != BookMenuAction.MARK_UNFINISHED) {
                dataGateway.applyFilter(feedback.documentId, feedback.feedback)
            }
            return FeedbackOutcome.FeedbackDone
        } catch (cause: DataException) {
            // A null failureInformation still counts as reportable; only an explicit
            // unreachable-server flag suppresses the log.
            if (cause.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Unable to send document feedback ${feedback.feedback} for doc id ${feedback.documentId}", cause)
            }
        }
        // Reached only after a DataException; other exception types propagate to the caller, and a
        // null feedback marks the confirmation as failed.
        siteNavigator.navigateTo(
            NavigationDestinations.MibeBexConfirmation(
                documentId = feedback.documentId,
                feedback = null,
                pageViewId = feedback.pageViewId,
                analyticsId = feedback.analyticsId,
                from = feedback.from
            )
        )
        analytics.logEvent(
            "PREFERENCE_FEEDBACK_ERRORS",
            mapOf(
                "action" to "click",
                "feedback" to SuggestionActions.getActionKey(feedback.feedback),
                ViewEventCode.ViewIdKey.VIEW_ID.value to feedback.pageViewId,
                ViewEventCode.ViewIdKey.RECOMMENDATION_ID.value to feedback.analyticsId,
            )
        )
        return FeedbackOutcome.FeedbackIdle
    }
}
