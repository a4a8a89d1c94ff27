/*
 * Shows a snackbar asking the user to save the document being read, and records the user's answer.
 * prepare reads the document id, reader source and content type from the provider's arguments and
 * builds the localized text. show then hands the text and icon to the injected SnackbarHost, whose
 * dismiss callback and action listener route back into onDismissed and onActionClick. prepare must
 * finish with true before show runs, because show reads the lateinit text and source.
 */
package com.solvirel.presentationia.messages

import app.discovery.events.InjectHandler
import app.docs.filter.SaveOutcome
import app.docs.filter.SaveSource
import app.model.ContentType
import app.model.DismissReason
import app.model.PageName
import app.model.ReaderEventKey
import app.model.ReaderType
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.ui.model.getDocumentTypeDescription
import logging.Logger2
import app.messaging.SnackbarHost
import app.messaging.SnackbarHost.DismissReason as DismissEvent
import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class SaveDocumentPromptMessagePresenter(private val messagePresenterContextProvider: MessagePresenter.ContextProvider) :
    MessagePresenter(messagePresenterContextProvider) {
    companion object {
        private const val ERROR_TAG = "SaveDocumentPromptMessagePresenter"

    }

    /**
     * Holds -1 only until prepare runs; a bundle that lacks the key yields 0 from getInt, not -1.
     */
    private var docId = -1
    lateinit var logger: Logger2
    lateinit var saveDocumentPrompt: SnackbarHost
    lateinit var caseToAddDocPrilaRix: SaveOutcome
    lateinit var caseToRefuseToSaveDocumentToLibrary: SaveSource
    private lateinit var text: String
    private lateinit var source: ReaderType

    /**
     * Fills logger, saveDocumentPrompt and both lateinit use-case fields, which prepare, show and
     * the click and dismiss handlers read, so it must run at construction.
     */
    init {
        InjectHandler.getComponent().inject(this)
    }

    override val contextProvider: ContextProvider get() = messagePresenterContextProvider

    override suspend fun prepare(): Deferred<Boolean> {
        val arguments = contextProvider.arguments
        docId = if (arguments != null) {
            arguments.getInt(ReaderEventKey.DOC_ID.value)
        } else {
            // With no arguments, the result of logMissing becomes the id; if that result is null,
            // prepare returns a deferred already completed with false and sets no later field.
            logger.logMissing(ERROR_TAG, "Can't find doc ID for save document prompt") ?: return CompletableDeferred(false)
        }

        // The source string must exactly equal a ReaderType constant's name, so an unknown or
        // absent string takes the same logMissing-or-false path.
        source = arguments?.getString(ReaderEventKey.SAVE_PROMPT_SOURCE.value)?.let { sourceString ->
            ReaderType.values().firstOrNull { it.name == sourceString }
        } ?: logger.logMissing(ERROR_TAG, "Can't find source for save document prompt") ?: return CompletableDeferred(false)

        // Content type matches on ContentType.value rather than on name; a failed match and
        // missing activity resources are logged with the same message, and either can end prepare
        // with false.
        val type = arguments?.getString(ReaderEventKey.DOCUMENT_TYPE.value)?.let { typeString ->
            ContentType.values().firstOrNull { it.value == typeString }
        }?.let { contentType ->
            contextProvider.activity?.resources?.let { resources ->
                contentType.getDocumentTypeDescription(resources)
            } ?: logger.logMissing(ERROR_TAG, "Can't get localized document type for save document prompt") ?: return CompletableDeferred(false)
        } ?: logger.logMissing(ERROR_TAG, "Can't get localized document type for save document prompt") ?: return CompletableDeferred(false)

        // The localized document type is formatted into the prompt's string resource.
        text = contextProvider.activity?.getString(AppResourceIds.saveDocumentPromptText, type)
            ?: logger.logMissing(ERROR_TAG, "Can't get text for save document prompt") ?: return CompletableDeferred(false)

        return CompletableDeferred(true)
    }

    override fun onActionClick(buttonView: View) {
        // The save by doc id and the dismissal with ACTION_BUTTON_CLICK run in order in one
        // coroutine on the main dispatcher, so the dismiss call waits until the save's launch
        // returns.
        scope.launch {
            caseToAddDocPrilaRix.launch(
                SaveOutcome.SavedOutcome.SavedByDocId(
                    docId,
                    false,
                    PageName.reader_save_prompt
                )
            )
            saveDocumentPrompt.dismiss(DismissEvent.ACTION_BUTTON_CLICK)
        }
    }

    override fun onDismissed(reason: DismissReason?) {
        when (reason) {
            // Only a swipe or a timeout counts as declining; action clicks, replacement and manual
            // dismissals go straight to the base cleanup without recording a refusal.
            DismissReason.USER_SWIPE, DismissReason.TIMEOUT -> {
                // user came to "decline"
                scope.launch {
                    caseToRefuseToSaveDocumentToLibrary.launch(
                        SaveSource.Source.ForDocument(
                            docId = docId,
                            source = PageName.reader_save_prompt
                        )
                    )
                    // Runs after the refusal use case returns; the base then waits for the scope's
                    // other coroutines before cancelling it.
                    super.onDismissed(reason)
                }
            }
            else -> super.onDismissed(reason)
        }
    }

    override fun show(): Boolean {
        // Returns false and shows nothing when neither the dialog set on MessagePresenter nor the
        // activity offers a container.
        return findContainer()?.let { parent ->
            saveDocumentPrompt.show(
                container = parent,
                text = text,
                leadingIconRes = getSourceIconRes(source),
                onDismiss = {
                    onDismissed(it?.fromDismissEvent())
                },
                actionListener = { onActionClick(it) }
            )
            true
        } ?: false
    }

    private fun DismissEvent.fromDismissEvent(): DismissReason? {
        return when (this) {
            // Covers every DismissEvent case; only replacement by a new snackbar changes its name
            // in the mapping.
            DismissEvent.ACTION_BUTTON_CLICK -> DismissReason.ACTION_BUTTON_CLICK
            DismissEvent.REPLACED_BY_NEW_SNACKBAR -> DismissReason.REPLACED_BY_NEW_MESSAGE
            DismissEvent.MANUAL_DISMISS -> DismissReason.MANUAL_DISMISS
            DismissEvent.USER_SWIPE -> DismissReason.USER_SWIPE
            DismissEvent.TIMEOUT -> DismissReason.TIMEOUT
        }
    }

    /**
     * Only the EPUB reader gets a leading icon; null leaves the snackbar without one.
     */
    private fun getSourceIconRes(readerType: ReaderType) = when (readerType) {
        ReaderType.EPUB_READER -> ResourceIds.iconBook
        else -> null
    }

}
