/*
 * Clears stored data through the repository and returns Unit; a DataException is caught here, so
 * only other exceptions reach the caller.
 */
package app.search.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.listeners2.EventListener
import app.logging.Logger2
import app.reader.errors.DataException

class ClearSearchHistoryCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<Unit, Unit>(logger), EventListener {
    private val result: Unit = Unit
    private val caseName = "CaseToClearSearchHistory"

    override val name: String get() = caseName

    override val fallback: Unit get() = result

    override suspend fun execute(input: Unit): Unit {
        try {
            dataGateway.clearAllData()
        } catch (e: DataException) {
            // Failures caused by an unreachable server are not worth a warning
            if (e.failureInformation?.unableToReachServer != true) {
                logger.logWarning(name, "Unable to clear search history: ${e.message}")
            }
        }
    }
}
