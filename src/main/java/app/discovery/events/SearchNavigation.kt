/*
 * Launcher contract for search, where each SearchSource case shares sourceId and adds its own
 * context.
 */
package app.discovery.events

import app.base.Launcher
import app.model.Referrer

interface SearchNavigation: Launcher<SearchNavigation.SearchSource, SearchNavigation.Result> {
    /**
     * Cases are plain classes, not data classes, so equality is by reference: two PlainSource(5)
     * instances compare unequal.
     */
    sealed class SearchSource(val sourceId: Int) {
        class PlainSource(sourceId : Int) : SearchSource(sourceId)

        class ReferredItem(sourceId : Int, val position: Int, val referrer: Referrer) :
            SearchSource(sourceId)

        class SearchItemSource(
            sourceId : Int,
            val searchSessionId: String,
            val searchItemAnalyticsId: String?,
            val searchModuleAnalyticsId: String?,
            val searchItemPosition: Int?
        ) : SearchSource(sourceId)
    }

    sealed class Result() {
        object Success: Result()
        object Failure : Result()
    }
}
