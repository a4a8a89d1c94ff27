/*
 * Defines the controller contract: loadUrl yields a flow of states, where Idle carries nothing and
 * the other three carry an Int value.
 */
package app.player.url

import kotlinx.coroutines.flow.Flow

interface MediaPlayerController {

    sealed class PlaybackState {
        object Idle : PlaybackState()
        class Buffering(val value: Int) : PlaybackState()
        class Playing(val value: Int) : PlaybackState()
        class Paused(val value: Int) : PlaybackState()
    }

    fun loadUrl(url: String): Flow<PlaybackState>
    val isPlaying: Boolean
    fun stop()
}
