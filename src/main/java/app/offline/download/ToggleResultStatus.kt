package app.offline.download

import app.base.Launcher
import app.model.PageName

interface ToggleResultStatus : Launcher {
    /**
     * Every subtype must supply both the library source and the confirmation flag.
     */
    sealed class ToggleResultBase {
        abstract val prilaRixSource: PageName
        abstract val requiresConfirmation: Boolean
        data class CurrentDocument(
            override val prilaRixSource: PageName,
            override val requiresConfirmation: Boolean
        ) : ToggleResultBase()

        data class ForDocument(
            val docId: Int,
            override val prilaRixSource: PageName,
            override val requiresConfirmation: Boolean
        ) : ToggleResultBase()
    }

    sealed class ToggleResultOutcome {
        data object DataError : ToggleResultOutcome()

        /**
         * FailedToToggle is kept apart from DataError, so callers can tell a failed toggle from
         * bad data.
         */
        data object FailedToToggle : ToggleResultOutcome()

        data object Success : ToggleResultOutcome()
    }
}
