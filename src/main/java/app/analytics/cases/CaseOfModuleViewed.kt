/*
 * Turns a recommendation-module view into one analytics event, choosing the event by the module's
 * runtime type. `execute` sends `ContentModuleEntity` modules to `logSearchModuleItemViewed` and
 * every other module to `logModuleView`. The search path may log nothing at all. `execute` catches
 * no exceptions here.
 */
package app.analytics.cases

import app.analytics.events.RecommendationModuleTracking
import app.analytics.events.RecommendationModuleTracking.RecommendationModuleEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.ModuleEntity
import app.model.ContentModuleEntity
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.ViewEventCode
import app.model.ViewEventCode.ViewIdKey

class CaseOfModuleViewed(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<RecommendationModuleEvent, Unit>(logger), RecommendationModuleTracking {
    private val result = Unit
    private val eventName = "CaseOfModuleViewed"

    override val name: String = eventName
    override val fallback: Unit = result

    /**
     * Pairs the page view id with the module's name, so the same module on two page views gives
     * two events that differ only in `VIEW_ID`.
     */
    private fun logModuleView(viewId: String, module: ModuleEntity) {
        analytics.logEvent(
            ViewEventCode.MODULE_VIEW.value,
            mapOf(
                ViewIdKey.VIEW_ID.value to viewId,
                ViewIdKey.MODULE_ID.value to module.name,
            )
        )
    }


    /**
     * Logs nothing, with no error, when the author name or item name is null or blank or the
     * priority is null. All three values are needed to fill the event's map.
     */
    private fun logSearchModuleItemViewed(item: ContentModuleEntity) {
        val authorName = item.authorName
        if (authorName.isNullOrBlank()) {
            return
        }

        val itemId = item.name
        if (itemId.isNullOrBlank()) {
            return
        }
        val priority = item.priority ?: return

        // The priority is sent as a string, so a priority of 3 is logged as "3".
        analytics.logEvent(
            SearchEvent.SEARCH_MODULE_ITEM_VIEWED.value,
            mapOf(
                SearchEventKey.SEARCH_SESSION_ID.value to item.subtitle,
                ViewIdKey.MODULE_ID.value to authorName,
                SearchEventKey.SEARCH_ITEM_POSITION.value to priority.toString(),
                SearchEventKey.SEARCH_ITEM_ID.value to itemId,
            )
        )
    }

    override suspend fun execute(data: RecommendationModuleEvent) {
        // ContentModuleEntity modules only take the search-item path. All other modules get a MODULE_VIEW
        // event keyed by the page view UUID.
        if (data.module is ContentModuleEntity) {
            logSearchModuleItemViewed(data.module)
        } else {
            logModuleView(data.pageViewUUID, data.module)
        }
    }
}
