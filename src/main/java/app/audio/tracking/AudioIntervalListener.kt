/*
 * Relays two player callbacks to an AudiobookPlaybackController that ServiceLocator injects at
 * construction and dagger resolves lazily. onPrepared plays the chapter for the playable's id when
 * one is present, and onPlay calls pauseAudiobook.
 */
package app.audio.tracking

import app.di3.ServiceLocator
import app.playback.PlaybackState
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController
import dagger.Lazy
import javax.inject.Inject
import playback.PlayerListener

/**
 * Forwards playback events to the audiobook presenter.
 */
class AudioIntervalListener(

) : PlayerListener {

    @Inject
    lateinit var audioPresenter: Lazy<AudiobookPlaybackController>

    init {
        ServiceLocator.get().inject(this)
    }

    override fun onPrepared(state: PlaybackState) {
        state.playbackInfo?.let {
            it.audioPlayable?.id?.let { id -> audioPresenter.get().playChapter(state, id) }
        }
    }

    override fun onPlay(state: PlaybackState) {
        audioPresenter.get().pauseAudiobook()
    }
}
