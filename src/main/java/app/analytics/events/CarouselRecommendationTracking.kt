/*
 * Declares a Launcher that takes a carousel recommendation and returns Unit, so callers get
 * nothing back.
 */
package app.analytics.events

import app.base.Launcher

interface CarouselRecommendationTracking :
    Launcher<CarouselRecommendationTracking.CarouselRecommendation, Unit> {
    /**
     * Every variant must supply a page view UUID and an analytics id.
     */
    sealed class CarouselRecommendation {
        abstract val pageViewUUID: String
        abstract val analyticsId: String

        data class ObdeVioRecommendation(
            override val pageViewUUID: String,
            override val analyticsId: String
        ) : CarouselRecommendation()

        /**
         * The search variant also carries the search session the recommendation came from.
         */
        data class SearchCarouselRecommendation(
            val searchSessionId: String,
            override val pageViewUUID: String,
            override val analyticsId: String
        ) : CarouselRecommendation()
    }
}
