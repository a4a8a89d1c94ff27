package app.viewer.events

import app.base.Launcher

/**
 * Contract for navigating to the audio player.
 */
interface PlaybackEvents : Launcher<PlaybackEvents.PlaybackInput, PlaybackEvents.NavigationResult> {
    /**
     * startOffset is the position to start at, or null for none; flags are the player's intent
     * flags (the book page passes its position third and Intent.FLAG_ACTIVITY_SINGLE_TOP last).
     */
    data class PlaybackInput(
        val docId: Int,
        val isAutoPlay: Boolean,
        val startOffset: Int?,
        val referrer: String,
        val flags: Int?
    )

    sealed class NavigationResult {
        data object Navigated : NavigationResult()
        data object NavigationFailed : NavigationResult()
    }
}
