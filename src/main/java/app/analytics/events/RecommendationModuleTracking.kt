/*
 * Declares a Launcher taking a page view UUID with its ModuleEntity, returning Unit.
 */
package app.analytics.events

import app.base.Launcher
import app.model.ModuleEntity

interface RecommendationModuleTracking : Launcher<RecommendationModuleTracking.RecommendationModuleEvent, Unit> {
    data class RecommendationModuleEvent(val pageViewUUID: String, val module: ModuleEntity)
}
