package app.annotation

import app.base.Launcher
import app.model.DocumentFormat

interface EditAction : Launcher<EditAction.EditActionBase, EditAction.Out> {
    sealed class EditActionBase {
        /**
         * noteId may be null here; EditFromOutsideReader always needs one.
         */
        data class FromReader(
            val noteId: Long?,
            val isCreatingNewNote: Boolean,
            val readerType: DocumentFormat
        ) : EditActionBase()
        data class EditFromOutsideReader(val noteId: Long): EditActionBase()
    }
    /**
     * Reports whether navigation succeeded.
     */
    data class Out(
        val isNavSuccessful: Boolean
    )
}
