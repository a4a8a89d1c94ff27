/*
 * Logs a carousel recommendation view as one of two events, chosen by whether the recommendation
 * is a `SearchCarouselRecommendation`. Both branches pass the page view UUID and `analyticsId`.
 * Only the search branch also passes a search session id. Exceptions are not caught here.
 */
package app.analytics.cases

import app.analytics.events.CarouselRecommendationTracking
import app.analytics.events.CarouselRecommendationTracking.CarouselRecommendation
import app.analytics.events.CarouselRecommendationTracking.CarouselRecommendation.SearchCarouselRecommendation
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.ViewEventCode
import app.model.ViewEventCode.ViewIdKey

class CaseOfRecommendationViewed(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<CarouselRecommendation, Unit>(logger), CarouselRecommendationTracking {
    private val result = Unit
    private val eventName = "CaseOfRecommendationViewed"

    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: CarouselRecommendation) {
        // Search carousel items are logged as search module item views. In that map the page view
        // UUID is stored under the `MODULE_VIEW` code value as its key.
        if (data is SearchCarouselRecommendation) {
            analytics.logEvent(
                SearchEvent.SEARCH_MODULE_ITEM_VIEWED.value,
                mapOf(
                    SearchEventKey.SEARCH_SESSION_ID.value to data.searchSessionId,
                    ViewEventCode.MODULE_VIEW.value to data.pageViewUUID,
                    SearchEventKey.SEARCH_ITEM_ID.value to data.analyticsId
                )
            )
        } else {
            // Every other carousel recommendation becomes a `RECOMMENDATION_VIEW` keyed by view id
            // and recommendation id.
            analytics.logEvent(
                ViewEventCode.RECOMMENDATION_VIEW.value,
                mapOf(
                    ViewIdKey.VIEW_ID.value to data.pageViewUUID,
                    ViewIdKey.RECOMMENDATION_ID.value to data.analyticsId
                )
            )
        }
    }
}
