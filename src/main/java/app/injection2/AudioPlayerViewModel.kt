/*
 * ViewModel that gets both collaborators from the service locator when built, then resumes the
 * audiobook and launches the end-session case with a text-reader-opened event.
 */
package app.injection2

import androidx.lifecycle.ViewModel
import app.di3.ServiceLocator
import app.model.ReaderEvent2
import app.viewer.events.EndAudioPlayerSessionCase
import app.viewmodel.launchWithCallbacks
import com.solvirel.app.audiobooks.armadillo.AudiobookPlaybackController

class AudioPlayerViewModel : ViewModel() {
    lateinit var audioPlayerPresenter: AudiobookPlaybackController
    lateinit var caseToEndAudioPlayerSession: EndAudioPlayerSessionCase

    init {
        // Must run before any method, since touching either lateinit field before injection throws
        // UninitializedPropertyAccessException.
        ServiceLocator.get().inject(this)
    }

    fun endAudioPlayerSession() {
        audioPlayerPresenter.resumeAudiobook()
        launchWithCallbacks {
            caseToEndAudioPlayerSession.launch(EndAudioPlayerSessionCase.EndSessionRequest(ReaderEvent2.TextReaderOpened))
        }
    }
}
