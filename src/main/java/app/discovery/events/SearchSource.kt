package app.discovery.events

import app.model.ContributorRole
import app.model.ContributorUser

interface SearchSource {
    /**
     * Suspends while the contributor list opens; Loaded when it did.
     */
    suspend fun showContributors(subjects: List<ContributorUser>, type: ContributorRole): SearchState

    sealed class SearchState {
        object Empty : SearchState()
        object Loaded : SearchState()
    }
}
