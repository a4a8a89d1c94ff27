/*
 * Backs a note screen. loadNote fills the title, page and preview LiveData from a lookup and
 * records whether the note is new and its local id. saveNote and deleteNoteIfEditing then use that
 * state to pick their action and signal the screen through completedData. loadNote runs the
 * locator's inject before anything else touches the lateinit collaborators, which throw if read
 * unset. All work runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package app.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.annotation.DeleteAnnotationsAction
import app.annotation.NoteCreation
import app.annotation.NoteCreation.DocSource
import app.annotation.NoteCreation.HighlightSource
import app.annotation.NoteCreation.NoteFormat
import app.annotation.NoteLookup
import app.di3.ServiceLocator
import app.discovery.events.NavigationHandler
import app.logging.Logger2
import app.notes.AnnotationWithFilter
import app.notes.toFormatInfo
import kotlinx.coroutines.launch

class NoteCreationViewModel: ViewModel()
{
    companion object {}
    /**
     * Local id of the note being edited; stays null until a lookup reports one.
     */
    private var selectedNoteId : Int? = null
    lateinit var viewNote: NoteLookup
    lateinit var editNote: NoteCreation
    lateinit var deleteNote: DeleteAnnotationsAction
    lateinit var preferences: NavigationHandler
    lateinit var logger: Logger2
    private val rawTitleLive = MutableLiveData<String>()

    // Highlighted text wrapped in typographic quotes
    val titleData: LiveData<String> = rawTitleLive.map { "\u201c" + it + "\u201d" }

    private val pageLive = MutableLiveData<String>()
    val pageData: LiveData<String> = pageLive

    private val previewLive = MutableLiveData<AnnotationWithFilter>()
    val previewData: LiveData<AnnotationWithFilter> = previewLive

    private val completedLive = MutableLiveData<Boolean>()
    val completedData: LiveData<Boolean> = completedLive

    /**
     * Starts true, so saveNote takes the new-note path until a lookup says otherwise.
     */
    private var isNewNote = true

    fun loadNote()
    {
        ServiceLocator.get().inject(this)
        viewModelScope.launch {
            // Only a FoundNoteState result updates state; any other result leaves every LiveData
            // unset.
            val newNote = (viewNote.launch(NoteLookup.NoteLookupInput()))
            if(newNote is NoteLookup.NoteLookupState.FoundNoteState)
            {
                rawTitleLive.value = newNote.highlight
                pageLive.value = newNote.existingNote
                isNewNote = newNote.isCreatingNew
                // Held as Int; the save and delete paths convert it back with toLong.
                selectedNoteId = newNote.existingNoteLocalId?.toInt()
                previewLive.value = newNote.documentType.toFormatInfo()
            }
        }
    }

    /**
     * Completes at once when deletion is not wanted or no id is known. After a delete, completion
     * is signalled only on DeleteResultReady, so any other result leaves the screen waiting.
     */
    fun deleteNoteIfEditing(shouldDelete: Boolean)
    {
        viewModelScope.launch {
            // Copied to a local so the null check smart-casts for the call below.
            val noteId = selectedNoteId
            if (shouldDelete && noteId!= null)
            {
                val result = deleteNote.launch(DeleteAnnotationsAction.DeleteAnnotationsBase.DeleteByLocalId(noteId.toLong(), false, true))
                if (result == DeleteAnnotationsAction.DeleteOption.DeleteResultReady)
                   completedLive.value = true
            }
            else
                completedLive.value = true
        }
    }


    fun saveNote(text: String)
    {
        viewModelScope.launch {
            val highlighted = rawTitleLive.value
            // A missing highlight becomes an empty string, so the request always gets a source.
            val source = if (highlighted == null) "" else highlighted
            val status = when {
                // Editing needs the existing id; without one nothing is sent and the save counts
                // as FAILED.
                !isNewNote -> {
                    val id = selectedNoteId
                    if (id != null)
                        editNote.launch(
                            NoteCreation.NoteRequest.TimedRequest(
                                NoteFormat.NOTE_AND_HIGHLIGHT,
                                HighlightSource.TextHighlightSource(source),
                                text,
                                id.toLong(),
                                DocSource.LibraryDocSource
                            )
                        )
                    else
                    {
                        logger.warn("NoteCreationVM", "no note ID given to page, despite being in Edit Mode")
                        NoteCreation.NoteResult.FAILED
                    }
                }
                else -> {
                    // New notes still pass selectedNoteId, which may be null here.
                    editNote.launch(
                        NoteCreation.NoteRequest.FormattedRequest(
                            NoteFormat.NOTE_AND_HIGHLIGHT,
                            text,
                            HighlightSource.TextHighlightSource(source),
                            DocSource.ExternalDocSource,
                            selectedNoteId?.toLong()
                        )
                    )
                }
            }

            // Only these two failure results are logged; any other result passes silently.
            when (status) {
                NoteCreation.NoteResult.FAILED_TEXT_NOT_HIGHLIGHTED -> logger.error("NoteCreationVM", "Cannot make Note, no text highlighted.")
                NoteCreation.NoteResult.FAILED -> logger.error("NoteCreationVM", "Note failed unexpectedly: id $selectedNoteId.")
                else -> Unit
            }

            // Completion is signalled whatever the status, failures included.
            completedLive.value = true

        }
    }
}
