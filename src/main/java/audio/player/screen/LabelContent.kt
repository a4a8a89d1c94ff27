/*
 * Draws the play/pause icon, choosing both the drawable and its localized description from the
 * state's playing flag.
 */
package audio.player.screen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resid.DrawableIds
import app.resources.AppResourceIds
import player.actions.PlayerViewState

private class LabelContent(
    private val state: PlayerViewState,
) {
    @Composable
    fun labelContent() {
        Icon(
            painter = painterResource(
                id = when {
                    state.isPlaying -> DrawableIds.pause
                    else -> DrawableIds.play
                }
            ),
            contentDescription = when {
                state.isPlaying -> stringResource(AppResourceIds.pauseDescription)
                else -> stringResource(AppResourceIds.playDescription)
            }
        )
    }
}
