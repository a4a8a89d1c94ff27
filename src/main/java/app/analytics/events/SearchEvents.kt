package app.analytics.events

import app.base.Launcher

/**
 * Input for a search event; the session id and filters may be null.
 */
interface SearchEvents : Launcher {
    data class In(
        val searchSessionId: String?,
        val query: String,
        val contentType: String,
        val filters: List<*>?,
    )
}
