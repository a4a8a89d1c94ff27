package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.logging.Logger2
import app.viewer.events.SeekToAudioPercentUseCase
import app.viewer.events.SeekToAudioPercentUseCase.Input
import kotlinx.coroutines.flow.first

internal class SeekToAudioPercentCase(
    private val audioController: ApiService,
    logger: Logger2
): BaseUseCase<Input, Unit>(logger), SeekToAudioPercentUseCase {
    override val name: String = "CaseToSeekToAudioPercentImpl"

    override val fallback: Unit = Unit

    override suspend fun execute(params: Input) {
        try {
            // Scaled by the track's runtime: a percent of 0.25 of a 60000 ms track seeks to
            // 15000 ms. With no track loaded nothing is sought. Any failure is swallowed.
            val runtimeMillis = audioController.fetchSubscription().first()?.runtimeMillis ?: return
            val playbackTimeInMs = (params.percent * runtimeMillis).toLong()
            audioController.seekTo(playbackTimeInMs)
        } catch (e: Exception) {
            // Seek failures are ignored.
        }
    }
}
