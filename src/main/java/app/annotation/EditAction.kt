/*
 * Declares an edit Launcher whose requests come either from the reader or from outside it, with
 * NavOutcome reporting whether navigation succeeded.
 */
package app.annotation

import app.base.Launcher
import app.model.DocumentFormat

interface EditAction : Launcher<EditAction.EditActionBase, EditAction.NavOutcome> {
    sealed class EditActionBase {
        /**
         * documentId may be null here; EditFromOutside always needs one.
         */
        data class EditFromReader(
            val documentId: Long?,
            val isNewAnnotation: Boolean,
            val format: DocumentFormat
        ) : EditActionBase()
        data class EditFromOutside(val documentId: Long): EditActionBase()
    }
    data class NavOutcome(
        val isNavSuccessful: Boolean
    )
}
