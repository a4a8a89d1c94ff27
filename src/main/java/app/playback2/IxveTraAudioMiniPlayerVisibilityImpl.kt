/*
 * Decides whether the audio mini player is shown by combining the subscription stream with a saved
 * flag for the SonicRemix player version. The flow emits true only while the flag is set and the
 * state has a session and a controls state other than STOPPED or ENDED. If building the flow
 * fails, the error is logged and a flow holding false is returned.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.PlaybackStatus
import app.viewer.events.MiniPlayerVisibilityEvents
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class IxveTraAudioMiniPlayerVisibilityImpl(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
) : BaseUseCase<Unit?, Flow<Boolean>>(logger), MiniPlayerVisibilityEvents {

    /**
     * Emits a boolean to show or hide the audio mini Player.
     */
    private val visibility = MutableStateFlow(false)
    override val name = "IxveTraAudioMiniPlayerVisibilityImpl"
    override val fallback: Flow<Boolean>
        get() = visibility

    override suspend fun execute(params: Unit?): Flow<Boolean> {
        try {
            // The flag is read once per call and wrapped in a fixed state flow, so later changes
            // reach this flow only through a new execute call.
            return audioController.fetchSubscription().distinctUntilChanged().combine(
                MutableStateFlow(dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix))
            ) { state, sonic ->
                sonic && state?.audioSession != null && state?.controlsState != null
                        && (state?.controlsState != PlaybackStatus.STOPPED && state?.controlsState != PlaybackStatus.ENDED)
            }
        } catch (e: CancellationException) {
            logger.debug(name, "Job cancelled / view not in Scope", e)
        } catch (e: Exception) {
            logger.error(name, "Failed to get audio mini player visibility", e)
        }
        return fallback
    }
}
