/*
 * Navigates to a collection screen built from the input's collection id, curated flag and
 * referrer, and returns Success or Failure. Before navigating it reports a search-item tap, but
 * only when the input came from a search result item. A false navigation result or any exception
 * other than cancellation ends in a failure result, and errors are logged unless a DataException
 * says the server was unreachable.
 */
package app.tellevo

import app.analytics2.trackSearchItemTapped
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.NavigationController
import app.discovery.events.CollectionNavigation
import app.logging.Logger2
import app.reader.errors.DataException
import com.solvirel.domain.entities.NavigationDestinations
import java.util.concurrent.CancellationException

class CaseToNavigateCollectionImpl(private val navigator: NavigationController,
                                   private val analytics: AnalyticsTracker,
                                   logger: Logger2) : BaseUseCase<CollectionNavigation.CollectionInput, CollectionNavigation.Result>(logger), CollectionNavigation {
    override val name = "CaseToNavigateCollectionImpl"
    override val fallback = CollectionNavigation.Result.Failure

    suspend override fun execute(data: CollectionNavigation.CollectionInput): CollectionNavigation.Result {
        return try {
            // Tracking runs before navigation, so the tap is recorded even when navigateTo later
            // returns false or throws.
            data.trackNavigation()
            // takeIf keeps only a true result; false falls to logErrorAndReturn, and Failure is
            // used when that gives null.
            navigator.navigateTo(NavigationDestinations.Collection(data.collectionId, data.isCurated,
                data.referrer)).takeIf { it }?.run {
                CollectionNavigation.Result.Success
            } ?: (logger.logErrorAndReturn(name, "Failure to navigate to collection ${data.collectionId}")
                ?: CollectionNavigation.Result.Failure)
        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a Failure result.
            throw ce
        } catch (exception: Exception) {
            // An unreachable server is expected and not logged
            val serverNotReachable = (exception as? DataException)?.failureInformation?.unableToReachServer ?: false
            // Exceptions that are not a DataException count as reachable and are always logged.
            if (!serverNotReachable) {
                logger.logError(name, "Failure to navigate to collection ${data.collectionId}",
                    exception)
            }
            fallback
        }
    }

    private fun CollectionNavigation.CollectionInput.trackNavigation() {
        val sourceItem = sourcePage
        // Any other source type sends no analytics.
        if (sourceItem is CollectionNavigation.SearchResultSource.SearchResultItem) {
            trackSearchItemTapped(analytics, sourceItem.searchSessionId,
                sourceItem.searchModuleAnalyticsId, sourceItem.searchItemAnalyticsId,
                sourceItem.searchItemPosition)
        }
    }
}
