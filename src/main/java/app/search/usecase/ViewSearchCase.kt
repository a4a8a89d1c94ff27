/*
 * Loads sections from the repository and returns them, sorted by SectionSortingUtils, inside a
 * Refreshed outcome. The input's forceRefresh flag picks the source: true reads the queue, false
 * reads the library. A DataException is logged and yields Refreshing, the same value as the
 * fallback.
 */
package app.search.usecase

import app.base.BaseUseCase
import app.data.AppRepository
import app.listeners2.RefreshRequests
import app.listeners2.RefreshRequests.RefreshInput
import app.listeners2.RefreshRequests.RefreshOutcome
import app.logging.Logger2
import app.reader.errors.DataException
import app.subscription.SectionSortingUtils

class ViewSearchCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : BaseUseCase<RefreshInput, RefreshOutcome>(logger), RefreshRequests {
    private val defaultResult = RefreshOutcome.Refreshing
    private val caseName = "IxveTraSearchImpl"

    override val name: String get() = caseName

    override val fallback: RefreshOutcome.Refreshing get() = defaultResult

    override suspend fun execute(input: RefreshInput): RefreshOutcome {
        return try {
            val sections =
                if (input.forceRefresh) {
                    dataGateway.fetchQueue()
                } else {
                    dataGateway.fetchLibrary()
                }
            RefreshOutcome.Refreshed(SectionSortingUtils.sortSections(sections))
        } catch (e: DataException) {
            // An unreachable server is logged only as a warning; any other data failure, including
            // one without failure information, is logged as an error.
            if (e.failureInformation?.unableToReachServer == true) {
                logger.warning(name, "Failure to view search : unable to reach server", e)
            } else {
                logger.error(name, "Failure to view search", e)
            }

            RefreshOutcome.Refreshing
        }
    }
}
