package app.search.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.listeners2.GetSearchHistoryUseCase
import app.logging.Logger2
import app.reader.errors.DataException

class GetSearchHistoryCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase(logger), GetSearchHistoryUseCase {
    private val defaultResult = SearchHistory(emptyList())
    private val caseName = "CaseToGetSearchHistory"

    override fun getName(): String = caseName

    override fun getFallback(): SearchHistory = defaultResult

    /**
     * Any Exception yields an empty history, equal to the fallback; only failures other than an
     * unreachable server are logged.
     */
    override suspend fun execute(input: Unit): SearchHistory {
        return try {
            SearchHistory(dataGateway.pendingUploads)
        } catch (e: Exception) {
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.logWarning(getName(), "Unable to get search history: ${e.message}")
            }

            SearchHistory(emptyList())
        }
    }
}
