/*
 * Builds a one-value flow for a hero module. It fetches the item list for a product id and
 * replaces the first entry with a hero entity. That entity carries version history and a lazy
 * download-status flow, and the remaining entries are kept. On tablets the status flow maps
 * followed items to server ids and emits whether the hero document's publisher id is among them.
 * On other devices it emits false once, from an empty list. Failures other than cancellation
 * become an error result inside the same flow.
 */
package app.fennovel

import app.cynolor.AbstractPromoModule
import app.data.AppRepository
import app.logging.Logger2
import app.model.FollowedItem
import app.model.ObnoRenModuleEntity
import app.model.ObnoRenServerModuleEntity
import app.model.ObnoRenWithArticlesModuleListEntity
import app.model.ItemList
import app.reader.errors.DataException
import app.subscription.createExceptionHandler
import app.subscription.toErrorResult
import follow2.ExecutableUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class ViewObnoRenWithArticlesUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : AbstractPromoModule<Int>(logger), ExecutableUseCase<Int, Flow<Any?>> {

    private val tag = "IxveTraObnoRenWithArticlesImpl"

    // Logs failed syncs of followed items, except when the server could not be reached.
    private val exceptionHandler: CoroutineExceptionHandler = createExceptionHandler { exception: DataException ->
        val errorExtra = exception.failureInformation
        // A null failureInformation yields null rather than false, so nothing is logged in that
        // case either.
        if (errorExtra?.unableToReachServer == false) {
            logger.warn(name, "Failed to sync followed items - ${exception.message}", exception)
        }
    }

    override val name: String get() = tag

    /**
     * The returned flow always emits exactly one value: either the success module or the error
     * result.
     */
    override suspend fun execute(productId: Int): Flow<Any> {
        val moduleResult = try {
            val itemList: ItemList = dataGateway.fetchTranslation(productId)
            dataGateway.runWithHandler(exceptionHandler)
            val filterFlow: Flow<List<Int>> =
                if (dataGateway.isTablet()) ArticleIdFlow(dataGateway.fetchFilters()) else flowOf(emptyList())

            val moduleList = buildObnoRenEntries(itemList, filterFlow)
            AbstractPromoModule.SuccessModule(moduleList)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            logger.d(name, "Failure to view hero issue with articles", exception)
            exception.toErrorResult()
        }

        return flowOf(moduleResult)
    }

    private suspend fun buildObnoRenEntries(itemList: ItemList, filters: Flow<List<Int>>): ItemList {
        // An empty list or a first entry of another type throws here, and execute turns that into
        // the error result.
        val obnoRenEntity = itemList.items[0] as ObnoRenServerModuleEntity
        // Nothing is collected yet; the filters are read only when a consumer collects the status
        // flow.
        val downloadStatusFlow = DownloadStatusFlow(filters, obnoRenEntity)
        val versions = dataGateway.fetchVersionHistory(obnoRenEntity.document.id)

        val items = mutableListOf<app.model.ModuleEntity>()
        items.add(ObnoRenModuleEntity(obnoRenEntity.name, obnoRenEntity.document, downloadStatusFlow, versions))
        // Keeps all the items after the hero entry.
        items.addAll(itemList.items.subList(1, itemList.items.size))
        return ObnoRenWithArticlesModuleListEntity(items, null)
    }

    /**
     * Each emission of followed items becomes their server ids, e.g. items with serverId 5 and 9
     * become [5, 9].
     */
    private class ArticleIdFlow(private val flow: Flow<List<FollowedItem>>) : Flow<List<Int>> {

        override suspend fun collect(collector: FlowCollector<List<Int>>) {
            this.flow.collect(ArticleIdCollector(collector))
        }
    }

    private class ArticleIdCollector(private val collector: FlowCollector<List<Int>>) : FlowCollector<List<FollowedItem>> {

        override suspend fun emit(value: List<FollowedItem>) {
            collector.emit(value.map { it.serverId })
        }
    }

    private class DownloadStatusFlow(
        private val filters: Flow<List<Int>>,
        private val obnoRenEntity: ObnoRenServerModuleEntity
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            filters.collect(DownloadedFilterCollector(collector, obnoRenEntity))
        }
    }

    private class DownloadedFilterCollector(
        private val collector: FlowCollector<Boolean>,
        private val obnoRenEntity: ObnoRenServerModuleEntity
    ) : FlowCollector<List<Int>> {

        override suspend fun emit(value: List<Int>) {
            // With ids [5, 9] and a publisher userId of 9, this emits true; a missing publisher
            // gives null, which is never in the list, so it emits false.
            val contributorId = obnoRenEntity.document.publisher?.userId
            collector.emit(value.contains(contributorId))
        }
    }
}
