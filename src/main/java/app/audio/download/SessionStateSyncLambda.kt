/*
 * Restarts the audio session for a given playable unless the player is already playing or paused.
 * It ends the current session and starts a new one. It then reinstalls the pending action, which
 * was captured before the restart.
 */
package app.audio.download

import app.audio3.AudioPlayable
import app.audio3.PlayerState
import kotlinx.coroutines.CoroutineScope

internal class SessionStateSyncLambda(
    private val session: AudioPlayable?,
    private val audioPlayer: AudioPlayerImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A null playable makes the whole call a no-op.
        val currentSession = session ?: return
        if (audioPlayer.currentState() == PlayerState.PAUSED ||
            audioPlayer.currentState() == PlayerState.PLAYING
        ) {
            return
        }
        val deferredAction =
            audioPlayer.pendingAction()
        audioPlayer.endSession(false)
        audioPlayer.startNewAudioSession(currentSession)
        if (deferredAction != null) {
            audioPlayer.setAuxEventCallback(deferredAction)
        }
    }
}
