package app.viewer.events

import app.base.Launcher
import app.model.ReaderEvent2

/**
 * Contract for ending the audio player session.
 */
interface EndAudioPlayerSessionCase :
    Launcher<EndAudioPlayerSessionCase.EndSessionRequest, EndAudioPlayerSessionCase.EndSessionResult> {
    /**
     * event tells why the session ends.
     */
    data class EndSessionRequest(val event: ReaderEvent2)

    sealed class EndSessionResult {
        data object Ended : EndSessionResult()
        data object Fallback : EndSessionResult()
    }
}
