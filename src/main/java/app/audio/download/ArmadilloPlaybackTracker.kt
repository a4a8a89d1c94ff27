/*
 * Exposes the player's position as a flow that emits only when the value changes, and maps session
 * refresh and clear onto player calls. The cache is seeded from the controller's position, and
 * sessionFlow returns the same distinct flow every time.
 */
package app.audio.download

import app.audio3.PlaybackListener
import app.flow2.Lazy2
import app.util.ThreadUtils
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import kotlinx.coroutines.withContext
import app.media2.MediaBrowserController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ArmadilloPlaybackTracker(
    private val armadilloPlayer: MediaBrowserController,
    private val audioPlayerPresenter: AudiobookPlaybackController,
) : PlaybackListener {
    private val positionCache = Lazy2 { currentPosition() }
    private val positionFlow = positionCache.distinctUntilChanged()

    private fun currentPosition(): Long {
        return armadilloPlayer.position
    }

    override val sessionFlow: Flow<Long> get() {
        return positionFlow
    }

    /**
     * Switches to the main dispatcher, asks ThreadUtils to stop the player, then writes the
     * position read at that moment into the cache, so collectors see it only if it changed.
     */
    override suspend fun refreshSession() {
        withContext(Dispatchers.Main) {
            ThreadUtils.execute { armadilloPlayer.stop() }
            positionCache.update(currentPosition())
        }
    }

    override suspend fun clearSession() {
        audioPlayerPresenter.resumeAudiobook()
    }
}
