/*
 * Navigates to the series list for the input's position and analytics id. The controller's boolean
 * answer becomes Success or Failure, and a thrown exception also yields Failure.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.PageDetails
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class SeriesListNavigation(
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<PageDetails.PageInfo, PageDetails.Result>(logger), PageDetails {

    override val name: String = "CaseToNavigateSeriesList"
    override val fallback = PageDetails.Result.Failure

    override suspend fun execute(input: PageDetails.PageInfo): PageDetails.Result {
        return try {
            val seriesDestination = NavigationDestinations.Series(input.position, input.analyticsId)
            val wentToSeriesList = siteNavigator.navigateTo(seriesDestination)

            if(wentToSeriesList) PageDetails.Result.Success else PageDetails.Result.Failure
        }
        catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stays cancelled. Every other
            // exception becomes fallback, the same Failure a refused navigation gives.
            if (e is CancellationException) throw e
            fallback
        }
    }
}
