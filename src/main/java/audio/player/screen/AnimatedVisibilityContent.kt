/*
 * Supplies content for an animated-visibility scope that draws the track-back button from the view
 * state and reports its clicks to the event sink as the track-back-pressed event.
 */
package audio.player.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import components.TrackBackButton
import player.actions.PlayerEvent
import player.actions.PlayerViewState

private class AnimatedVisibilityContent(
    private val state: PlayerViewState,
    private val onEvent: (PlayerEvent) -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.animatedContent() {
        // Side, title, description and enabled flag all come from the same
        // trackBackButtonProperty, so the button's placement and text change together when that
        // property changes.
        TrackBackButton(
            side = state.trackBackButtonProperty.position,
            moveInTitle = state.trackBackButtonProperty.text,
            moveInDescription = state.trackBackButtonProperty.contentDescription,
            moveInTextButtonEnabled = state.trackBackButtonProperty.isExpanded,
            onClick = {
                onEvent(PlayerEvent.OnTrackBackPressed.instance)
            }
        )
    }
}
