/*
 * Configures the player's media controller for a playable. It loads and prepares the playlist,
 * applies the start position, chapters and speed, and optionally starts playback. It then sends an
 * ON_AUDIO_STARTED command carrying the document id.
 */
package app.audio.download

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import app.audio3.AudioPlayable
import kotlinx.coroutines.CoroutineScope

internal class AudioStartedSessionLambda(
    private val audioPlayer: AudioPlayerImpl,
    private val playlist: List<MediaItem>,
    private val playable: AudioPlayable,
) {
    suspend operator fun invoke(scope: CoroutineScope):
            MediaController? {
        // Without a controller nothing is configured and no command is sent, and the caller
        // receives null.
        val controller =
            audioPlayer.mediaController()
                ?: return null
        controller.setMediaItems(playlist)
        controller.prepare()
        // Runs after prepare(), so the start state is applied to the items already loaded.
        audioPlayer.applyStartState(controller, playable.startPosition, playable.chapters)
        controller.setPlaybackSpeed(playable.playbackSpeed)
        if (playable.session.shouldPlayWhenInitialized) {
            controller.play()
        }
        controller.sendCustomCommand(
            SessionCommand(
                "ON_AUDIO_STARTED",
                bundleOf(
                    "doc_id" to playable.docId
                )
            ), Bundle.EMPTY
        )
        return controller
    }
}
