/*
 * Declares a Launcher taking a search session id and content type, returning Unit.
 */
package app.analytics.events

import app.base.Launcher

interface SearchEventTracking : Launcher<SearchEventTracking.SearchFilterEvent, Unit> {
    data class SearchFilterEvent(val searchSessionId: String, val searchContentType: String)
}
