/*
 * Extends Launcher, typed with a batch of document ids as input and a queued or completed state as
 * output.
 */
package app.docs.filter

import app.base.Launcher

interface SaveRequests : Launcher<SaveRequests.SaveRequest, SaveRequests.SaveRequestState> {
    sealed class SaveRequestState {
        object Queued : SaveRequestState()
        object Completed : SaveRequestState()
    }

    /**
     * The rating dialog defaults to enabled. It is not a data class, so instances compare by
     * reference.
     */
    class SaveRequest(
        val docIds: List<Int>,
        val ratingDialogEnabled: Boolean = true
    )
}
