package app.discovery.events

import app.model.ContributorRole

interface SearchSource {
    /**
     * Suspends while the contributor list opens; Loaded when it did.
     */
    suspend fun showContributors(contributorIds: List<Int>, type: ContributorRole): SearchState

    sealed class SearchState {
        object Empty : SearchState()
        object Loaded : SearchState()
    }
}
