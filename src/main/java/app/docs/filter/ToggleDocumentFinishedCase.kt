package app.docs.filter

import app.base.Launcher

/**
 * Contract for marking a document finished, or unfinished again.
 */
interface ToggleDocumentFinishedCase :
    Launcher<ToggleDocumentFinishedCase.Update, ToggleDocumentFinishedCase.Progress> {

    sealed class Update {
        data class DocIdUpdate(val docId: Int) : Update()
    }

    /**
     * Busy while the change is being stored, Idle once done or when it failed.
     */
    sealed class Progress {
        data object Idle : Progress()
        data object Busy : Progress()
    }
}
