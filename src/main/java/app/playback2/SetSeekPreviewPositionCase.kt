/*
 * Forwards the progress percent of a SeekInput event to the audio controller after clamping it
 * into 0 to 1.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.logging.Logger2
import app.viewer.events.SeekEvents

class SetSeekPreviewPositionCase(
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<SeekEvents.SeekInput, Unit>(logger), SeekEvents {

    private val caseName = "CaseToSetSeekPreviewPositionImpl"

    override suspend fun execute(event: SeekEvents.SeekInput) {
        // For example, 1.3 becomes 1.0 and -0.2 becomes 0.0; a null percent stays null through the
        // safe call.
        audioController.setPlaybackSpeed(
            speed =  event.progressPercent?.coerceIn(0F, 1F),
        )
    }

    override val fallback = Unit

    override val name = caseName
}
