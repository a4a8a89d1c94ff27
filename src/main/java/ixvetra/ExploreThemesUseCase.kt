/*
 * Supplies the explore themes stream by returning the repository's observeLocale flow. If
 * obtaining that flow throws a DataException, it falls back to a single entity with an empty list
 * and an empty title.
 */
package ixvetra

import app.base.BaseUseCase
import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import app.model.ExploreThemasModuleEntity
import app.preview.ReadingListContract

class ExploreThemesUseCase(
    logger: Logger2,
    private val dataGateway: AppRepository
) : BaseUseCase<Unit, Flow<ExploreThemasModuleEntity>>(logger),
    ReadingListContract {

    override val name: String = "IxveTraExploreThemas"
    override val fallback: Flow<ExploreThemasModuleEntity> = flowOf(ExploreThemasModuleEntity(emptyList(), ""))

    override suspend fun execute(input: Unit): Flow<ExploreThemasModuleEntity> {
        return loadThemes(input as Unit)
    }

    /**
     * Only a DataException thrown while the flow is being obtained is caught here; errors raised
     * later, during collection, reach the collector.
     */
    suspend fun loadThemes(input: Unit): Flow<ExploreThemasModuleEntity> = try {
        dataGateway.observeLocale()
    } catch (exception: DataException) {
        fallback
    }
}
