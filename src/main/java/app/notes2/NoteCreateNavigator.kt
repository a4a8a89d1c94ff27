/*
 * Routes a request to create a note and reports whether navigation succeeded. execute hands the
 * action to createNote, which reads the stored document and sends non-tablet devices to the signup
 * account flow. On tablets it stores editor parameters, including preview text from
 * loadAnnotationText for reader actions, and then opens the note-creation destination. A
 * DataException is logged and turned into a false outcome.
 */
package app.notes2

import app.annotation.EditAction
import app.base.BaseUseCase
import com.solvirel.domain.entities.NavigationDestinations
import app.data.AppRepository
import app.data.NavigationController
import app.reader.errors.DataException
import logging.Logger2
import app.model.AuthFlow
import app.model.DocumentFormat
import app.model.NoteEditorParameters
import app.model.PaywallTrigger
import app.model.ScreenName
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.first

class NoteCreateNavigator(private val dataGateway: AppRepository, private val siteNavigator: NavigationController, logger: Logger2) : BaseUseCase<EditAction.EditActionBase, EditAction.NavOutcome>(logger), EditAction {
    /**
     * Shared false outcome, exposed as the fallback result.
     */
    private val defaultResult = EditAction.NavOutcome(false)
    private val trackingName = "CaseToNavigateNoteCreate"

    override val fallback: EditAction.NavOutcome
        get() = defaultResult
    override val name: String
        get() = trackingName

    override suspend fun execute(input: EditAction.EditActionBase): EditAction.NavOutcome {
        return createNote(input)
    }

    suspend fun createNote(action: EditAction.EditActionBase): EditAction.NavOutcome {
        return try {
            // first() suspends until the storage flow emits, and a null document ends the call
            // with a false outcome before any navigation.
            val document = dataGateway.fetchStorage().first() ?: return EditAction.NavOutcome(false)
            if (!dataGateway.isTablet()) {
                // The result stays false even after this navigation, because the note editor is
                // never reached.
                siteNavigator.navigateTo(NavigationDestinations.AccountFlow(ScreenName.READER, PaywallTrigger.ADD_NOTE, AuthFlow.SIGNUP, document.id, false))
                return EditAction.NavOutcome(false)
            }
            val readerAction = if (action is EditAction.EditActionBase.EditFromReader) action else null
            val documentId = when (action) {
                is EditAction.EditActionBase.EditFromReader -> action.documentId
                is EditAction.EditActionBase.EditFromOutside -> action.documentId
            }
            // Only reader actions can set the new-annotation flag or carry preview text, so an
            // EditFromOutside action always stores false and null.
            val isNewAnnotation = readerAction != null && readerAction.isNewAnnotation
            val previewText = if (readerAction != null) {
                loadAnnotationText(readerAction.format, documentId)
            } else null
            // The parameters are written before navigating, so they are already stored when the
            // note-creation destination opens.
            dataGateway.setAuthState(NoteEditorParameters(documentId, previewText, isNewAnnotation))
            val success = siteNavigator.navigateTo(NavigationDestinations.NoteCreation)
            EditAction.NavOutcome(success)
        } catch (e: DataException) {
            logger.error(name, "Navigation to Create Notes failed.")
            EditAction.NavOutcome(false)
        }
    }

    /**
     * AUDIO returns an empty string rather than null, while unsupported formats log an error and
     * return null, leaving the editor without preview text.
     */
    private suspend fun loadAnnotationText(format: DocumentFormat, documentId: Long?): String? {
        return when (format) {
            DocumentFormat.EPUB -> {
                // Falls back to the latest history entry when the document gives no text
                (documentId?.let { dataGateway.fetchSinceTime(it).firstOrNull()?.previewText })
                    ?: dataGateway.fetchHistory().firstOrNull()?.selectedText
            }
            DocumentFormat.AUDIO -> ""
            else -> {
                logger.error(name, "Annotation fragments is missing for this reader type. Please implement the other readers.")
                null
            }
        }
    }
}
