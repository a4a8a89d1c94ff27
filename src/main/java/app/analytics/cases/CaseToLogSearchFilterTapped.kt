/*
 * Logs a search-filter-tapped event with the search session id and content type. Cancellation is
 * rethrown. Any other failure is written to the debug log, except a `DataException` that reports
 * the server as unreachable.
 */
package app.analytics.cases

import app.analytics.events.SearchEventTracking
import app.analytics.events.SearchEventTracking.SearchFilterEvent
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.logging.Logger
import app.model.SearchEvent
import app.model.SearchEventKey
import app.reader.errors.DataException
import java.util.concurrent.CancellationException

/**
 * Logs an event when a search filter is tapped.
 */
class CaseToLogSearchFilterTapped(
    private val analytics: AnalyticsTracker,
    logger: Logger,
) : BaseUseCase<SearchFilterEvent, Unit>(logger), SearchEventTracking {
    private val result = Unit
    private val eventName = "CaseToLogSearchFilterTapped"

    override val name: String = eventName
    override val fallback: Unit = result

    override suspend fun execute(data: SearchFilterEvent) {
        try {
            analytics.logEvent(
                SearchEvent.SEARCH_FILTER_TAPPED.value,
                mapOf(
                    SearchEventKey.SEARCH_SESSION_ID.value to data.searchSessionId,
                    SearchEventKey.SEARCH_CONTENT_TYPE.value to data.searchContentType
                )
            )
        } catch (e: CancellationException) {
            // This catch must stay ahead of the generic `Exception` catch, or coroutine
            // cancellation would be swallowed.
            throw e
        } catch (e: Exception) {
            // The safe cast yields null for non-`DataException` errors.
            val exception = e as? DataException
            // don't log if we can't reach the server
            if (exception?.failureInformation?.unableToReachServer != true) {
                logger.debug(name, "Unable to log search filter tapped event: ${e.message}")
            }
        }
    }
}
