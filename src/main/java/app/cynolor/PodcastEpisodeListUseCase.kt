/*
 * Builds one page of podcast episode list modules for a PageRequest and emits it as a single-value
 * Flow. loadEpisodes picks the source. Fetch requests look up the podcast's promotion and, when it
 * has series info and a series section, load the section's documents by id on page 1. Every other
 * case, and sort requests after an analytics event, uses paged fetches of LIMIT_EPISODES_PAGE
 * documents. A null from any source becomes an empty page, buildModules wraps the episodes, and a
 * DataException is mapped to an error state.
 */
package app.cynolor

import app.subscription.ConnectionErrorMapper
import app.content.PageRequests
import app.content.PageRequests.PageRequest
import app.content.ErrorResult as UseCaseResult
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.flow.Flow
import logging.Logger2
import app.model.DefaultModuleList
import app.model.DocumentInfo2 as DocumentInfo
import app.model.ModuleEntity
import app.model.ItemList as ModuleList
import app.model.PodcastEpisodeListItemModuleEntity
import app.model.PodcastEpisodeListSortModuleEntity
import app.model.SortDirection
import app.model.SortOrderOption
import kotlinx.coroutines.flow.flowOf

/**
 * Holds no mutable state of its own, so each call depends only on the request and on what the
 * gateway returns.
 */
internal class PodcastEpisodeListUseCase(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : AbstractPromoModule<PageRequest>(logger), PageRequests {

    override val name: String = "IxveTraPodcastEpisodeListModules"

    /**
     * Empty items give an empty module list with no sort header. Otherwise, with 3 documents and
     * requestType 1, the result has 4 modules: the sort header, then one item module per document
     * in input order.
     */
    private fun buildModules(items: List<DocumentInfo>, requestType: Int): ModuleList {
        val modules = mutableListOf<ModuleEntity>()
        if (items.isNotEmpty()) {
            // Add sort module at the beginning of the first page
            if (requestType == 1) {
                // The header is always created with SortDirection.NEWEST, whatever the request's
                // sortByNewest flag is.
                modules.add(PodcastEpisodeListSortModuleEntity(null, SortDirection.NEWEST))
            }

            // Add all episode items
            val itemModules = items.map { doc ->
                PodcastEpisodeListItemModuleEntity(null, doc)
            }
            modules.addAll(itemModules)
        }
        return DefaultModuleList(modules, null)
    }

    /**
     * This is the paged fetch used by every fallback path. It asks for at most LIMIT_EPISODES_PAGE
     * documents of the podcast for the given page and order, and a null return is passed on to the
     * caller.
     */
    private suspend fun fetchEpisodes(request: PageRequest): List<DocumentInfo>? =
        dataGateway.fetchPageRange(
            request.podcastId,
            LIMIT_EPISODES_PAGE,
            request.pageNumber,
            request.sortByNewest
        )

    /**
     * Maps true to the newest option value and false to the oldest, and logs it under the
     * sort-selected key.
     */
    private fun trackSortOrderTapped(sortByNewest: Boolean) {
        val sortOrderValue = if (sortByNewest) {
            SortOrderOption.SORT_ORDER_NEWEST.value
        } else {
            SortOrderOption.SORT_ORDER_OLDEST.value
        }

        val eventProps = mapOf<String, Any>(
            SortOrderOption.SORT_ORDER_SELECTED.value to sortOrderValue
        )
        analytics.logEvent(
            ANALYTICS_EVENT_SORT_ORDER_TAPPED,
            eventProps
        )
    }

    suspend fun loadEpisodes(request: PageRequest): Flow<UseCaseResult> {
        return try {
            val episodeSequence = when (request) {
                is PageRequest.FetchPageRequest -> {
                    val promo = dataGateway.fetchPromotion(request.podcastId)
                    val series = promo.seriesInfo

                    if (series != null) {
                        // Fetch the series collection
                        val seriesCollection = dataGateway.fetchSection(series.seriesCollectionIndex)
                        // This is null when the section or its documents list is null, which sends
                        // the request to the paged fetch. An empty documents list gives an empty
                        // array, not null.
                        val seriesDocumentIds = seriesCollection?.documents?.map { it.id }
                            ?.toIntArray()

                        if (seriesDocumentIds == null) {
                            // No series collection found, fallback to fetching episodes by page
                            fetchEpisodes(request)
                        } else {
                            // Only page 1 uses the series ids, loading the whole id list in one
                            // call.
                            if (request.pageNumber == 1) {
                                // First page: fetch by IDs
                                val episodes = dataGateway.fetchByIds(
                                    ids = seriesDocumentIds
                                )

                                // If fetchByIds returned null, fall back to fetching episodes by page
                                episodes ?: fetchEpisodes(request)
                            } else {
                                // Subsequent pages: fallback to fetching episodes by page
                                fetchEpisodes(request) ?: fetchEpisodes(request)
                            }
                        }
                    } else {
                        // No series found, fallback to fetching episodes by page
                        fetchEpisodes(request)
                    }
                }

                is PageRequest.SortPageRequest -> {
                    // Track sort order tapped
                    trackSortOrderTapped(request.sortByNewest)

                    fetchEpisodes(request)
                }
            }

            // A null from any branch, such as no data, yields an empty page instead
            // of an error.
            val episodes = episodeSequence ?: emptyList()

            // The page number is passed as requestType, so the sort header appears only on page 1.
            val moduleList = buildModules(episodes, request.pageNumber)

            flowOf(AbstractPromoModule.SuccessModule(moduleList))

        } catch (e: DataException) {
            // Only DataException is caught here; any other exception propagates out of
            // loadEpisodes.
            flowOf(ConnectionErrorMapper.toErrorState(e.failureInformation))
        }
    }

    override suspend fun execute(
        input: PageRequest
    ): Flow<UseCaseResult> = loadEpisodes(input)

    companion object {
        private const val LIMIT_EPISODES_PAGE: Int = 50

        private const val ANALYTICS_EVENT_SORT_ORDER_TAPPED: String =
            "PODCAST_EPISODE_LIST_SORT_ORDER_TAPPED"
    }
}
