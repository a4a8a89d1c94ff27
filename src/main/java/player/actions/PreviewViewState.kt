/*
 * Preview player snapshot: readiness, playback, title, chapter text, slider position, and
 * end-of-preview flag.
 */
package player.actions

import app.viewmodel.UiState

data class PreviewViewState(
    val isInitialized: Boolean = false,
    val isPlaying: Boolean = false,
    val title: String = "",
    val chapterDisplayText: String = "",
    val sliderProgress: Float = 0f,
    val isEndOfPreview: Boolean = false
) : UiState
