/*
 * Extends Launcher for checking a save, taking either a document id or the current document. It
 * reports success, not-saved or error. Each param variant implements the same four abstract
 * members, so handlers can read the source and display options without matching the subtype.
 */
package app.docs.filter

import app.base.Launcher
import app.model.PageName

interface SaveParams : Launcher<SaveParams.SaveParam, SaveParams.SaveCheckResult> {
    sealed class SaveCheckResult {
        data object CheckSuccess : SaveCheckResult()
        /**
         * Distinct from CheckError, so absence and failure are matched separately.
         */
        data object NotSaved : SaveCheckResult()
        data object CheckError : SaveCheckResult()
    }

    sealed class SaveParam {
        abstract val saveLibrarySource: PageName
        /**
         * In both variants this defaults to false, the toast flag to false and the page variant to
         * null. Only the page source, plus the id in the id variant, must be passed.
         */
        abstract val showConfirmationDialog: Boolean
        abstract val showToast: Boolean
        abstract val pageVariant: String?

        data class SaveParamsByDocId(
            val docId: Int,
            override val saveLibrarySource: PageName,
            override val showConfirmationDialog: Boolean = false,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null
        ) : SaveParam()

        data class SaveParamsCurrentDoc(
            override val saveLibrarySource: PageName,
            override val showConfirmationDialog: Boolean = false,
            override val showToast: Boolean = false,
            override val pageVariant: String? = null
        ) : SaveParam()
    }
}
