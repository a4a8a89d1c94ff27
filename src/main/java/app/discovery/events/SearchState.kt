/*
 * A Launcher typed over a query and content type, and Unit.
 */
package app.discovery.events

import app.base.Launcher

interface SearchState : Launcher<SearchState.In, Unit> {
    data class In(
        val query: String,
        val contentType: String
    )
}
