/*
 * Asks the navigator to open a contributor list for the given ids and role, and reports whether
 * the navigation happened.
 */
package app.tellevo

import app.data.NavigationController
import app.discovery.events.SearchSource
import app.model.ContributorRole
import com.solvirel.domain.entities.NavigationDestinations

internal class ShowContributorListUseCase(
        private val siteNavigator: NavigationController
) : SearchSource {

    override suspend fun showContributors(
            contributorIds: List<Int>,
            type: ContributorRole
    ): SearchSource.SearchState {
        val navigationDetails = NavigationDestinations.ShowContributorList(contributorIds, type)
        // true maps to Loaded and false to Empty; exceptions from navigateTo are not caught here.
        return when (siteNavigator.navigateTo(navigationDetails)) {
            true -> SearchSource.SearchState.Loaded
            else -> SearchSource.SearchState.Empty
        }
    }

    companion object
}
