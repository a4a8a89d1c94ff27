/*
 * Closes the content quick view. It ends the timed view event with the document id, source id and
 * module type, stops a playing audio sample and logs that stop, then navigates to hide the quick
 * view drawer.
 */
package app.quickview

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.data.Player
import app.logging.Logger2
import app.reader.events2.DocumentSourceEvents
import com.solvirel.domain.entities.NavigationDestinations

class HideQuickViewUseCase(
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val samplePlaybackController: Player,
    logger: Logger2,
) : BaseUseCase<DocumentSourceEvents.DocumentSourceInfo, Unit>(logger), DocumentSourceEvents {
    override val name: String = "CaseTopHideQuickView"

    override val fallback: Unit = Unit

    override suspend fun execute(input: DocumentSourceEvents.DocumentSourceInfo) {
        analytics.endTimedEvent(
            "CONTENT_QUICK_VIEW_VIEW",
            mapOf(
                "doc_id" to input.docId,
                "source" to input.source.sourceId,
                "module_type" to input.moduleType.value,
            )
        )
        // Only stops and logs when a sample is actually playing.
        if (samplePlaybackController.isPlaying()) {
            analytics.logEvent("CONTENT_QUICK_VIEW_AUDIO_SAMPLE_STOP")
            samplePlaybackController.stop()
        }
        // Navigation comes last, after analytics and playback have been handled.
        navigator.navigateTo(NavigationDestinations.HideQuickViewDrawer)
    }
}
