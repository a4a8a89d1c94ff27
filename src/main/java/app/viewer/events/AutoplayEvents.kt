package app.viewer.events

import app.base.Launcher

/**
 * Contract for starting a new audio session for a document.
 */
interface AutoplayEvents : Launcher<AutoplayEvents.AutoplayInput, Unit> {
    /**
     * startOffset is null to resume where the listener left off.
     */
    data class AutoplayInput(
        val docId: Int,
        val referrer: String,
        val startOffset: Int?,
        val shouldAutoplay: Boolean
    )
}
