/*
 * Extends Launcher for confirming a save. The params pick either an explicit document id or the
 * current document, and the result is only success or error.
 */
package app.docs.filter

import app.base.Launcher
import app.model.PageName

interface SaveConfirmation : Launcher<SaveConfirmation.SaveConfirmationParams, SaveConfirmation.SaveConfirmationResult> {
    sealed class SaveConfirmationResult {
        data object ConfirmationSuccess : SaveConfirmationResult()
        data object ConfirmationError : SaveConfirmationResult()
    }

    sealed class SaveConfirmationParams {
        abstract val saveLibrarySource : PageName
        /**
         * Both variants default this to false, so callers must opt in to the dialog.
         */
        abstract val showConfirmationDialog: Boolean

        data class ByDocIdParams(
            val docId: Int,
            override val saveLibrarySource: PageName,
            override val showConfirmationDialog: Boolean = false,
        ) : SaveConfirmationParams()

        /**
         * Carries no id, so the target document is left implicit.
         */
        data class CurrentDocParams(
            override val saveLibrarySource: PageName,
            override val showConfirmationDialog: Boolean = false
        ) : SaveConfirmationParams()
    }
}
