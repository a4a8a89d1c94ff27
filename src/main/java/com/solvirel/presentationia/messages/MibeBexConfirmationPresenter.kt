/*
 * Shows a LONG-duration confirmation snackbar after a book feedback action, picking its text and
 * icon from the feedback type and the place it came from. Its optional undo action runs the
 * feedback delete state on a coroutine and, when deletion completes, posts FeedbackDeletedEvent on
 * the default EventBus. All arguments are read once, at construction.
 */
package com.solvirel.presentationia.messages

import android.view.View
import com.solvirel.presentationia.messages.MessagePresenter.ContextProvider
import app.di3.ServiceLocator
import app.document.state.FeedbackDeleteState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger2
import app.model.BookMenuAction
import app.model.CarouselType
import app.model.SnackbarDuration
import resources.AppDrawableIds
import app.resources.AppResourceIds
import org.greenrobot.eventbus.EventBus

public class MibeBexConfirmationPresenter(
    override val contextProvider: ContextProvider
) : BasicDismissibleMessagePresenter(contextProvider) {
    /**
     * Runs before the property initializers below, which may call logger when an argument is
     * missing.
     */
    init {
        ServiceLocator.get().inject(this)
    }

    public companion object {}

    public lateinit var logger: Logger2
    public lateinit var caseToDeleteMibeBex: FeedbackDeleteState
    public lateinit var defaultDispatcher: CoroutineContext

    /**
     * A missing feedback argument gives null, which removes the undo label and stops onActionClick
     * from deleting.
     */
    private val feedback = contextProvider.arguments?.getSerializable("feedback") as BookMenuAction?
    private val docId = contextProvider.arguments?.getInt("docId")
        ?: logger.logErrorAndReturn("MibeBexConfirmationPresenter", "doc id is null")
    private val pageViewId = contextProvider.arguments?.getString("page_view_id")
        ?: logger.logErrorAndReturn("MibeBexConfirmationPresenter", "page view id is null")
    private val analyticsId = contextProvider.arguments?.getString("analytics_id")
        ?: logger.logErrorAndReturn("MibeBexConfirmationPresenter", "analytics id is null")
    private val from = contextProvider.arguments?.getSerializable("from")
        ?: logger.logErrorAndReturn("MibeBexConfirmationPresenter", "from is null")

    /**
     * Any feedback outside the four listed cases, including null, uses the default text; a null
     * activity gives a null title, so nothing is shown.
     */
    override val title: String? = when (feedback) {
        BookMenuAction.MORE_LIKE_THIS -> contextProvider.activity?.getString(AppResourceIds.feedbackMoreLikeThisConfirmation)
        BookMenuAction.DONT_SHOW_AGAIN -> contextProvider.activity?.getString(AppResourceIds.feedbackDontShowAgainConfirmation)
        BookMenuAction.MARK_FINISHED -> contextProvider.activity?.getString(AppResourceIds.feedbackMarkFinishedConfirmation)
        BookMenuAction.MARK_UNFINISHED -> contextProvider.activity?.getString(AppResourceIds.feedbackMarkUnfinishedConfirmation)
        else -> contextProvider.activity?.getString(AppResourceIds.feedbackDefaultConfirmation)
    }

    override val variant: SnackbarDuration? = SnackbarDuration.LONG
    override val key: String? = if (feedback == null) null else contextProvider.activity?.getString(AppResourceIds.feedbackUndoAction)
    /**
     * From QUICKVIEW, DONT_SHOW_AGAIN gets the carousel icon and any other feedback the quickview
     * icon; from CAROUSEL the icon is always the carousel one; any other source gets no icon.
     */
    override val iconRes: Int? = when {
        from == CarouselType.QUICKVIEW -> if (feedback != BookMenuAction.DONT_SHOW_AGAIN)
            AppDrawableIds.quickviewFeedbackIcon
        else
            AppDrawableIds.carouselFeedbackIcon
        from == CarouselType.CAROUSEL -> AppDrawableIds.carouselFeedbackIcon
        else -> null
    }

    /**
     * Deletes only when all four values are present; each click starts a new scope on
     * defaultDispatcher that nothing keeps or cancels.
     */
    override fun onActionClick(buttonView: View) {
        if (docId != null && feedback != null && pageViewId != null && analyticsId != null) {
            CoroutineScope(defaultDispatcher).launch {
                val result = caseToDeleteMibeBex.launch(
                    FeedbackDeleteState.DeleteFeedbackInput(
                        documentId = docId,
                        feedbackToDelete = feedback,
                        pageViewId = pageViewId,
                        analyticsId = analyticsId
                    )
                )
                // Other results post nothing, so listeners hear only of a completed deletion.
                if (result == FeedbackDeleteState.DeleteFeedbackResult.DeleteFeedbackDone) {
                    EventBus.getDefault().post(FeedbackDeletedEvent(docId, feedback, analyticsId))
                }
            }
        }
    }

    /**
     * Tells subscribers which document's feedback was removed.
     */
    public data class FeedbackDeletedEvent(val docId: Int, val feedback: BookMenuAction, val analyticsId: String)
}
