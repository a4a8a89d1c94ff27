/*
 * Logs a recommendation click and reports whether it was a search or a document recommendation
 * click. The logged event and the returned type are both chosen by whether the recommendation is
 * an `ExtendedLabeledItem`. The label gates only the logging.
 */
package app.analytics.cases

import app.analytics.events.RecommendationClickTracking
import app.analytics.events.RecommendationClickTracking.RecommendationClickEvent
import app.analytics.events.RecommendationClickTracking.RecommendationClickEventType
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.ExtendedLabeledItem
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.ViewEventCode
import app.model.ViewEventCode.ViewIdKey

class CaseToNavigateToModuleRecommendation(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<RecommendationClickEvent, RecommendationClickEventType>(logger),
    RecommendationClickTracking {
    private val defaultResult = RecommendationClickEventType.DocumentRecommendationClick
    private val eventName = "CaseToNavigateToModuleRecommendation"
    override val name: String = eventName
    override val fallback: RecommendationClickEventType = defaultResult

    override suspend fun execute(data: RecommendationClickEvent): RecommendationClickEventType {
        // With a null label nothing is logged, but the click type is still returned below.
        data.recommendation.label?.let {
            if (data.recommendation is ExtendedLabeledItem) {
                // For search items the map is filled from the item's own fields. The display name
                // goes under the session id key, the image url under the module id key, the count
                // as a string under the position key (a count of 2 becomes "2"), and the label
                // under the item id key.
                analytics.logEvent(
                    SearchEvent.SEARCH_MODULE_ITEM_TAPPED.value,
                    buildMap {
                        put(SearchEventKey.SEARCH_SESSION_ID.value, data.recommendation.displayName)
                        put(ViewIdKey.MODULE_ID.value, data.recommendation.imageUrl)
                        put(SearchEventKey.SEARCH_ITEM_POSITION.value, data.recommendation.count.toString())
                        put(SearchEventKey.SEARCH_ITEM_ID.value, data.recommendation.label)
                    },
                )
            } else {
                // Other items log a `RECOMMENDATION_CLICK` pairing the page view UUID with the
                // non-null label.
                analytics.logEvent(
                    ViewEventCode.RECOMMENDATION_CLICK.value,
                    mapOf(
                        ViewIdKey.VIEW_ID.value to data.pageViewUUID,
                        ViewIdKey.RECOMMENDATION_ID.value to it
                    )
                )
            }
        }

        // A search item (ExtendedLabeledItem) is a search recommendation click; any other item is a
        // document recommendation click, as the event logged for it says.
        return if (data.recommendation is ExtendedLabeledItem) RecommendationClickEventType.SearchRecommendationClick
        else RecommendationClickEventType.DocumentRecommendationClick
    }
}
