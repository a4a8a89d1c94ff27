/*
 * UI state for choosing a speed; both indices default to -1, which points at no entry of
 * playbackSpeeds.
 */
package player.actions

import app.viewmodel.UiState

data class PlaybackSpeedViewState(
    val playbackSpeeds: List<Float> = listOf(),
    val selectedIndex: Int = -1,
    val defaultSelectionIndex: Int = -1,
) : UiState {
    override fun toString(): String =
        "ViewState(playbackSpeeds=$playbackSpeeds, selectedIndex=$selectedIndex, defaultSelectionIndex=$defaultSelectionIndex)"
}
