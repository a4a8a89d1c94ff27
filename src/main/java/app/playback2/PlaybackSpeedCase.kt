package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.viewer.events.PlaybackSpeed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Class: PlaybackSpeedCase
 *
 * Provides the playback speed from the data gateway.
 */
class PlaybackSpeedCase(
    private val gateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Flow<Float>>(logger), PlaybackSpeed {

    override val name: String = "IxveTraPlaybackSpeed"
    /**
     * The fallback is a flow already holding 1.0f, so observers get a value at once.
     */
    override val fallback: Flow<Float> = MutableStateFlow(1.0f)

    /**
     * Returns the playback speed from the gateway.
     *
     * @param unit no input required
     * @return the gateway's playback speed
     */
    override suspend fun execute(unit: Unit) = gateway.fetchTermsStatus()

}
