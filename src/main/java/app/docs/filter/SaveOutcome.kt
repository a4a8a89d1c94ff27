/*
 * Extends Launcher, typed with a finished save as input and one of four statuses as output. The
 * save is either for the current document or for a given id. Both outcome variants expose the
 * source, toast, rating-dialog and page-variant fields as abstract members, so consumers can read
 * them without matching the subtype.
 */
package app.docs.filter

import app.base.Launcher
import app.model.PageName

interface SaveOutcome : Launcher<SaveOutcome.SavedOutcome, SaveOutcome.SaveStatus> {
    sealed class SavedOutcome {
        abstract val ableToShowRatingDialog: Boolean
        /**
         * Null by default in both variants.
         */
        abstract val pageVariant: String?
        abstract val saveLibrarySource: PageName
        /**
         * Defaults to false in both variants.
         */
        abstract val showToast: Boolean

        data class SavedCurrentDocument(
            override val ableToShowRatingDialog: Boolean,
            override val saveLibrarySource: PageName,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null,
        ) : SavedOutcome()

        data class SavedByDocId(
            val docId: Int,
            override val ableToShowRatingDialog: Boolean,
            override val saveLibrarySource: PageName,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null,
        ) : SavedOutcome()
    }

    /**
     * Keeps "already saved" and "showing rating dialog" apart from plain success and error.
     */
    sealed class SaveStatus {
        data object AlreadyInSaved : SaveStatus()
        data object SaveError : SaveStatus()
        data object ShowingRatingDialog : SaveStatus()
        data object SaveSuccess : SaveStatus()
    }
}
