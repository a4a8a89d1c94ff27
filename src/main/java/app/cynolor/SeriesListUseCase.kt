/*
 * Builds the series list modules for a house id and emits the outcome as a single-value Flow. It
 * fetches the house's cover documents, turns them into modules, and reports their ids to the
 * credit loader for the available-soon series view. Any exception becomes a mapped error result.
 */
package app.cynolor

import app.subscription.CreditLoader
import app.subscription.ErrorMapper
import common.toIds
import app.content.SeriesListContract
import app.content.ErrorResult as UseCaseResult
import app.data.AppRepository
import promo.repository.ClientModuleEntityFactory
import kotlinx.coroutines.flow.Flow
import logging.Logger2
import app.model.AvailableSoonViewType
import kotlinx.coroutines.flow.flowOf

internal class SeriesListUseCase(
    private var dataGateway: AppRepository,
    private val modulesFactory: ClientModuleEntityFactory,
    private val throttledDocLogger: CreditLoader,
    logger: Logger2
) : AbstractPromoModule<Int>(logger), SeriesListContract {

    override val name: String = "IxveTraSeriesListModules"

    suspend fun loadSeriesModules(houseId: Int) : Flow<UseCaseResult> {
        val result: UseCaseResult = try {
            val documentsInfos = dataGateway.fetchCover(houseId)

            val list = modulesFactory.createModules(documentsInfos)

            // Runs after module creation, so a failure there skips this update. A failure here
            // still discards the built list and yields an error result.
            throttledDocLogger.updateCreditTypes(documentsInfos.toIds(), AvailableSoonViewType.SERIES_LIST_AVAILABLE_SOON_VIEW)

            AbstractPromoModule.SuccessModule(list)
        } catch (e: Exception) {
            ErrorMapper.toErrorResult(e)
        }
        return flowOf(result)
    }

    override suspend fun execute(input: Int): Flow<UseCaseResult> = loadSeriesModules(input)
}
