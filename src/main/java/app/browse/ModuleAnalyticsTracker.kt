/*
 * Sends analytics events for a browsing page: one page view, one view per module name and one view
 * per recommendation label, with every event tagged with the controller's session id. The tracking
 * fields are injected through ServiceLocator in init and must be set before any track method runs.
 * View events are deduplicated through the id sets and the pageTracked flag, while click events
 * are sent on every call. reset issues a new session id and clears the module, recommendation and
 * page state, so views are reported again.
 */
package app.browse

import app.analytics.events.CarouselRecommendationTracking
import app.analytics.events.CompilationViewTracking
import app.analytics.events.CustomEventTracking
import app.analytics.events.PageViewTracking
import app.analytics.events.RecommendationClickTracking
import app.analytics.events.RecommendationModuleTracking
import app.di3.ServiceLocator
import app.logging.Logger2
import app.model.ExtendedLabeledItem
import app.model.Labeled
import app.model.ModuleEntity
import com.solvirel.domain.entities.NavigationDestinations
import java.util.UUID

class ModuleAnalyticsTracker(private val moduleContext: ReadingSessionController) {
    lateinit var caseOfPageViewed: CompilationViewTracking

    lateinit var caseOfModuleViewed: RecommendationModuleTracking

    lateinit var caseOfRecommendationViewed: CarouselRecommendationTracking

    lateinit var caseOfRecommendationClicked: RecommendationClickTracking

    lateinit var caseOfModuleClicked: PageViewTracking

    lateinit var caseOfDiscovery: CustomEventTracking

    lateinit var navigationCase: Logger2

    private var pageTracked = false

    init {
        // Reading any lateinit field above before it has been assigned throws
        // UninitializedPropertyAccessException, so this injection must be complete before any
        // track call.
        ServiceLocator.get().inject(this)
    }

    private val trackedModuleIds = mutableSetOf<String>()
    private val trackedRecommendationIds = mutableSetOf<String>()
    private val trackedItemIds = mutableSetOf<String>()

    /**
     * Clicks are not deduplicated, so each click on a named module launches an event; a module
     * with a null name sends nothing.
     */
    suspend fun trackModuleClicked(moduleEntity: ModuleEntity, destinations: NavigationDestinations?) {
        moduleEntity.name?.let {
            caseOfModuleClicked.launch(
                PageViewTracking.PageViewEvent(
                    pageViewUUID = moduleContext.sessionId.toString(),
                    analyticsId = it,
                    destination = destinations
                )
            )
        }
    }

    suspend fun trackModuleViewed(moduleEntity: ModuleEntity) {
        moduleEntity.name?.let {
            // Deduplication is by name, not by module, so two modules that share a name report
            // only one view until reset.
            if (trackedModuleIds.contains(it)) return
            trackedModuleIds.add(it)
            caseOfModuleViewed.launch(
                RecommendationModuleTracking.RecommendationModuleEvent(
                    pageViewUUID = moduleContext.sessionId.toString(),
                    module = moduleEntity
                )
            )
        }
    }

    suspend fun trackPageViewed() {
        if (pageTracked) return
        // The flag is set before the label is checked, so with a null label no page event is sent
        // and later calls stay silent until reset.
        pageTracked = true
        moduleContext.label?.let {
            caseOfPageViewed.launch(
                CompilationViewTracking.CompilationViewEvent(
                    pageViewUUID = moduleContext.sessionId.toString(),
                    compilationId = it
                )
            )
        }
    }

    /**
     * Sent on every call with no label check or deduplication.
     */
    suspend fun trackRecommendationClicked(item: Labeled) {
        caseOfRecommendationClicked.launch(
            RecommendationClickTracking.RecommendationClickEvent(
                recommendation = item,
                pageViewUUID = moduleContext.sessionId.toString()
            )
        )
    }

    suspend fun trackRecommendationViewed(item: Labeled) {
        item.label?.let {
            // The label is the deduplication key, so an item whose label is null is never tracked
            // as viewed.
            if (trackedRecommendationIds.contains(it)) return
            trackedRecommendationIds.add(it)

            // ExtendedLabeledItem views use the search variant, and a null displayName is sent as
            // an empty search session id.
            if (item is ExtendedLabeledItem) {
                caseOfRecommendationViewed.launch(
                    CarouselRecommendationTracking.CarouselRecommendation.SearchCarouselRecommendation(
                        searchSessionId = item.displayName.orEmpty(),
                        pageViewUUID = moduleContext.sessionId.toString(),
                        analyticsId = it
                    )
                )
            } else {
                caseOfRecommendationViewed.launch(
                    CarouselRecommendationTracking.CarouselRecommendation.ObdeVioRecommendation(
                        pageViewUUID = moduleContext.sessionId.toString(),
                        analyticsId = it
                    )
                )
            }
        }
    }

    fun reset() {
        // Events after reset carry the new random UUID, so they fall under a separate page view
        // from earlier ones.
        moduleContext.sessionId = UUID.randomUUID()
        trackedModuleIds.clear()
        trackedRecommendationIds.clear()
        pageTracked = false
    }
}
