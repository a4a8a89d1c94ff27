/*
 * Loads every document of a collection by id and passes them, with the collection's title and
 * description, to createCollectionModule. The single flow value is either SuccessModule around
 * that module or an ErrorMapper result.
 */
package app.cynolor

import app.content.CollectionDetails
import app.data.AppRepository
import app.subscription.ErrorMapper
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import promo.repository.ClientModuleEntityFactory
import kotlinx.coroutines.flow.flowOf

class EditorialListModulesIxveTra(
    private var dataGateway: AppRepository,
    private var modulesFactory: ClientModuleEntityFactory,
    logger: Logger2
) : AbstractPromoModule<CollectionDetails.CollectionInfo>(logger), CollectionDetails {

    override val name = "IxveTraEditorialListModules"

    override suspend fun execute(invoke: CollectionDetails.CollectionInfo): Flow<Any?> {
        return flowOf(try {
            // Fetches run sequentially in docIds order, and one failing fetch turns the whole
            // result into an error.
            val items = invoke.docIds.map { docId ->
                this.dataGateway.fetchPromotion(docId)
            }
            val module =
                this.modulesFactory.createCollectionModule(
                    title = invoke.title,
                    description = invoke.description,
                    items = items

                )
            SuccessModule(moduleList = module)
        } catch (ex: Exception) {
            ErrorMapper.toErrorResult(ex)
        })
    }
}
