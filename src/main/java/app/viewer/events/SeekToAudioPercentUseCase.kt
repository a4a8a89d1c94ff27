package app.viewer.events

import app.base.Launcher

/**
 * Contract for seeking to a percentage of the audio.
 */
interface SeekToAudioPercentUseCase : Launcher<SeekToAudioPercentUseCase.Input, Unit> {
    data class Input(val percent: Float)
}
