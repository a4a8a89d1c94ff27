/*
 * Works out which note the note editor should open and what it should show, returning either a
 * FoundNoteState or EmptyLookupState. execute hands off to loadNoteEditor, which reads the stored
 * auth state and takes the current content from the storage flow. When there is no note id, it
 * builds a state from the stored values; otherwise it looks the annotation up by id and checks
 * whether it is a Note. A DataException becomes EmptyLookupState, the same value exposed as
 * fallback.
 */
package app.notes2

import app.annotation.NoteLookup
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.reader.errors.DataException
import logging.Logger2
import com.solvirel.domain.entities.Annotation2
import kotlinx.coroutines.flow.first

class NoteEditorCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<NoteLookup.NoteLookupInput, NoteLookup.NoteLookupState>(logger), NoteLookup {
    override val name = TAG

    override suspend fun execute(input: NoteLookup.NoteLookupInput): NoteLookup.NoteLookupState {
        return loadNoteEditor(input)
    }

    override val fallback: NoteLookup.NoteLookupState = NoteLookup.NoteLookupState.EmptyLookupState

    suspend fun loadNoteEditor(input : NoteLookup.NoteLookupInput): NoteLookup.NoteLookupState{
         try {
            val authState = dataGateway.getAuthState()

            // The caller's id wins over the stored one: input 5 with stored 9 gives 5, and input
            // null with stored 9 gives 9.
            val noteId: Long? = input.noteLocalId ?: authState?.noteId
            // With no stored auth state at all, the editor is treated as creating a new note.
            val isCreatingNew: Boolean = authState?.isCreatingNewNote ?: true
            val storedPreviewText: String = authState?.previewText ?: ""

            val content =
                dataGateway.fetchStorage().first() ?: return NoteLookup.NoteLookupState.EmptyLookupState

            val contentType = content.contentType

            if (noteId == null) {
                // Without a note id, look for the note among the content's annotations
                val notes = dataGateway.fetchPublisher(contentId = content.id).first()
                    .filterIsInstance<Annotation2.Note>()
                val matchingNote = if (authState?.noteId == null) {
                    null
                } else {
                    notes.firstOrNull { it.localId == input.noteLocalId }
                }
                return NoteLookup.NoteLookupState.FoundNoteState(
                    true,
                    isCreatingNew,
                    storedPreviewText,
                    matchingNote?.note,
                    noteId,
                    contentType
                )
            }

            val annotation: Annotation2? = dataGateway.fetchSinceTime(localId = noteId).first()

            // Stored preview text takes priority over the annotation's own, and the empty string
            // is used only when both are null.
            val previewText: String = authState?.previewText ?: annotation?.previewText ?: ""

            // A missing annotation, or one of another kind, still yields a FoundNoteState, with
            // false as its first argument, no note text and the requested id.
            return if (annotation !is Annotation2.Note) {
                NoteLookup.NoteLookupState.FoundNoteState(
                    false,
                    isCreatingNew,
                    previewText,
                    null,
                    noteId,
                    contentType
                )
            } else {
                NoteLookup.NoteLookupState.FoundNoteState(
                    true,
                    isCreatingNew,
                    previewText,
                    annotation.note,
                    annotation.localId,
                    contentType
                )
            }
        } catch (exception: DataException) {
            // A failure that has no failure information counts as reachable and is logged, while a
            // failure to reach the server returns silently.
            val hasNoConnection = exception.failureInformation?.unableToReachServer ?: false
            if (!hasNoConnection) {
                logger.e(name, "Failed to get highlight and/or existing note: $exception")
            }
            return NoteLookup.NoteLookupState.EmptyLookupState
        }
    }

    companion object {
        private const val TAG = "IxveTraNoteEditor"
    }
}
