/*
 * Drives the confirmation dialog shown before a document's review is removed. Title, button and
 * preview strings are read from the host activity once, at construction, and the review and
 * navigation cases are injected in init. ensureDialogContent must run first: it loads the
 * document's review and swaps the preview for the review's count label, and its false result means
 * there is nothing to show. Closing the dialog opens the document's source page, while the
 * secondary action only dismisses.
 */
package com.solvirel.presentationia.reader

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ReaderEventKey
import app.model.ReviewFlowScreen
import app.resources.AppResourceIds
import app.document.state.SourcePageNavigation
import app.document.state.ReviewState2
import app.ui.model.getCountLabel

class RemoveReviewConfirmationDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {
    /**
     * Starts false, and isCancellable reports it directly.
     */
    private var confirmed = false
    private val removeTitle = contextProvider.activity?.getString(AppResourceIds.remove_review_title)
    private var reviewPreview = contextProvider.activity?.getString(AppResourceIds.remove_review_preview)
    private val removeCancelText = contextProvider.activity?.getString(AppResourceIds.remove_review_cancel)
    private val removeConfirmText = contextProvider.activity?.getString(AppResourceIds.remove_review_confirm)

    /**
     * Both lateinit cases are filled by the injection in init, and reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ixveTraRemoveReview: ReviewState2
    lateinit var caseToRemoveReview: SourcePageNavigation

    init {
        ServiceLocator.component().inject(this)
    }

    fun setBodyText(text: String?) {
        reviewPreview = text
    }

    override val positiveButtonText: String? get() = removeCancelText

    override val bodyText: String? get() = reviewPreview

    override val tertiaryButtonText: String? get() = removeConfirmText

    override val titleText get() = removeTitle

    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // With no document id in the arguments, the content fails at once and the review case is
        // never called.
        val docId = arguments?.getInt(ReaderEventKey.DOC_ID.value) ?: return CompletableDeferred(false)
        val userReviewCase = ixveTraRemoveReview.launch(ReviewState2.DocumentTarget.Document(docId))
        return userReviewCase.let { case ->
            when (case) {
                is ReviewState2.ReviewOutcome.ReviewSuccess -> {
                    // The preview is replaced only on success; any other outcome keeps the
                    // resource preview and yields false.
                    setBodyText(case.userReview.getCountLabel(contextProvider.activity?.resources).bodyText)
                    CompletableDeferred(true)
                }
                else -> CompletableDeferred(false)
            }
        } ?: CompletableDeferred(false)
    }

    override val isCancellable: Boolean get() {
        return confirmed
    }

    override fun onDialogClosed() {
        // Uses a new main-thread scope, so the navigation is not tied to the dialog's own
        // lifetime.
        CoroutineScope(Dispatchers.Main).launch {
            arguments?.let { args ->
                val docId = args.getInt(ReaderEventKey.DOC_ID.value)
                caseToRemoveReview.launch(SourcePageNavigation.SourcePageLaunch.ForDocument(docId, ReviewFlowScreen.REMOVE_REVIEW_CONFIRMATION_DIALOG))
            }
        }
    }

    override fun onSecondaryAction() {
        fragmentManager?.dismiss()
    }
}
