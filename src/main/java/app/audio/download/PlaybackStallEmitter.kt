/*
 * Maps each playback-state update to whether the controller is in its last chapter. The update's
 * own content is ignored, and the controller is read fresh each time. The position is made
 * absolute by adding the current item's clipping start. It is then compared either with the last
 * item's clipping start or with its clipping end.
 */
package app.audio.download

import app.audio3.AudioPlaybackState
import kotlinx.coroutines.flow.FlowCollector

class PlaybackStallEmitter(
    private val downstream: FlowCollector<Boolean>,
    private val audioPlayer: AudioPlayerImpl,
) : FlowCollector<AudioPlaybackState?> {

    override suspend fun emit(value: AudioPlaybackState?) {
        val controller = audioPlayer.mediaController()
        val currentPos =
            controller?.getCurrentPosition() ?: 0L
        val currentChapterStart =
            audioPlayer.mediaController()?.currentMediaItem?.clippingConfiguration?.startPositionMs?.let { start ->
                start + currentPos
            } ?: 0L
        // With no controller this is -1, so the else branch runs with zero duration and position:
        // 0 - 0 < 60000 gives true.
        val lastItemIndex =
            (audioPlayer.mediaController()?.mediaItemCount ?: 0) - 1
        val durationMs =
            audioPlayer.mediaController()?.takeIf { lastItemIndex >= 0 }
                ?.getMediaItemAt(lastItemIndex)?.clippingConfiguration?.endPositionMs ?: 0L
        // With more than one item: past the start of the last one; otherwise within a minute of the end.
        val isLastChapter =
            if (lastItemIndex > 0) {
                val lastChapterStart =
                    audioPlayer.mediaController()
                        ?.getMediaItemAt(lastItemIndex)?.clippingConfiguration?.startPositionMs ?: 0L
                currentChapterStart > lastChapterStart
            } else {
                durationMs - currentChapterStart < 60000
            }
        downstream.emit(isLastChapter)
    }
}
