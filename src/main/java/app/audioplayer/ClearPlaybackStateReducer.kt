/*
 * Collapses and hides the track-back button; runTimedStateReset applies this ten seconds after a
 * new jump-back target.
 */
package app.audioplayer

import player.actions.PlayerViewState

internal object ClearPlaybackStateReducer {
    fun reduce(it: PlayerViewState): PlayerViewState =
        it.copy(
            trackBackButtonProperty =
                it.trackBackButtonProperty.copy(
                    isExpanded = false,
                    isVisible = false,
                ),
        )
}
