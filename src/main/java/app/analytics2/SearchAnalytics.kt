/*
 * Logs a search-result tap, but only when every detail identifying the tapped item is present.
 */
package app.analytics2

import app.data.AnalyticsTracker
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.ViewEventCode

fun trackSearchItemTapped(
    analytics: AnalyticsTracker,
    searchSessionId: String,
    moduleId: String?,
    searchItemId: String?,
    position: Int?,
) {
    // If the module id or item id is null or blank, or the position is missing, the tap is dropped
    // silently; a position of 3 is sent as the string "3".
    if (!moduleId.isNullOrBlank() && !searchItemId.isNullOrBlank() && position != null) {
        analytics.logEvent(
            SearchEvent.SEARCH_MODULE_ITEM_TAPPED.value,
            mapOf(
                SearchEventKey.SEARCH_SESSION_ID.value to searchSessionId,
                ViewEventCode.ViewIdKey.MODULE_ID.value to moduleId,
                SearchEventKey.SEARCH_ITEM_POSITION.value to position.toString(),
                SearchEventKey.SEARCH_ITEM_ID.value to searchItemId
            )
        )
    }
}
