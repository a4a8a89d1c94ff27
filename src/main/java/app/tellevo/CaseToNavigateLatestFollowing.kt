/*
 * Opens the latest-following page and reports Success or Failure. execute delegates to
 * navigateLatestFollowing, which logs a library row-tap event only after navigateTo returns true.
 * A false return or any non-cancellation exception becomes Failure without logging, while
 * cancellation is rethrown so the calling coroutine stops.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.discovery.events.DocumentsNavigation
import app.logging.Logger2
import app.model.AnalyticsParam
import app.model.LibraryFilter
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateLatestFollowing(
    private val siteNavigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2,
) : BaseUseCase<DocumentsNavigation.DocumentsInput, DocumentsNavigation.Result>(
    logger
), DocumentsNavigation {
    override val fallback: DocumentsNavigation.Result.Failure =
        DocumentsNavigation.Result.Failure
    override val name: String = "CaseToNavigateLatestFollowing"

    override suspend fun execute(input: DocumentsNavigation.DocumentsInput): DocumentsNavigation.Result {
        return navigateLatestFollowing(input)
    }

    suspend fun navigateLatestFollowing(input: DocumentsNavigation.DocumentsInput): DocumentsNavigation.Result =
        try {
            if (siteNavigator.navigateTo(NavigationDestinations.LatestFollowingPage)) {
                // The event is tagged with the saved-following filter as its source, and an
                // exception thrown while sending it still turns the result into Failure even
                // though the page opened.
                analytics.logEvent(
                    "LIBRARY_LATEST_FOLLOWING_ROW_TAPPED",
                    mapOf(AnalyticsParam.SOURCE.value to LibraryFilter.SAVED_FOLLOWING.value),
                )
                DocumentsNavigation.Result.Success
            } else {
                DocumentsNavigation.Result.Failure
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DocumentsNavigation.Result.Failure
        }
}
