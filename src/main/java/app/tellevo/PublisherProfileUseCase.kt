/*
 * Navigates to a publisher's page for a PublisherEvents.In request and reports the outcome as a
 * PublisherState. navigateToPublisher records a search-tap analytics event when the request came
 * from a search result. It then looks up the publisher's name through the repository, builds a
 * PublisherPage destination and hands it to the navigator. Errors become Idle. The class also
 * plugs into BaseUseCase, whose launch calls execute.
 */
package app.tellevo

import app.analytics2.trackSearchItemTapped
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.PublisherEvents
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

internal class PublisherProfileUseCase(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<PublisherEvents.In, PublisherEvents.PublisherState>(logger), PublisherEvents {

    private val emptyResult = PublisherEvents.PublisherState.Idle

    private val tag = "CaseToNavigateToPublisherProfileImpl"

    override val name: String
        get() = tag

    override val fallback: PublisherEvents.PublisherState.Idle
        get() = emptyResult

    override suspend fun execute(request: PublisherEvents.In): PublisherEvents.PublisherState {
        return navigateToPublisher(request as PublisherEvents.In)
    }

    /**
     * Only SearchResult source pages produce an analytics event; every other source page records
     * nothing.
     */
    private fun trackNavigation(pageInfo: PublisherEvents.In) {
        val sourcePage = pageInfo.sourcePage
        if (sourcePage is PublisherEvents.SourcePage.SearchResult) {
            trackSearchItemTapped(
                analytics,
                sourcePage.searchSessionId,
                sourcePage.searchModuleAnalyticsId,
                sourcePage.searchItemAnalyticsId,
                sourcePage.searchItemPosition
            )
        }
    }

    suspend fun navigateToPublisher(pageInfo: PublisherEvents.In): PublisherEvents.PublisherState {
        try {
            // Runs before the fetch, so the tap is recorded even when the lookup or the navigation
            // fails later.
            trackNavigation(pageInfo)
            val publisherId = pageInfo.publisherId
            // A null result or a null name becomes an empty string, so navigation still goes ahead
            // without a name.
            val publisherName = dataGateway.fetchTopics(publisherId)?.name.orEmpty()
            val navigationDetails = NavigationDestinations.PublisherPage(publisherId, publisherName)
            siteNavigator.navigateTo(navigationDetails)
                .takeIf { it }
                ?.run { return PublisherEvents.PublisherState.Failed }
                ?: run {
                    return logger.logErrorAndReturn(name, "Failure to navigate to publisher profile $publisherId") ?: PublisherEvents.PublisherState.Idle
                }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Only a DataException yields failure information. Any other exception leaves it null,
            // and null is not true, so that exception is always logged.
            val exception = when (ex) {
                is DataException -> ex.failureInformation
                else -> null
            }
            // Failures caused by an unreachable server are not logged
            if (exception?.unableToReachServer != true) {
                logger.logError(name, "Failure to navigate to publisher profile ${pageInfo.publisherId}", ex)
            }
            return PublisherEvents.PublisherState.Idle
        }
    }
}
