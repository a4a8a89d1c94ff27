/*
 * Warning dialog shown before a note is deleted, with title, message, positive and tertiary texts
 * taken from the activity. Every outcome sends a DeleteByMostRecentWarning request to the injected
 * delete action from a coroutine in scope rather than in the callback itself. The outcomes differ
 * only in whether associated annotations are deleted too. The action is injected in init, ahead of
 * any callback.
 */
package com.solvirel.presentationia.dialogs.reader

import app.annotation.DeleteAnnotationsAction
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.resources.AppResourceIds
import app.adapter2.StringIds

class DeleteNoteWarningPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.AlertDialog(contextProvider) {

    override val titleText = contextProvider.activity?.getString(AppResourceIds.deleteNoteWarningTitle)
    override val bodyText = contextProvider.activity?.getString(AppResourceIds.deleteNoteWarningMessage)
    /**
     * The positive label comes from StringIds, unlike the other three texts, which come from
     * AppResourceIds.
     */
    override val positiveButtonText = contextProvider.activity?.getString(StringIds.warningMessage)
    override val tertiaryButtonText = contextProvider.activity?.getString(AppResourceIds.deleteNoteWarningNegative)


    /**
     * As a lateinit it must be injected before any callback reads it; reading it earlier would
     * throw.
     */
    @Inject
    lateinit var caseToDeleteNote: DeleteAnnotationsAction

    init {
        ServiceLocator.get().inject(this)
    }

    /**
     * Cancelling and the secondary action send the same request with
     * shouldDeleteAssociatedAnnotations = false. Only onDialogClosed sends true.
     */
    override fun onCancelled() {
        scope.launch {
            // The first argument is false in all three calls; the second is the only difference.
            caseToDeleteNote.launch(
                DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByMostRecentWarning(
                    false,
                    shouldDeleteAssociatedAnnotations = false
                )
            )
        }
    }

    override fun onSecondaryAction() {
        scope.launch {
            caseToDeleteNote.launch(
                DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByMostRecentWarning(
                    false,
                    shouldDeleteAssociatedAnnotations = false
                )
            )
        }
    }

    override fun onDialogClosed() {
        scope.launch {
            caseToDeleteNote.launch(
                DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByMostRecentWarning(
                    false,
                    shouldDeleteAssociatedAnnotations = true
                )
            )
        }
    }
}
