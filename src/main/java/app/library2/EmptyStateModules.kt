/*
 * Appends one client-side empty-state DiscoverModule to the given list. A search yields a module
 * carrying the query, and otherwise the module uses the given type and carries the throttled flag
 * and any throttled documents. Nothing is added for a search with an empty query.
 */
package app.library2

import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.DiscoverModule.ModuleType

fun addEmptyStateModule(
    modulesList: MutableList<DiscoverModule>,
    emptyModuleType: ModuleType,
    isSearch: Boolean,
    searchQuery: String,
    isThrottled: Boolean = false,
    throttledDocs: List<Document> = emptyList(),
) {
    if (isSearch && searchQuery.isEmpty()) return      // Don't show "empty state" search results if we do not have a search query
    val module = DiscoverModule()
    if (isSearch) {
        // The search branch ignores emptyModuleType, isThrottled and throttledDocs.
        module.type = "client_library_search_empty_state"
        module.auxData = mapOf(
            "search_query" to searchQuery
        )
    } else {
        // The module type is the enum constant's name.
        module.type = emptyModuleType.name
        module.auxData = mapOf(
            "throttled_empty_state" to isThrottled
        )
        // Documents are set only when there are some, so an empty list leaves the field untouched.
        if (throttledDocs.isNotEmpty()) {
            module.documents = throttledDocs.toTypedArray()
        }
    }
    modulesList.add(module)
}
