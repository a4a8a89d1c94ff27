/*
 * Ends the timed search-result-tab-view event on the tracker. Failures are written to the debug
 * log unless they are a `DataException` marking the server as unreachable.
 */
package app.analytics.cases

import app.analytics.events.SearchTabViewTracking
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.SearchEvent
import app.reader.errors.DataException

class CaseToLogSearchTabViewEnd(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<Unit, Unit>(logger), SearchTabViewTracking {
    private val result = Unit
    private val eventName = "CaseToLogSearchTabViewEnd"

    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: Unit) {
        try {
            analytics.endTimedEvent(SearchEvent.SEARCH_RESULT_TAB_VIEW.value)
        } catch (e: Exception) {
            // Unlike the search-filter case, there is no separate cancellation catch, so a
            // cancellation exception reaches this generic handler.
            val exception = e as? DataException
            // don't log if we can't reach the server
            if (exception?.failureInformation?.unableToReachServer != true) {
                logger.debug(name, "Unable to log search tab view end ${e.message}")
            }
        }
    }
}
