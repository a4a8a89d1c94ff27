package app.analytics.events

import app.base.Launcher
import app.model.AnalyticsEvent

interface RecommendationModuleTracking : Launcher<RecommendationModuleTracking.In, Unit> {
    /**
     * Both fields are required, tying each module event to one page view.
     */
    data class In(val pageViewUUID: String, val module: AnalyticsEvent)
}
