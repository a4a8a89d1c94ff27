package app.audio.download

import app.audio3.PlaybackEvent
import app.audio3.PlayerError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioPlayerImpl internal constructor(
    private val audioPlayer: AudioSessionPlayer,
    private val mainContext: CoroutineContext,
    ioDispatcher: CoroutineDispatcher
) {

    private val scope: CoroutineScope = CoroutineScope(ioDispatcher)
    private var listener: (suspend (PlaybackEvent) -> Unit)? = null

    fun addCallback(callback: suspend (PlaybackEvent) -> Unit) {
        // Only one listener is kept; a later call replaces the earlier one.
        listener = callback
    }

    /** Hands every emitted media id to the player on [mainContext]. */
    fun observeMediaIds(mediaIds: Flow<String>) {
        scope.launch {
            // collectLatest cancels a prepare still running when a newer id arrives, so only the
            // latest id is sure to reach the player.
            mediaIds.collectLatest { mediaId ->
                withContext(mainContext) {
                    audioPlayer.prepare(mediaId)
                }
            }
        }
    }

    fun notifyError(error: Throwable) {
        scope.launch {
            // An error reported before any callback is set is dropped.
            listener?.invoke(PlaybackEvent.Error(PlayerError.PlaybackFailedError(error)))
        }
    }
}
