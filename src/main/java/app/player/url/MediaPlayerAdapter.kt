/*
 * Adapts a MediaPlayerController to the Player interface: load maps each state the controller's
 * flow emits to one PlayerState, one for one, while isPlaying and stop pass straight through.
 */
package app.player.url

import app.data.Player
import app.data.Player.PlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MediaPlayerAdapter(
    private val mediaPlayerUrlController: MediaPlayerController,
) : Player {

    // Translates the controller's playback states into player states.
    override fun load(url: String): Flow<PlayerState> =
        mediaPlayerUrlController.loadUrl(url).map { playbackState ->
            when (playbackState) {
                is MediaPlayerController.PlaybackState.Buffering -> PlayerState.Seeking(playbackState.value)
                is MediaPlayerController.PlaybackState.Idle -> PlayerState.Stopped
                is MediaPlayerController.PlaybackState.Paused -> PlayerState.Failed(playbackState.value)
                is MediaPlayerController.PlaybackState.Playing -> PlayerState.Buffering(playbackState.value)
            }
        }

    /**
     * Reads the controller's property on every call; the adapter holds no state of its own.
     */
    override fun isPlaying(): Boolean =
        mediaPlayerUrlController.isPlaying

    override fun stop() {
        mediaPlayerUrlController.stop()
    }
}
