/*
 * Loads the search history from the repository's pending uploads and wraps it in SearchHistory;
 * any exception turns into an empty history, matching the fallback.
 */
package app.search.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.listeners2.GetSearchHistoryUseCase
import app.listeners2.GetSearchHistoryUseCase.SearchHistory
import app.logging.Logger2
import app.reader.errors.DataException

class GetSearchHistoryCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, SearchHistory>(logger), GetSearchHistoryUseCase {
    private val defaultResult = SearchHistory(emptyList())
    private val caseName = "CaseToGetSearchHistory"

    override val name: String get() = caseName

    override val fallback: SearchHistory get() = defaultResult

    override suspend fun execute(input: Unit): SearchHistory {
        return try {
            SearchHistory(dataGateway.getPendingUploads())
        } catch (e: Exception) {
            // Exceptions that are not DataException cast to null and so always log, as do
            // DataExceptions without failure information; only a flagged unreachable server stays
            // silent.
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.logWarning(name, "Unable to get search history: ${e.message}")
            }

            SearchHistory(emptyList())
        }
    }
}
