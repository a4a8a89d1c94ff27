package app.audio.download

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.session.A_2
import androidx.media3.session.y7_2
import app.audio3.AudioPlayable
import kotlinx.coroutines.CoroutineScope

internal class AudioStartedSessionLambda(
    private val audioPlayer: AudioPlayerImpl,
    private val playlist: List<b2.A_2>,
    private val playable: AudioPlayable,
) {
    suspend operator fun invoke(scope: CoroutineScope):
            A_2? {
        val controller =
            audioPlayer.mediaController()
                ?: return null
        controller.c1(playlist)
        controller.g()
        // Start position and chapters are applied before speed is set and before any play call.
        audioPlayer.applyStartState(controller, playable.startPosition, playable.chapters)
        controller.a(playable.playbackSpeed)
        if (playable.session.shouldPlayWhenInitialized()) {
            controller.h()
        }
        // ON_AUDIO_STARTED carries doc_id and is sent whether or not playback was started.
        controller.b1(
            y7_2(
                "ON_AUDIO_STARTED",
                bundleOf(
                    "doc_id" to playable.docId
                )
            ), Bundle.EMPTY
        )
        return controller
    }
}
