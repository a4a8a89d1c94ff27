/*
 * Declares a Launcher that takes a click on a Labeled recommendation within a page view and
 * returns which kind of click it was.
 */
package app.analytics.events

import app.base.Launcher
import app.model.Labeled

interface RecommendationClickTracking : Launcher<RecommendationClickTracking.RecommendationClickEvent, RecommendationClickTracking.RecommendationClickEventType> {
    /**
     * There are exactly two singleton cases, document and search, so a when over them can be
     * exhaustive.
     */
    sealed class RecommendationClickEventType {
        object DocumentRecommendationClick : RecommendationClickEventType()
        object SearchRecommendationClick : RecommendationClickEventType()
    }

    data class RecommendationClickEvent(val recommendation: Labeled, val pageViewUUID: String)
}
