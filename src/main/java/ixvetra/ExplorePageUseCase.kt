/*
 * Loads one page of explore recommendations and turns it into a stream of success modules that
 * re-emits whenever the downloads change. fetchExploreRecommendations queries the repository,
 * resets filters on the first page, and stores the page items plus the current downloads as the
 * selection. It then returns a RecommendationsFlow, which feeds each downloads emission to
 * RecommendationsCollector. The collector wraps each list with the page's title and hasMorePages.
 * A DataException becomes a single error result instead.
 */
package ixvetra

import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import app.subscription.toErrorResult
import app.model.ConversationalRecommendationModuleEntity
import app.model.ConversationalRecommendationsModuleList
import app.model.ModuleEntity
import app.model.ItemList
import app.cynolor.AbstractPromoModule
import app.preview.Preview

class ExplorePageUseCase(
    private val dataGateway: AppRepository,
    logger: Logger2
) : AbstractPromoModule<Preview.PreviewInput>(logger),
    Preview {

    override val name: String = "IxveTraExplorePage"

    override suspend fun execute(args: Preview.PreviewInput): Flow<Any?> {
        return fetchExploreRecommendations(args as Preview.PreviewInput)
    }

    suspend fun fetchExploreRecommendations(input: Preview.PreviewInput): Flow<Any?> = try {
        val response = dataGateway.searchInCollection(input.compilationId, input.page, input.themes)

        // Filters are reset only when page 1 is requested, and only after the search call has
        // returned.
        if (input.page == 1) dataGateway.resetFilters()

        // Every item must be a ConversationalRecommendationModuleEntity; any other item makes the
        // cast throw, and that exception is not covered by the DataException catch.
        val recommendations = response.items.map { it as ConversationalRecommendationModuleEntity }
            .toMutableList<ModuleEntity>()
            .apply { addAll(dataGateway.observeDownloads().first()) }
        dataGateway.setSelection(recommendations)
        RecommendationsFlow(dataGateway.observeDownloads(), response)
    } catch (exception: DataException) {
        flowOf(exception.toErrorResult())
    }

    class RecommendationsFlow(
        private val upstream: Flow<List<ModuleEntity>>,
        private val response: ItemList
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(RecommendationsCollector(collector, response))
        }
    }

    class RecommendationsCollector(
        private val downstream: FlowCollector<Any?>,
        private val response: ItemList
    ) : FlowCollector<List<ModuleEntity>> {
        override suspend fun emit(value: List<ModuleEntity>) {
            val title = response.title
            val hasMorePages = (response as ConversationalRecommendationsModuleList).hasMorePages
            // The emitted list is the downloads value alone, not the page items; only the title
            // and hasMorePages come from the original response.
            val recommendations = ConversationalRecommendationsModuleList(value, title, hasMorePages)
            downstream.emit(AbstractPromoModule.SuccessModule(recommendations))
        }
    }
}
