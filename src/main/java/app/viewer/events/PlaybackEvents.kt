package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the audio player.
 */
interface PlaybackEvents : Launcher<PlaybackEvents.PlaybackInput, PlaybackEvents.NavigationResult> {
    /**
     * flags is the playing queue id, or null for none.
     */
    data class PlaybackInput(
        val docId: Int,
        val isAutoPlay: Boolean,
        val flags: Int?,
        val referrer: String,
        val startOffset: Int?
    )

    sealed class NavigationResult {
        data object Navigated : NavigationResult()
        data object NavigationFailed : NavigationResult()
    }
}
