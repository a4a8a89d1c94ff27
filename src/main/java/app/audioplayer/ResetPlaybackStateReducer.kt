/*
 * Collapses the track-back button but keeps it visible; applied five seconds after a new jump-back
 * target appears.
 */
package app.audioplayer

import player.actions.PlayerViewState

internal object ResetPlaybackStateReducer {
    fun reduce(it: PlayerViewState): PlayerViewState =
        it.copy(
            trackBackButtonProperty =
                it.trackBackButtonProperty.copy(
                    isExpanded = false,
                    isVisible = true,
                ),
        )
}
