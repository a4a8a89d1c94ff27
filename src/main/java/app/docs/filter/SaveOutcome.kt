package app.docs.filter

import app.base.Launcher
import app.model.PageName

interface SaveOutcome : Launcher {
    sealed class SavedOutcome {
        /**
         * Declared abstract so callers can read these flags without matching on the subtype.
         */
        abstract val ableToShowRatingDialog: Boolean
        abstract val pageVariant: String?
        abstract val saveLibrarySource: PageName
        abstract val showToast: Boolean

        /**
         * Carries no document id. It targets whichever document is currently open.
         */
        data class CurrentlyOpenedDocument(
            override val ableToShowRatingDialog: Boolean,
            override val saveLibrarySource: PageName,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null,
        ) : SavedOutcome()

        /**
         * showToast defaults to false and pageVariant to null unless given.
         */
        data class ByDoc(
            val docId: Int,
            override val ableToShowRatingDialog: Boolean,
            override val saveLibrarySource: PageName,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null,
        ) : SavedOutcome()
    }

    sealed class SaveResult {
        data object AlreadyInSaved : SaveResult()
        data object Error : SaveResult()
        data object ShowingRatingDialog : SaveResult()
        data object Success : SaveResult()
    }
}
