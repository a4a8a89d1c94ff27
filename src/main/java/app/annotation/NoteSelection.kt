/*
 * Declares a note-selection Launcher whose requests pick notes by explicit ids, all notes of the
 * content or all notes; NavResult separates success from precondition, navigation and missing-book
 * failures.
 */
package app.annotation

import app.base.Launcher

interface NoteSelection : Launcher<NoteSelection.NoteSelectionBase, NoteSelection.NavResult> {
    sealed class NoteSelectionBase {
        data class NotesForIds(val ids: List<Long>) : NoteSelectionBase()
        data object AllNotesForContent : NoteSelectionBase()
        data object AllNotes : NoteSelectionBase()
    }
    sealed class NavResult {
        data object SuccessResult : NavResult()
        data object PreconditionFailedResult : NavResult()
        data object NavFailed : NavResult()
        data object NoBookResult : NavResult()
    }
}
