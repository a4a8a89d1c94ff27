/*
 * Launcher contract for opening a collection: CollectionInput carries the collection id, curated
 * flag, referrer text and the search source of the request, and Result is Success or Failure.
 */
package app.discovery.events

import app.base.Launcher

interface CollectionNavigation: Launcher<CollectionNavigation.CollectionInput, CollectionNavigation.Result> {
    data class CollectionInput(
        val collectionId: Int,
        val isCurated: Boolean,
        val referrer: String,
        val sourcePage: SearchResultSource
    )

    sealed class Result {
        object Success: Result()
        object Failure : Result()
    }

    /**
     * SearchResultItem is the only case, so a when over this type needs no else branch; its
     * analytics ids and position may be null.
     */
    sealed class SearchResultSource {
        data class SearchResultItem(
            val searchSessionId: String,
            val searchItemAnalyticsId: String?,
            val searchModuleAnalyticsId: String?,
            val searchItemPosition: Int?
        ) : SearchResultSource()
    }
}
