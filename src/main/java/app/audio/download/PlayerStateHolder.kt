/*
 * Satisfies PlaybackEngine with no playback behind it.
 */
package app.audio.download

import app.audio3.AudioRequest
import app.audio3.PlaybackEngine
import app.audio3.AudioDownloadState
import app.audio3.PlayerError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** A [PlaybackEngine] that never emits a state and ignores every command. */
class PlayerStateHolder : PlaybackEngine {
    /**
     * emptyFlow completes at once, so collectors finish without receiving any state.
     */
    override val playerState: Flow<List<AudioDownloadState>?> = emptyFlow()

    /**
     * Callers may replace the listener, but nothing here ever invokes it.
     */
    override var errorListener: (PlayerError) -> Unit = {}

    /**
     * Reports every chapter load as failed.
     */
    override suspend fun loadChapter(index: Int): Boolean {
        return false
    }

    override fun seekTo(audioRequest: AudioRequest, position: Long) {
    }

    override fun skipToChapter(index: Int) {
    }
}
