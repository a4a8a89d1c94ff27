/*
 * Presents a reminder dialog offering to save a document, worded by the document's content type.
 * ensureDialogContent must run first: it takes the document id from the arguments, looks up the
 * type and stores both for the title and body getters. The title embeds the type's display name,
 * and the body uses an audio variant for audiobooks and podcast episodes. Both exits report the
 * choice to the save-reminder case with the stored id: true when the dialog closes, false for the
 * secondary action.
 */
package com.solvirel.presentationia.reader

import android.content.res.Resources
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import inputs.InteractSaveReminderDialogCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.ContentType
import app.model.ReaderEventKey
import app.notes.toDisplayName
import app.resources.AppResourceIds
import app.document.state.DocumentTypeState

class SaveReminderDialogPresenter(
    contextProvider: SolvirelDialogPresenter.ContextProvider
) : SolvirelDialogPresenter.Default(contextProvider) {
    private var message: String? = null
    private val actionText: String? = contextProvider.activity?.getString(AppResourceIds.save_reminder_action)
    private val positiveText: String? = contextProvider.activity?.getString(AppResourceIds.save_reminder_positive)
    private var reminderSet = false
    /**
     * Stays -1 until ensureDialogContent parses an id, so a close before that reports -1.
     */
    private var documentId = -1
    private var documentType: ContentType? = null

    lateinit var caseToInteractSaveReminderDialog: InteractSaveReminderDialogCase
    lateinit var caseToGetDocumentType: DocumentTypeState
    /**
     * Injected in init and used only to turn the content type into its display name.
     */
    public override lateinit var resources: Resources

    init {
        ServiceLocator.component().inject(this)
    }

    fun setTitleText(text: String?) {
        message = text
    }

    override val positiveButtonText: String? get() = positiveText

    /**
     * A null type, as left by a failed lookup, falls through to the generic body.
     */
    override val bodyText: String? get() {
        return if (documentType == ContentType.AUDIOBOOK || documentType == ContentType.PODCAST_EPISODE) {
            contextProvider.activity?.getString(AppResourceIds.save_reminder_body_audio)
        } else {
            contextProvider.activity?.getString(AppResourceIds.save_reminder_body)
        }
    }

    override val tertiaryButtonText: String? get() = actionText

    override val titleText: String? get() = message

    override val isCancellable: Boolean get() {
        return reminderSet
    }

    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // Going through toString accepts any stored value whose text is an integer: a stored 42L
        // becomes "42" and then 42, while "abc" gives null and fails the content.
        val docId = arguments?.get(ReaderEventKey.DOC_ID.value)?.toString()?.toIntOrNull()
            ?: return CompletableDeferred(false)
        documentId = docId
        val documentTypeCase = caseToGetDocumentType.launch(docId)
        documentTypeCase.let { case ->
            when (case) {
                is DocumentTypeState.DocumentTypeResult.Success -> {
                    documentType = case.documentType
                    setTitleText(contextProvider.activity?.getString(AppResourceIds.save_reminder_title, case.documentType.toDisplayName(resources)))
                }
                else -> {
                }
            }
        }
        // Returns true even when the type lookup fails, which leaves the title null and the body
        // generic.
        return CompletableDeferred(true)
    }

    override fun onDialogClosed() {
        CoroutineScope(Dispatchers.Main).launch {
            caseToInteractSaveReminderDialog.launch(InteractSaveReminderDialogCase.Request(documentId, true))
        }
    }

    override fun onSecondaryAction() {
        CoroutineScope(Dispatchers.Main).launch {
            caseToInteractSaveReminderDialog.launch(InteractSaveReminderDialogCase.Request(documentId, false))
        }
    }
}
