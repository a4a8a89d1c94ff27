/*
 * Declares a Launcher taking a SearchInput of query, content type, optional session id and
 * optional filters, and returning Unit.
 */
package app.analytics.events

import app.base.Launcher

interface SearchEvents : Launcher<SearchEvents.SearchInput, Unit> {
    data class SearchInput(
        val searchSessionId: String?,
        val query: String,
        val contentType: String,
        val filters: List<app.model.SearchResultSpecificFilter>?,
    )
}
