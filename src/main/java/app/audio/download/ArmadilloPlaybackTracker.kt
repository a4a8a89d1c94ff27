package app.audio.download

import app.audio3.PlaybackListener
import app.flow2.Lazy2
import app.util.ThreadUtils
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import kotlinx.coroutines.withContext
import app.media2.MediaBrowserController
import mp.b0_2
import pp.i_2
import pp.k_2

class ArmadilloPlaybackTracker(
    private val armadilloPlayer: MediaBrowserController,
    private val audioPlayerPresenter: AudiobookPlaybackController,
) : PlaybackListener {
    private val positionCache = Lazy2 { currentPosition() }
    private val positionFlow = k_2.y(positionCache)

    private fun currentPosition(): Long {
        return armadilloPlayer.position
    }

    override val sessionFlow: i_2<Long> get() {
        return positionFlow
    }

    /**
     * Stops the player, then pushes its current position into the cache that backs the session
     * flow.
     */
    override suspend fun refreshSession() {
        withContext(b0_2.b()) {
            ThreadUtils.execute { armadilloPlayer.stop() }
            positionCache.update(currentPosition())
        }
    }

    /**
     * Clearing the session resumes the audiobook through the presenter instead of stopping it.
     */
    override suspend fun clearSession() {
        audioPlayerPresenter.resumeAudiobook()
    }
}
