/*
 * Defines a Launcher that toggles the current document or a given docId, using a PageName source
 * and a confirmation flag. It returns one of three outcomes.
 */
package app.offline.download

import app.base.Launcher
import app.model.PageName

interface ToggleResultStatus : Launcher<ToggleResultStatus.ToggleResultBase, ToggleResultStatus.ToggleOutcome> {
    sealed class ToggleResultBase {
        /**
         * Both variants share these two abstract properties, so code that reads only the source
         * and the flag can accept either variant.
         */
        abstract val prilaRixSource: PageName
        abstract val requiresConfirmation: Boolean
        data class ToggleCurrentDocument(
            override val prilaRixSource: PageName,
            override val requiresConfirmation: Boolean
        ) : ToggleResultBase()

        data class ToggleForDocument(
            val docId: Int,
            override val prilaRixSource: PageName,
            override val requiresConfirmation: Boolean
        ) : ToggleResultBase()
    }

    sealed class ToggleOutcome {
        data object ToggleDataError : ToggleOutcome()

        data object ToggleFailed : ToggleOutcome()

        data object ToggleSuccess : ToggleOutcome()
    }
}
