package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.logging.Logger2
import app.viewer.events.SeekToAudioPercentUseCase
import app.viewer.events.SeekToAudioPercentUseCase.Input

internal class SeekToAudioPercentCase(
    private val audioController: ApiService,
    logger: Logger2
): BaseUseCase<Input, Unit>(logger), SeekToAudioPercentUseCase {
    override val name: String = "CaseToSeekToAudioPercentImpl"

    override val fallback: Unit = Unit

    override suspend fun execute(params: Input) {
        try {
            // Scaled by a fixed factor: a percent of 0.25 seeks to 25000 ms. Any failure is
            // swallowed.
            val playbackTimeInMs = (params.percent * 100000).toLong()
            audioController.seekTo(playbackTimeInMs)
        } catch (e: Exception) {
            // Seek failures are ignored.
        }
    }
}
