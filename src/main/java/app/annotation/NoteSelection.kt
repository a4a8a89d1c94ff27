package app.annotation

import app.base.Launcher

interface NoteSelection : Launcher<NoteSelection.NoteSelectionBase, NoteSelection.NavResult> {
    sealed class NoteSelectionBase {
        /**
         * Picks notes by explicit ids, by the current content, or all notes.
         */
        data class ForNoteIds(val noteIds: List<Long>) : NoteSelectionBase()
        data object AllForCurrentContent : NoteSelectionBase()
        data object All : NoteSelectionBase()
    }
    /**
     * NoBookOpened is a separate result from PreconditionFailed.
     */
    sealed class NavResult {
        data object Success : NavResult()
        data object PreconditionFailed : NavResult()
        data object NavigationFailed : NavResult()
        data object NoBookOpened: NavResult()
    }
}
