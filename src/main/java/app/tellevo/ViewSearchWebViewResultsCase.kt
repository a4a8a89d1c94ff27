/*
 * Passes the search query text and content type to the repository's createCollection and returns
 * nothing.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.AppRepository
import app.discovery.events.SearchState
import app.discovery.events.SearchState.In as SearchQuery
import app.logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

class ViewSearchWebViewResultsCase(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : BaseUseCase<SearchQuery, Unit>(logger), SearchState {
    override val name: String = "IxveTraSearchWebViewResults"

    override val fallback: Unit = Unit

    override suspend fun execute(query: SearchQuery) {
        try {
            // Any exception from the gateway other than cancellation is logged and not rethrown,
            // so the caller gets Unit.
            dataGateway.createCollection(query.query, query.contentType)
        } catch (e: Exception) {
            // CancellationException is rethrown so coroutine cancellation still reaches the caller
            // instead of being logged as an error.
            if (e is CancellationException) throw e
            logger.error(name, "Error occurred navigating to Search webview - ${e.message}", e)
        }
    }
}
