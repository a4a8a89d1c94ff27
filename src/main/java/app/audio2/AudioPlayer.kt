/*
 * Plays audio from a URL through one Android MediaPlayer at a time and reports progress as a Flow
 * of PlaybackState. loadUrl acts as a toggle. While a player is playing, it is stopped and a
 * single Paused state is emitted. Otherwise a new player is created when the returned flow is
 * collected, and that flow polls it until playback stops, then releases it.
 */
package app.audio2

import android.app.Application
import android.media.MediaPlayer
import android.net.Uri
import app.player.url.MediaPlayerController
import app.player.url.MediaPlayerController.PlaybackState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class AudioPlayer(val application: Application) : MediaPlayerController {

    private var mediaPlayer: MediaPlayer? = null

    private fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        this.mediaPlayer = mediaPlayer
    }

    override fun stop() {
        // Only a playing player is stopped and dropped; a paused or finished one stays referenced.
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
                setMediaPlayer(null)
            }
        }
    }

    override fun loadUrl(url: String): Flow<PlaybackState> =
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
                setMediaPlayer(null)
                flowOf(PlaybackState.Paused(currentPosition))
            } else loadAudio(url)
        } ?: loadAudio(url)

    /**
     * Cold flow: nothing is created until it is collected. MediaPlayer.create gives null when the
     * source cannot be prepared, which yields Idle.
     */
    private fun loadAudio(currentUrl: String) = flow {
        val media = MediaPlayer.create(application, Uri.parse(currentUrl))
        if (media == null) emit(PlaybackState.Idle)
        else {
            setMediaPlayer(media)
            media.start()
            emit(PlaybackState.Playing(media.duration))
            // Poll the player until playback ends or the collector is cancelled
            while (coroutineContext.isActive) {
                if (!media.isPlaying) {
                    // Reaching the end emits Buffering with the duration. For example, position
                    // 30000 of duration 30000 ms gives Buffering(30000). Stopping earlier emits
                    // Paused with the current position.
                    if (media.currentPosition == media.duration)
                        emit(PlaybackState.Buffering(media.duration))
                    else
                        emit(PlaybackState.Paused(media.currentPosition))
                    media.release()
                    // Clears the field only if no newer player replaced this one meanwhile.
                    if (mediaPlayer === media) setMediaPlayer(null)
                    break
                } else delay(100)
            }
        }
    }

    override val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying ?: false
}
