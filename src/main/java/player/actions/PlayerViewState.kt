/*
 * Holds everything the player screen renders as one immutable UiState snapshot: playback flags,
 * text labels, slider position and markers, and which transport controls are enabled. Two values
 * are derived in the class body from constructor values: the background colour from the chosen
 * theme, and a drawable id for the current playback speed.
 */
package player.actions

import app.resid.DrawableIds
import app.resources.AppResourceIds
import app.theme2.AppColors
import app.viewmodel.UiState

data class PlayerViewState(
    val isPlaying: Boolean = false,
    val isPlayerInitialized: Boolean = false,
    val playerStatus: Int = AppResourceIds.playerStatusDefault,
    val title: String = "",
    val author: String = "",
    val thumbnailDescription: String = "",
    val totalRunTime: String = "",
    val chapterTitle: String = "",
    val coverImage: String = "",
    val sliderProgress: Float = 0f,
    val skipInterval: Int = 0,
    val playbackSpeed: Float = 1f,
    val canPlayPause: Boolean = false,
    val canFastForward: Boolean = false,
    val canRewind: Boolean = false,
    val canSkipTrackForward: Boolean = false,
    val canSkipTrackBackward: Boolean = false,
    val chapterTimeCountUp: String = "",
    val chapterTimeCountUpDescription: String = "",
    val chapterTimeCountDown: String = "",
    val chapterTimeCountDownDescription: String = "",
    val sleepTimeLeft: String = "",
    val sliderMarkers: List<*> = emptyList<Long>(),
    val trackBackButtonProperty: TrackBackButtonProperty = TrackBackButtonProperty(),
    val background: ColorTheme = ColorTheme.COBALT
): UiState {

    /**
     * Computed in the body, so copy() recalculates it from background, but it is not part of
     * equals, hashCode or the copy parameters.
     */
    val backgroundColor: Long = when (background) {
        ColorTheme.COBALT -> AppColors.cobalt
        ColorTheme.AQUA -> AppColors.aqua
        ColorTheme.ORCHID -> AppColors.orchid
        ColorTheme.ASTER -> AppColors.aster
        ColorTheme.FERN -> AppColors.fern
        ColorTheme.CEDAR -> AppColors.cedar
        ColorTheme.SMOKE -> AppColors.smoke
        ColorTheme.CARMINE -> AppColors.carmine
    }

    // Speeds without a dedicated resource fall back to the default one
    val playbackSpeedLabel: Int = when (playbackSpeed) {
        // Matching uses exact Float equality: 0.8f maps to speed08x, while 1.0f or a value such as
        // 1.25f takes the else branch.
        0.8f -> DrawableIds.speed08x
        1.2f -> DrawableIds.speed12x
        1.5f -> DrawableIds.speed15x
        1.8f -> DrawableIds.speed18x
        2.0f -> DrawableIds.speed20x
        2.5f -> DrawableIds.speed25x
        3.0f -> DrawableIds.speed30x
        else -> DrawableIds.speedDefault
    }

}
