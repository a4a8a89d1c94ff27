/*
 * Declares a launch contract that takes a publisher id with the page it was opened from, and
 * reports Idle or Failed.
 */
package app.discovery.events

import app.base.Launcher

interface PublisherEvents : Launcher<PublisherEvents.In, PublisherEvents.PublisherState> {
    sealed class PublisherState {
        object Idle : PublisherState()
        object Failed : PublisherState()
    }

    sealed class SourcePage {
        object Home : SourcePage()
        object Browse : SourcePage()
        /**
         * Only search results carry extra context: a required session id plus optional analytics
         * ids and position.
         */
        data class SearchResult(
            val searchSessionId: String,
            val searchItemAnalyticsId: String?,
            val searchModuleAnalyticsId: String?,
            val searchItemPosition: Int?
        ) : SourcePage()
    }

    data class In(
        val publisherId: Int,
        val sourcePage: SourcePage,
    )
}
