/*
 * Flips the stored autoplay flag on a Toggle action: read the current value, invert it, report the
 * change to analytics when a subscription value is present, then write the new value. A
 * DataException from any step is logged and swallowed.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.logging.Logger2
import app.model.EventParam
import app.reader.errors.DataException
import app.viewer.events.ActionEvents
import kotlinx.coroutines.flow.first

class AutoplayAction(
    private val dataGateway: AppRepository,
    private val audioController: ApiService,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<ActionEvents.Action2, Unit>(logger), ActionEvents {

    override val fallback: Unit = Unit

    override val name: String = "CaseToSetAutoplay"

    override suspend fun execute(action: ActionEvents.Action2) { setAutoplay(action) }

    suspend fun setAutoplay(event: ActionEvents.Action2) {
        try {
            when (event) {
                is ActionEvents.Action2.Toggle -> {
                    // Only an emitted true counts as on, so a stored false or null both give
                    // autoplay = true, and true gives false.
                    val autoplay = !(dataGateway.fetchCatalog().first() == true)
                    // Analytics is skipped when the subscription's first value is null; the
                    // setting is still written below.
                    audioController.fetchSubscription().first()?.let {
                        analytics.logEvent(
                            "AUTOPLAY_SETTINGS_TOGGLE",
                            mapOf(
                                EventParam.DOC_ID.value to it.docId,
                                EventParam.DOC_SESSION.value to audioController.getAccessToken(),
                                EventParam.PAGE.value to "audio_player",
                                EventParam.READER_VERSION.value to audioController.getTitle()
                            )
                        )
                    }
                    // Written after the analytics call, so a DataException raised earlier leaves
                    // the stored flag unchanged.
                    dataGateway.setAutoSync(autoplay)
                }
            }
        } catch (error: DataException) {
            logger.error(name, "Cannot set autoplay option in settings")
        }
    }
}
