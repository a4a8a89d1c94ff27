/*
 * Waits on the preview-limit flow, then shows the end-of-preview notification and cancels the
 * player's session job. The terminal collect() returns only when that flow completes, not at its
 * first true value.
 */
package app.audio.download

import app.audio3.AudioPlayable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

internal class ServiceInitLambda(
    private val audioPlayer: AudioPlayerImpl,
    private val playable: AudioPlayable,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TrueFilterFlow(audioPlayer.isPreviewLimitReached())
            .collect()
        showEndOfPreviewNotification(
            audioPlayer.application(),
            playable,
            audioPlayer.mainContext(),
            audioPlayer.ioContext(),
        )
        audioPlayer.sessionJob().cancel()
    }
}
