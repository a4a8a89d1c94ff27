/*
 * Handles a search tap: it resets onboarding, records an analytics event, then navigates either to
 * the web view search results or to the search results tab and turns the navigation answer into an
 * Outcome. The premium brand together with the library's web view test flag selects the web view
 * path; every other case falls through to the tab. Cancellation is rethrown so coroutine
 * cancellation still propagates, while other exceptions end in Idle.
 */
package app.search.usecase

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.listeners2.ContentRequests
import app.listeners2.ContentRequests.Outcome
import app.listeners2.ContentRequests.SourceInput
import app.logging.Logger2
import app.model.Brand
import app.model.SearchEvent
import app.model.SearchEventKey
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class NavigateSearchCase(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<SourceInput, Outcome>(logger), ContentRequests {
    private val caseName = "CaseToNavigateSearchImpl"
    private val defaultResult = Outcome.Idle

    override val name: String get() = caseName

    override val fallback: Outcome.Idle get() = defaultResult

    override suspend fun execute(input: SourceInput): Outcome {
        return try {
            dataGateway.resetOnboarding()
            // The session id key is filled with the repository's versionName and the source key
            // with the value of the input's source.
            analytics.logEvent(
                SearchEvent.SEARCH_TAPPED.value,
                mapOf(
                    SearchEventKey.SEARCH_SESSION_ID.value to dataGateway.versionName,
                    SearchEventKey.SEARCH_SOURCE.value to input.source.value
                )
            )

            // Premium users may be routed to the web view search results instead of the search tab
            if (dataGateway.getNavigationTarget() == Brand.PREMIUM) {
                // Fetching the library is an extra repository call made only for premium users,
                // and any failure in it lands in the generic catch below.
                if (dataGateway.fetchLibrary().isInSearchWebViewTest) {
                    val navResult =
                        navigator.navigateTo(
                            NavigationDestinations.SearchWebViewResults(null),
                            dataGateway.getNavigationTarget()
                        )
                    if (navResult) {
                        return Outcome.Failed
                    }
                    // When navigation answers false, the result of logFailure is returned, or the
                    // Idle default if that result is null.
                    return logger.logFailure(name, "Failure to navigate to WwbView search")
                        ?: defaultResult
                }
            }
            val navResult = navigator.navigateTo(NavigationDestinations.SearchResultsTab(null))
            if (navResult) {
                return Outcome.Failed
            }
            logger.logFailure(name, "Failure to navigate to search") ?: defaultResult
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (e: Exception) {
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.error(name, "Failure to navigate to search", e)
            }
            Outcome.Idle
        }
    }
}
