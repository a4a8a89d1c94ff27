/*
 * Navigates to the audio player for a document and reports the outcome as Navigated or
 * NavigationFailed. It first loads the document's info, then builds one of two player destinations
 * depending on a stored flag, and finally routes through either the in-app navigator or the
 * crosslink navigator depending on the document's rights. Data errors, other exceptions and
 * navigation refusals all end in the fallback result, while coroutine cancellation is passed on.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger2
import app.model.AudioPlayerVersion
import app.model.Referrer
import app.reader.errors.DataException
import app.viewer.events.AutoplayEvents
import app.viewer.events.PlaybackEvents
import app.viewer.events.PlaybackEvents.NavigationResult
import app.viewer.events.PlaybackEvents.PlaybackInput
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

internal class CaseToNavigateToAudioPlayer(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val crosslinkNavigator: NavigationHandler,
    private val caseToStartNewAudioSession: AutoplayEvents,
    logger: Logger2
) : BaseUseCase<PlaybackInput, NavigationResult>(logger), PlaybackEvents {

    /**
     * Also used as the log tag for errors.
     */
    override val name: String = "CaseToNavigateToAudioPlayer"

    /**
     * Returned from both error branches of execute.
     */
    override val fallback: NavigationResult = NavigationResult.NavigationFailed

    override suspend fun execute(params: PlaybackInput): NavigationResult {
        try {
            val docId = params.docId
            val docInfo = dataGateway.fetchPromotion(docId)
            // The saved flag alone decides the destination, so the same input can open either
            // player depending on stored state.
            val audioPlayer = when { dataGateway.isAnnotationSaved(AudioPlayerVersion.SonicRemix) -> {
                NavigationDestinations.AudioPlayer3(
                    docId = docId,
                    referrer = params.referrer,
                    startOffset = params.startOffset,
                    isAutoPlay = params.isAutoPlay
                )
            }
                else -> {
                    // ArmadilloPlayer takes non-null values, so a missing start offset becomes -1
                    // and missing flags become 0.
                    NavigationDestinations.ArmadilloPlayer(
                        docId = docId,
                        referrer = params.referrer,
                        isAutoPlay = params.isAutoPlay,
                        startOffset = params.startOffset ?: -1,
                        flags = params.flags ?: 0
                    )
                }
            }

            // Without a brand the player opens in this app, otherwise through the crosslink navigator.
            return when (val brand = docInfo.rights) {
                null -> when (navigator.navigateTo(
                    navigationDestinations = audioPlayer,
                    crosslinkSource = dataGateway.getNavigationTarget()
                )) {
                    true -> NavigationResult.Navigated
                    false -> NavigationResult.NavigationFailed
                }
                else -> {
                    // An unrecognised referrer value becomes UNKNOWN rather than failing the
                    // navigation.
                    val referrer = Referrer.fromValue(params.referrer) ?: Referrer.UNKNOWN
                    when (crosslinkNavigator.navigate(
                        destinations = audioPlayer,
                        brand = brand,
                        referrer = referrer
                    )) {
                        true -> NavigationResult.Navigated
                        false -> NavigationResult.NavigationFailed
                    }
                }
            }
        } catch (dataException : DataException) {
            // Logging is skipped only when failureInformation explicitly says the server was
            // unreachable; a null failureInformation is still logged.
            if (dataException.failureInformation?.unableToReachServer != true) {
                logger.logError(tag = name, message = "Failed to navigate to audio player")
            }
            return fallback
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.logError(tag = name, message = "Failed to navigate to audio player - ${e.message}")
            return fallback
        }
    }
}
