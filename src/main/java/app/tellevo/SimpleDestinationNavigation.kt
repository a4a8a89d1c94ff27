/*
 * Navigates to any destination that is not complex and reports the result wrapped in an Outcome.
 * The events-package NavigationHandler is imported under the alias
 * CaseToNavigateSimpleDestination. That alias names both the interface implemented here and its
 * NavigationResult values, and it is not the app.data NavigationHandler. execute only forwards to
 * navigate, so both entry points give the same result for the same destination.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.NavigationHandler as CaseToNavigateSimpleDestination
import app.logging.Logger2
import app.result.Outcome
import app.result.toOutcome
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class SimpleDestinationNavigation(
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<NavigationDestinations, Outcome<CaseToNavigateSimpleDestination.NavigationResult>>(logger), CaseToNavigateSimpleDestination {

    override val name: String = "CaseToNavigateSimpleDestination"
    /**
     * Holds NavigationFailed, the same result that navigate returns for a refused or failed
     * navigation.
     */
    override val fallback: Outcome<CaseToNavigateSimpleDestination.NavigationResult> =
        CaseToNavigateSimpleDestination.NavigationResult.NavigationFailed.toOutcome()

    /**
     * Complex destinations get NotSimpleDestination before navigateTo is ever called. A refused
     * navigation and any thrown exception but cancellation both give NavigationFailed, matching fallback.
     */
    override suspend fun navigate(destinations: NavigationDestinations): Outcome<CaseToNavigateSimpleDestination.NavigationResult> {
        return try {

            // This return leaves navigate from inside the try, so an exception thrown by the
            // complexity check is also caught below.
            if(destinations.isComplexDestination()) {
                return CaseToNavigateSimpleDestination.NavigationResult.NotSimpleDestination.toOutcome()
            }

            val wentToSeriesList = siteNavigator.navigateTo(destinations)

            if(wentToSeriesList) {
                CaseToNavigateSimpleDestination.NavigationResult.Success.toOutcome()
            }
            else {
                CaseToNavigateSimpleDestination.NavigationResult.NavigationFailed.toOutcome()
            }
        }
        catch (e: Exception) {
            if (e is CancellationException) throw e
            CaseToNavigateSimpleDestination.NavigationResult.NavigationFailed.toOutcome()
        }
    }

    override suspend fun execute(input: NavigationDestinations): Outcome<CaseToNavigateSimpleDestination.NavigationResult> {
        return navigate(input)
    }
}
