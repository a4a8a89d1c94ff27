package app.analytics.events

import app.base.Launcher

interface SearchEventTracking : Launcher<SearchEventTracking.In, Unit> {
    /**
     * Content type is a plain string, so its values are not checked here.
     */
    data class In(val searchSessionId: String, val searchContentType: String)
}
