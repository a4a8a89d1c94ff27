package app.discovery.events

import app.model.ContributorRole

interface SearchSource {
    /**
     * Suspends while loading. The result is untyped and may be null.
     */
    suspend fun load(items: List<*>, role: ContributorRole): Any?

    sealed class SearchState {
        object Empty : SearchState()
        object Loaded : SearchState()
    }
}
