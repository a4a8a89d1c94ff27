/*
 * Runs a search for one content type and streams each result state to a single collector through a
 * one-slot channel. execute builds a SearchSession, calls load to resolve the content type, the
 * session id and the filter structure, and then fetches the first page. Each later call
 * (updateFilters, reload, loadNextPage) calls fetchSearchResult, which logs analytics, requests a
 * page and stores the request and filter selections in the repository. buildPage then turns the
 * response modules into display entities. Paging state (page, exhausted, headerAdded,
 * searchResults) is shared across these calls, and load must finish before any other session
 * method runs.
 */
package app.search.usecase

import app.base.BaseUseCase
import com.solvirel.domain.entities.ObdeVioModuleEntity
import contract.EmptyResult
import app.listeners2.FailureModule
import app.listeners2.SearchContracts
import app.content.ErrorResult as SearchState
import app.cynolor.AbstractPromoModule.SuccessModule as SearchSuccess
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.reader.errors.DataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Logger
import app.subscription.restrictionInfo
import app.subscription.isAudiobook as hasAuthorList
import app.subscription.isArticle
import app.subscription.isAudiobook
import app.subscription.toDurationLabel as isExpandable
import app.subscription.isPodcastEpisode as isSeriesEpisode
import app.subscription.isSheetMusic
import app.subscription.isDocument as isUserUpload
import app.subscription.sortGroups as sortedForDisplay
import app.subscription.toAnalyticsItem
import app.model.AccessResult
import app.model.Brand
import app.model.ClientEmptyStateEntity
import app.model.ContentState
import app.model.ContentType2 as ContentType
import app.model.ContentType4
import app.model.ContributorRole
import app.model.DocumentDrmState
import app.model.DocumentInfo2
import app.model.DocumentMetadata
import app.model.LoadingSpinnerItem
import app.model.DocumentMembershipType as MembershipType
import app.model.ModuleEntity
import app.model.RatingSummary
import app.model.SearchDocumentUnavailableModuleEntity
import app.model.SearchEvent
import app.model.SearchEventKey
import app.model.SearchFilter
import app.model.SearchFilterOption
import app.model.SearchHeaderFiltersModuleEntity
import app.model.SearchInterestsModuleEntity
import app.model.SearchItem
import app.model.SearchModule
import app.model.SearchModuleList
import app.model.SearchOverviewEmptyEntity
import app.model.SearchOverviewFooterModuleEntity
import app.model.SearchOverviewHeaderModuleEntity
import app.model.SearchRequest
import app.model.SearchRequestForContentType
import app.model.SearchResultArticleModuleEntity
import app.model.SearchResultCollectionModuleEntity
import app.model.SearchResultCountHeaderModuleEntity
import app.model.SearchResultDocumentModuleEntity
import app.model.SearchResultModuleEntity
import app.model.SearchResultSpecificFilter
import app.model.SearchResultType
import app.model.SearchStructure
import app.model.StarRating
import app.model.SubscriptionStatus2 as SubscriptionStatus
import app.content.ErrorResult
import util.nullIfEmpty

/**
 * Use case whose result is a Flow of search states. The Flow returned by execute is the
 * SearchSession object itself, so the flow stays alive and emits again whenever the caller uses
 * the SearchContracts methods on that session.
 */
class SearchInteractor(
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger
) : BaseUseCase<SearchContracts.SearchParams, Flow<SearchState>>(logger), SearchContracts {

    /**
     * A flow that emits a single EmptyResult and then completes.
     */
    override val fallback: Flow<SearchState> = flowOf(EmptyResult(Unit))

    /**
     * Tag passed to every logger.error call in this class and its inner session.
     */
    override val name = TAG

    /**
     * Handles the SearchRequest params only. params.params is cast without a check to a map of
     * filter key to option selections. A wrong runtime shape fails only when a value is read, not
     * at the cast.
     */
    override suspend fun execute(params: SearchContracts.SearchParams): Flow<SearchState> =
        when (params) {
            is SearchContracts.SearchParams.SearchRequest -> try {
                // load runs before fetchFirstPage because it assigns the lateinit fields that
                // buildRequest and fetchSearchResult read. Errors thrown by load, such as an
                // unknown content type, reach the catch below. fetchFirstPage catches its own
                // non-cancellation failures and sends them through the channel instead.
                SearchSession(params.contentType, params.searchQuery).apply {
                    load()
                    fetchFirstPage(params.params as Map<String, Map<String, Boolean>>?)
                }
            } catch (e: Exception) {
                // Connection problems are expected and not worth logging
                if (e !is DataException || e.failureInformation?.unableToReachServer != true) {
                    logger.error(name, "Failure to perform search for $params", e)
                }
                // The error becomes a one-shot flow holding a FailureModule, so the collector gets
                // a failure state instead of an exception.
                flowOf(FailureModule(e.errorResult()))
            }
        }

    /**
     * Shared by execute and every session method to turn a caught exception into the code carried
     * by FailureModule. Any exception that is not a DataException is OTHER_ERROR, including the
     * IllegalArgumentException that load throws for an unknown content type.
     */
    private fun Exception.errorResult(): ErrorResult.ErrorCode =
        when (this) {
            is DataException -> {
                // Only a DataException whose failure information says the server was unreachable
                // is a connection error. Any other DataException maps to SERVER_ERROR.
                val connectionError = failureInformation?.unableToReachServer

                if (connectionError == true) {
                    ErrorResult.ErrorCode.CONNECTION_ERROR
                } else {
                    ErrorResult.ErrorCode.SERVER_ERROR
                }
            }
            else -> ErrorResult.ErrorCode.OTHER_ERROR
        }

    /**
     * Stateful search for one content type and query. It is a SearchRepository whose collect
     * drains the channel, so states sent by fetchFirstPage, updateFilters, reload and loadNextPage
     * reach whoever collects the flow. Sends made before collection starts are held in the
     * one-slot buffer.
     */
    inner class SearchSession(
        private val contentTypeString: String,
        private val searchQuery: String
    ) : SearchContracts.SearchRepository {

        /**
         * Set by load. Reading any of these three before load finishes throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var contentType: ContentType
        private lateinit var searchSessionId: String
        private lateinit var structureFilters: List<SearchFilter>
        /**
         * One-based page number sent with each request. loadNextPage raises it before fetching and
         * lowers it again on failure. updateFilters and a changed reload reset it to 1.
         */
        private var page = 1
        // Set once no further pages can be loaded
        private var exhausted = false
        /**
         * Ensures the result-count header is added only once per filter selection, even if page 1
         * is rebuilt. Only updateFilters clears it.
         */
        private var headerAdded = false
        /**
         * All pages loaded so far, merged. The spinner added by loadNextPage is never stored here,
         * because withItem returns a copy.
         */
        private var searchResults: SearchModuleList = SearchModuleList(emptyList())
        /**
         * Capacity 1 with DROP_OLDEST means send never suspends. If the collector is slow, only
         * the newest state waits and older ones are discarded.
         */
        private val channel = Channel<SearchState>(1, BufferOverflow.DROP_OLDEST)

        // Selected filters win over stored selections, which win over the filter's own defaults
        private fun resolveFilterSelections(
            structureFilters: List<SearchFilter>,
            selectedFilters: Map<String, Map<String, Boolean>>?,
            storedFilters: Map<String, Map<String, Boolean>>?
        ): Map<String, Map<String, Boolean>> = structureFilters.associate { filter ->
            filter.key to (selectedFilters?.get(filter.key) ?: storedFilters?.get(filter.key) ?: toFilterValues(filter))
        }

        /**
         * Builds the request from the session query. Explicit filters take precedence, then the
         * headers stored by a previous fetchSearchResult, then each structure filter's defaults.
         * Passing null, as reload and loadNextPage do, relies on the stored headers to repeat the
         * last selection.
         */
        private fun buildRequest(filters: Map<String, Map<String, Boolean>>?) =
            SearchRequestForContentType(
                searchQuery,
                resolveFilterSelections(
                    structureFilters,
                    filters,
                    dataGateway.getHeaders()
                )
            )

        /**
         * Returns null when the content type has no filters, so buildPage can skip the filter bar
         * entirely.
         */
        private fun buildFilterSection(
            filters: List<SearchFilter>,
            analyticsSessionId: String
        ): SearchHeaderFiltersModuleEntity? = if (filters.isEmpty()) null else SearchHeaderFiltersModuleEntity(
            filters,
            analyticsSessionId
        )

        /**
         * firstItemId is null when the module has no items. Items without an interest are dropped,
         * so the interest list can be shorter than module.items.
         */
        private fun buildInterestItem(
            module: SearchModule,
            analyticsSessionId: String
        ): ModuleEntity {
            val firstItemId = module.items.getOrNull(0)?.analyticsId
            return SearchInterestsModuleEntity(
                firstItemId,
                module.title,
                module.items.mapNotNull { it.interest },
                analyticsSessionId,
                0,
                module.analyticsId
            )
        }

        private fun buildEmptyOverviewItem(query: String, analyticsSessionId: String): ModuleEntity =
            SearchOverviewEmptyEntity(query, analyticsSessionId)

        /**
         * Returns null for an item without a user, and buildPage then adds nothing. A user whose
         * primary role is AUTHOR gets an author profile entity, and any other role gets the
         * generic user profile.
         */
        private fun buildAuthorItem(
            item: SearchItem,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ModuleEntity? {
            val user = item.user ?: return null
            return if (user.primaryContributionType == ContributorRole.AUTHOR) {
                SearchResultModuleEntity.SearchResultAuthorProfileModuleEntity(
                    item.analyticsId,
                    user,
                    analyticsSessionId,
                    0,
                    moduleAnalyticsId
                )
            } else {
                SearchResultModuleEntity.SearchResultUserProfileModuleEntity(
                    item.analyticsId,
                    user,
                    analyticsSessionId,
                    0,
                    moduleAnalyticsId
                )
            }
        }

        /**
         * Unlike buildAuthorItem, this throws NullPointerException when the item has no user. The
         * calling fetch then reports that as a FailureModule with OTHER_ERROR.
         */
        private fun buildUserItem(
            item: SearchItem,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ModuleEntity =
            SearchResultModuleEntity.SearchResultUserProfileModuleEntity(
                item.analyticsId,
                item.user!!,
                analyticsSessionId,
                0,
                moduleAnalyticsId
            )

        /**
         * Throws NullPointerException if the item carries no collection, with the same
         * FailureModule outcome as buildUserItem.
         */
        private fun buildCollectionItem(
            item: SearchItem,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ModuleEntity =
            SearchResultCollectionModuleEntity(
                item.analyticsId,
                item.collection!!,
                analyticsSessionId,
                0,
                moduleAnalyticsId
            )

        /**
         * Used for documents whose content type is BOOK_UNAVAILABLE. Only title and author are
         * shown, with no version state or DRM lookup.
         */
        private fun buildBookItem(
            document: DocumentInfo2,
            itemAnalyticsId: String,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ModuleEntity =
            SearchDocumentUnavailableModuleEntity(
                itemAnalyticsId,
                document.title,
                document.author,
                analyticsSessionId,
                0,
                moduleAnalyticsId
            )

        /**
         * Makes one suspending repository call per document to fetch its version state, so page
         * build time grows with the number of documents. The document's restrictionType is passed
         * to buildError as the subscription status. Metadata gets a single-element author list.
         */
        private suspend fun buildResultItem(
            document: DocumentInfo2,
            itemAnalyticsId: String,
            moduleAnalyticsId: String,
            isOverview: Boolean,
            analyticsSessionId: String,
            position: Int,
            fromSuggestion: Boolean
        ): ModuleEntity {
            val documentState = dataGateway.fetchVersionHistory(document.id)
            val drmState = buildError(document, document.restrictionType)
            val metadata = buildMetadataText(document, listOf(document.author))
            // Articles get the lighter article entity, which carries the isExpandable flag instead
            // of DRM, metadata, author, narrator and rating.
            return if (document.isArticle) {
                SearchResultArticleModuleEntity(
                    itemAnalyticsId,
                    document,
                    documentState,
                    document.isExpandable(),
                    analyticsSessionId,
                    position,
                    moduleAnalyticsId
                )
            } else {
                SearchResultDocumentModuleEntity(
                    itemAnalyticsId,
                    document,
                    documentState,
                    isOverview,
                    drmState,
                    metadata,
                    resolveAuthor(document),
                    resolveNarrator(document),
                    dataGateway.isOfflineAvailable(),
                    dataGateway.isLoggedIn(),
                    analyticsSessionId,
                    position,
                    moduleAnalyticsId,
                    fromSuggestion,
                    resolveRating(document)
                )
            }
        }

        /**
         * Only items that carry a document produce an entity, but the index counts every item. For
         * items [document, user, document], the two entities get positions 0 and 2.
         */
        private suspend fun buildItems(
            items: List<SearchItem>,
            isOverview: Boolean,
            moduleAnalyticsId: String,
            analyticsSessionId: String
        ): List<ModuleEntity> = buildList<ModuleEntity> {
            items.forEachIndexed { index, item ->
                if (item.document != null) {
                    add(
                        buildResultItem(
                            item.document,
                            item.analyticsId,
                            moduleAnalyticsId,
                            isOverview,
                            analyticsSessionId,
                            index,
                            false
                        )
                    )
                }
            }
        }

        /**
         * The overview block is always a header, then the module's document items marked as
         * overview, then a footer keyed by the module's content type. This happens even when the
         * module has no documents.
         */
        private suspend fun buildOverviewSection(
            module: SearchModule,
            analyticsSessionId: String
        ): List<ModuleEntity> {
            val modules = ArrayList<ModuleEntity>()
            modules.add(
                SearchOverviewHeaderModuleEntity(
                    ContentType4(null, module.title, module.contentType.apiName),
                    analyticsSessionId
                )
            )
            modules.addAll(buildItems(module.items, true, module.analyticsId, analyticsSessionId))
            modules.add(
                SearchOverviewFooterModuleEntity(
                    module.contentType,
                    analyticsSessionId
                )
            )
            return modules
        }

        /**
         * The page parameter shadows the session field and is the page being built. The count
         * header uses module.resultCount, the server's count, not the number of items on this
         * page.
         */
        private suspend fun buildResultsSection(
            module: SearchModule,
            page: Int,
            isOverview: Boolean,
            analyticsSessionId: String
        ): List<ModuleEntity> = buildList<ModuleEntity> {
            if (page == 1 && !headerAdded) {
                add(SearchResultCountHeaderModuleEntity(module.resultCount, analyticsSessionId))
                headerAdded = true
            }
            addAll(buildItems(module.items, isOverview, module.analyticsId, analyticsSessionId))
        }

        /**
         * Each available document gets its own overview header directly before it, so three
         * documents give six entities. Items are flagged as from a suggestion and all use position
         * 0. Unavailable books get no header.
         */
        private suspend fun buildSuggestionItems(
            module: SearchModule,
            analyticsSessionId: String,
            isOverview: Boolean
        ): List<ModuleEntity> = buildList<ModuleEntity> {
            for (item in module.items) {
                if (item.document?.contentType == app.model.ContentType.BOOK_UNAVAILABLE) {
                    add(buildBookItem(item.document, item.analyticsId, analyticsSessionId, module.analyticsId))
                } else if (item.document != null) {
                    add(
                        SearchOverviewHeaderModuleEntity(
                            ContentType4(null, module.title, module.contentType.apiName),
                            analyticsSessionId
                        )
                    )
                    add(
                        buildResultItem(
                            item.document,
                            item.analyticsId,
                            module.analyticsId,
                            isOverview,
                            analyticsSessionId,
                            0,
                            true
                        )
                    )
                }
            }
        }

        /**
         * Used when either vote count is non-zero. The percentage divides by totalRatingsCount and
         * truncates: 7 up of 9 ratings gives 77.
         */
        private fun buildStarRating(stats: RatingSummary): StarRating? {
            return when {
                stats.upCountOverThreshold != 0 || stats.downCountUnderThreshold != 0 -> {
                    StarRating.PercentageUpVoteRating(
                        (stats.upCountOverThreshold.toDouble() / stats.totalRatingsCount.toDouble() * 100).toInt(),
                        stats.totalRatingsCount
                    )
                }
                else -> null
            }
        }

        /**
         * A positive currentUserRating wins over the average-with-count form. Neither is shown when there
         * are no ratings.
         */
        private fun buildActivityItem(stats: RatingSummary): StarRating? {
            return when {
                stats.currentUserRating > 0 -> StarRating.CurrentUserStarRating(stats.currentUserRating)
                stats.totalRatingsCount != 0 -> {
                    StarRating.AverageStarRating(
                        stats.averageRating,
                        stats.totalRatingsCount
                    )
                }
                else -> null
            }
        }

        /**
         * Audiobooks, user uploads and series episodes get the vote-percentage rating. Every other
         * document gets the user's own rating or the average rating.
         */
        private fun resolveRating(document: DocumentInfo2): StarRating? =
            if (!document.isAudiobook() && !document.isUserUpload() && !document.isSeriesEpisode()) {
                buildActivityItem(document.rating)
            } else {
                buildStarRating(document.rating)
            }

        /**
         * User uploads show the uploader instead of the author. Audiobooks and series episodes
         * show no author line.
         */
        private fun resolveAuthor(item: DocumentInfo2): String? = when {
            item.isUserUpload() -> item.uploader
            item.isAudiobook() -> null
            item.isSeriesEpisode() -> null
            else -> item.author
        }

        private fun resolveNarrator(item: DocumentInfo2): String? = when {
            item.isAudiobook() -> item.narrator
            else -> null
        }

        /**
         * hasAuthorList is an import alias of isAudiobook. With the one-author list that
         * buildResultItem passes, audiobooks therefore take the first branch, and the audiobook
         * test in the third branch matters only for an empty list.
         */
        private fun buildMetadataText(item: DocumentInfo2, authors: List<String>): DocumentMetadata = when {
            item.hasAuthorList() && authors.isNotEmpty() -> {
                DocumentMetadata.Text(authors.joinToString(", ") { it })
            }
            item.isSeriesEpisode() -> {
                // For a series episode at position 3.0, the result is PluralCount(3). The fraction
                // is dropped by toInt, and a missing position gives Empty.
                item.seriesInfo?.positionInSeries?.let { position -> DocumentMetadata.PluralCount(position.toInt()) }
                    ?: DocumentMetadata.Empty
            }
            item.isUserUpload() || item.isSheetMusic || item.isAudiobook() -> {
                DocumentMetadata.Empty
            }
            else -> when (item.seriesMembership) {
                MembershipType.MEMBERSHIP_TYPE_STANDALONE,
                MembershipType.MEMBERSHIP_TYPE_MEMBER -> {
                    DocumentMetadata.Empty
                }
                MembershipType.MEMBERSHIP_TYPE_CANONICAL -> {
                    item.seriesInfo?.positionInSeries?.let { position -> DocumentMetadata.Count(position.toInt()) }
                        ?: DocumentMetadata.Empty
                }
            }
        }

        /**
         * Maps the document's status to the DRM state shown on its result row. Any status type not
         * matched below becomes DocumentPending, including null.
         */
        private fun buildError(item: DocumentInfo2, subscriptionStatus: SubscriptionStatus?): DocumentDrmState {
            return when (subscriptionStatus) {
                is SubscriptionStatus.Available -> {
                    // A null reason means the access level is anything other than NoAccess, so the
                    // document is treated as ready. The when must stay exhaustive over AccessCode,
                    // so adding a code requires a branch here.
                    val reason = (item.restrictionOrThrottling.restrictionInfo?.accessLevel as? AccessResult.NoAccess)?.code
                    when (reason) {
                        null,
                        AccessResult.AccessCode.MigratedAudiobook,
                        AccessResult.AccessCode.NeedsUpgrade,
                        AccessResult.AccessCode.NotProvided -> DocumentDrmState.DocumentReady
                        AccessResult.AccessCode.Unavailable -> DocumentDrmState.DocumentRemoved
                        AccessResult.AccessCode.Georestricted -> DocumentDrmState.DocumentSynced
                        AccessResult.AccessCode.DeviceLimitReached -> DocumentDrmState.DrmRevoked
                        AccessResult.AccessCode.UpdateApp -> DocumentDrmState.DrmUnlocked
                    }
                }
                is SubscriptionStatus.Expiring -> {
                    DocumentDrmState.DocumentExpiring(subscriptionStatus.expiringOn)
                }
                is SubscriptionStatus.Throttled -> {
                    // A throttled document with no availableOn is shown as offline.
                    subscriptionStatus.availableOn?.let { DocumentDrmState.DocumentThrottled(it) } ?: DocumentDrmState.DocumentOffline
                }
                is SubscriptionStatus.DrmStatus.DrmActive -> DocumentDrmState.DrmLicensed
                is SubscriptionStatus.DrmStatus.DrmExpired -> DocumentDrmState.DocumentDownloaded
                is SubscriptionStatus.DrmStatus.DrmExpiringIn -> {
                    DocumentDrmState.DrmExpiringIn(subscriptionStatus.remainingDays)
                }
                is SubscriptionStatus.PlanMoveStatus.MoveToPlus -> {
                    DocumentDrmState.MoveToPlus(subscriptionStatus.transitionDate)
                }
                else -> DocumentDrmState.DocumentPending
            }
        }

        /**
         * Used when a grouped module has at least two items. Items without a document are dropped,
         * and the section is built with no title or subtitle.
         */
        private fun buildGroupedSection(
            module: SearchModule,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ObdeVioModuleEntity {
            val documents = module.items.mapNotNull {
                it.document?.toAnalyticsItem(it.analyticsId, analyticsSessionId, moduleAnalyticsId, it.position)
            }
            return ObdeVioModuleEntity(
                module.analyticsId,
                null,
                null,
                documents,
                ObdeVioModuleEntity.HeaderType.SearchAuthorObdeVioType,
                true
            )
        }

        /**
         * Same item mapping as buildGroupedSection, but it keeps the module title and subtitle and
         * uses the recommendations header type.
         */
        private fun buildRecommendationsSection(
            module: SearchModule,
            analyticsSessionId: String,
            moduleAnalyticsId: String
        ): ObdeVioModuleEntity {
            val documents = module.items.mapNotNull {
                it.document?.toAnalyticsItem(it.analyticsId, analyticsSessionId, moduleAnalyticsId, it.position)
            }
            return ObdeVioModuleEntity(
                module.analyticsId,
                module.title,
                module.subtitle,
                documents,
                ObdeVioModuleEntity.HeaderType.RecsInSearchType,
                true
            )
        }

        /**
         * Returns a copy with one entity appended, so the stored list is untouched. loadNextPage
         * relies on this to show a temporary spinner.
         */
        private fun SearchModuleList.withItem(item: ModuleEntity): SearchModuleList =
            copy(modules = modules + item)

        /**
         * Keeps the new page's other fields, such as session id and filters, while putting the
         * earlier modules before the new ones. For three old and two new modules, the result holds
         * five, in that order.
         */
        private fun SearchModuleList.appendPage(nextPage: SearchModuleList): SearchModuleList =
            nextPage.copy(modules = modules + nextPage.modules)

        /**
         * Turns one response page into display entities. An empty response marks the session
         * exhausted. The filter bar and the empty states are added only on page 1.
         */
        private suspend fun buildPage(
            modules: List<SearchModule>,
            query: String,
            isOverview: Boolean,
            page: Int,
            analyticsSessionId: String,
            filters: List<SearchFilter>
        ): SearchModuleList {
            val result = ArrayList<ModuleEntity>()
            val filterSection = buildFilterSection(filters, analyticsSessionId)
            if (modules.isEmpty()) {
                // With no results on a filtered tab outside the DOCUMENTS target, page 1 shows the
                // filter bar and a loaded empty state. Later pages add nothing.
                if (!isOverview && dataGateway.getNavigationTarget() != Brand.DOCUMENTS) {
                    if (page == 1) {
                        if (filterSection != null) {
                            result.add(filterSection)
                        }
                        result.add(ClientEmptyStateEntity(ContentState.ContentLoaded))
                    }
                } else {
                    // The overview tab, or the DOCUMENTS target, shows an empty-overview item on
                    // page 1. The repository's download-list items are added on every empty page.
                    if (page == 1) {
                        result.add(buildEmptyOverviewItem(query, analyticsSessionId))
                    }
                    result.addAll(loadNoResultsModules())
                }
                exhausted = true
            } else {
                if (filterSection != null && page == 1) {
                    result.add(filterSection)
                }
                for (module in modules) {
                    when (module.type) {
                        SearchResultType.OVERVIEW_RESULTS -> {
                            result.addAll(buildOverviewSection(module, analyticsSessionId))
                        }
                        SearchResultType.RESULTS -> {
                            result.addAll(buildResultsSection(module, page, isOverview, analyticsSessionId))
                        }
                        // A grouped module with one item is shown as a plain result row instead of
                        // a one-item group. A module with no items adds nothing.
                        SearchResultType.GROUPED_RESULTS -> when (module.items.size) {
                            0 -> Unit
                            1 -> result.addAll(
                                buildItems(module.items, isOverview, module.analyticsId, analyticsSessionId)
                            )
                            else -> result.add(buildGroupedSection(module, analyticsSessionId, module.analyticsId))
                        }
                        // The curated collection, user and author cases read only the first item.
                        // first() throws NoSuchElementException for a module with no items, which
                        // the calling fetch reports as a failure.
                        SearchResultType.SUGGESTIONS -> when (module.contentType) {
                            ContentType.CURATED_COLLECTIONS -> {
                                result.add(buildCollectionItem(module.items.first(), analyticsSessionId, module.analyticsId))
                            }
                            ContentType.INTERESTS -> {
                                result.add(buildInterestItem(module, analyticsSessionId))
                            }
                            ContentType.USERS -> {
                                result.add(buildUserItem(module.items.first(), analyticsSessionId, module.analyticsId))
                            }
                            ContentType.AUTHORS -> {
                                buildAuthorItem(module.items.first(), analyticsSessionId, module.analyticsId)?.let {
                                    result.add(it)
                                }
                            }
                            else -> {
                                result.addAll(buildSuggestionItems(module, analyticsSessionId, isOverview))
                            }
                        }
                        SearchResultType.RECOMMENDATIONS -> {
                            result.add(buildRecommendationsSection(module, analyticsSessionId, module.analyticsId))
                        }
                        else -> Unit
                    }
                }
            }
            // The overview tab has a single page only
            if (contentType == ContentType.OVERVIEW) {
                exhausted = true
            }
            // The second argument is left null. appendPage keeps these fields from the newest
            // page, so the session id and filters always reflect the latest response.
            return SearchModuleList(result, null, analyticsSessionId, filters.map { SearchResultSpecificFilter(it.key, it.displayType, it.options) })
        }

        /**
         * A blank query returns an empty list at once, with no analytics event, no request and no
         * saved state. The page requested is the session field, so loadNextPage must raise it
         * before calling here.
         */
        private suspend fun fetchSearchResult(request: SearchRequestForContentType): SearchModuleList {
            if (request.query.isBlank()) {
                return SearchModuleList(emptyList())
            }
            analytics.logEvent(
                SearchEvent.SEARCH.value,
                mapOf(
                    SearchEventKey.SEARCH_SESSION_ID.value to searchSessionId,
                    SearchEventKey.SEARCH_QUERY.value to request.query,
                    SearchEventKey.SEARCH_CONTENT_TYPE.value to contentType.apiName,
                    SearchEventKey.SEARCH_FILTERS.value to filtersToJson(request.filterSelection)
                )
            )
            // Only keys with at least one selected option are sent, as lists of option keys.
            val response = dataGateway.requestWithHeaders(
                request.query,
                contentType.apiName,
                page,
                selectedFilterKeys(request.filterSelection)
            )
            // The response's filter options replace the structure's options, and the request's
            // selections are applied on top. buildPage receives this merged list.
            val filters = mergeFilters(structureFilters, response.resultSpecificFilters, request.filterSelection)
            // Saves the request under its content type on top of any saved requests for other
            // types. The query is replaced with this one. reload later compares against this saved
            // entry to skip refetching.
            dataGateway.setLibraryState(
                SearchRequest(
                    request.query,
                    LinkedHashMap<ContentType, SearchRequestForContentType>().apply {
                        dataGateway.getLibraryState()?.contentTypeRequests?.let { putAll(it) }
                        put(contentType, request)
                    }
                )
            )
            // Stored selections for every key are kept, and the keys of this content type's
            // filters are overwritten. resolveFilterSelections is called with the current stored
            // headers as its fallback. These stored headers are what buildRequest(null) reads next
            // time.
            dataGateway.setExtraHeaders(
                LinkedHashMap<String, Map<String, Boolean>>().apply {
                    dataGateway.getHeaders()?.let { putAll(it) }
                    putAll(
                        resolveFilterSelections(
                            filters,
                            request.filterSelection,
                            dataGateway.getHeaders()
                        )
                    )
                }
            )
            return buildPage(
                response.modules,
                request.query,
                contentType == ContentType.OVERVIEW,
                page,
                searchSessionId,
                filters
            )
        }

        /**
         * Only keys in structureFilters survive, and response filters with no structure entry are
         * ignored. A matching response supplies the options.
         */
        private fun mergeFilters(
            structureFilters: List<SearchFilter>,
            responseFilters: List<SearchResultSpecificFilter>,
            selectedFilters: Map<String, Map<String, Boolean>>
        ): List<SearchFilter> = structureFilters.map { filter ->
            val responseByKey = responseFilters.associateBy { it.key }
            responseByKey[filter.key]?.let { matchingResponse ->
                filter.copy(
                    options = applyFilterStates(
                        matchingResponse.options,
                        matchingResponse.key,
                        selectedFilters
                    )
                )
            } ?: filter.copy(
                options = applyFilterStates(filter.options, filter.key, selectedFilters)
            )
        }.sortedForDisplay()

        /**
         * A filter with options a=true and b=false gives a → [a]. Each filter's map of true
         * options goes through nullIfEmpty, and mapNotNull drops the filters it turns into null.
         */
        private fun selectedFilterKeys(filters: Map<String, Map<String, Boolean>>): Map<String, List<String>> =
            filters.entries.mapNotNull { (key, options) ->
                options.filter { it.value }.nullIfEmpty()?.let { key to it.keys.toList() }
            }.toMap()

        /**
         * Returns null for null input. Selected options are joined with commas, so a filter with
         * options a and b both true gives the value "a,b". The map is then encoded as a JSON
         * object string for the analytics event.
         */
        private fun filtersToJson(filters: Map<String, Map<String, Boolean>>?): String? =
            filters?.entries?.mapNotNull { (key, options) ->
                options.filter { it.value }.nullIfEmpty()?.let { key to it.keys.toList() }
            }?.toMap()?.mapValues { it.value.joinToString(",") }?.let { Json.encodeToString(it) }

        /**
         * A null download list gives no extra modules instead of an error.
         */
        private suspend fun loadNoResultsModules(): List<ModuleEntity> =
            dataGateway.fetchDownloadList()?.items ?: emptyList()

        /**
         * Must complete before any other session method, because it sets contentType,
         * searchSessionId and structureFilters. An unknown type name throws
         * IllegalArgumentException, which execute turns into a FailureModule with OTHER_ERROR.
         */
        suspend fun load() {
            val type = requireNotNull(ContentType.findByTypeName(contentTypeString)) {
                "Search content type $contentTypeString is unknown"
            }
            contentType = type
            // The session id sent with analytics events and each built page is taken from the
            // repository's versionName.
            searchSessionId = dataGateway.versionName
            val sectionConfig = dataGateway.fetchLibrary()
            structureFilters = findSectionFilters(sectionConfig, contentType)
        }

        private fun findSectionFilters(
            sections: SearchStructure,
            sectionType: ContentType
        ): List<SearchFilter> {
            // A content type missing from the structure has no filters. buildFilterSection then
            // returns null, and resolveFilterSelections produces an empty map.
            val section = sections.contentTypeGroups.find { it.contentType == sectionType } ?: return emptyList()
            return section.filters
        }

        /**
         * Options with blank keys are skipped. Filter f with options x (default true), y (default
         * false) and " " gives {x=true, y=false}.
         */
        private fun toFilterValues(filter: SearchFilter): Map<String, Boolean> =
            filter.options.filter { it.key.isNotBlank() }
                .associate { option -> option.key to option.selectedByDefault }

        /**
         * An option the state does not mention keeps its own selectedByDefault value.
         */
        private fun applyFilterStates(
            options: List<SearchFilterOption>,
            filterKey: String,
            state: Map<String, Map<String, Boolean>>
        ): List<SearchFilterOption> = options.map { option ->
            option.copy(
                selectedByDefault = state[filterKey]?.get(option.key)
                    ?: option.selectedByDefault
            )
        }

        /**
         * An empty query returns without sending anything, so the flow emits nothing until a later
         * call sends a state. A whitespace-only query continues and produces an empty success.
         */
        suspend fun fetchFirstPage(filters: Map<String, Map<String, Boolean>>?) {
            if (searchQuery.isEmpty()) {
                return
            }
            // A new query clears the stored filter selections, so buildRequest falls back to the
            // explicit filters or the structure defaults instead of the previous query's choices.
            if (searchQuery != dataGateway.getLibraryState()?.query) {
                dataGateway.setExtraHeaders(null)
            }
            val state: SearchState = try {
                // The search query is passed to setAuthToken before the first request is built.
                dataGateway.setAuthToken(searchQuery)
                searchResults = fetchSearchResult(buildRequest(filters))
                SearchSuccess(searchResults)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(name, "Attempt to get search first page failed. " + e.message, e)
                FailureModule(e.errorResult())
            }
            channel.send(state)
        }

        /**
         * Resets paging and the count header before fetching, so the new first page replaces
         * earlier results. On failure these resets remain, but searchResults keeps the old list.
         */
        override suspend fun updateFilters(filters: Map<String, Map<String, Boolean>>) {
            val state: SearchState = try {
                headerAdded = false
                exhausted = false
                page = 1
                searchResults = fetchSearchResult(buildRequest(filters))
                SearchSuccess(searchResults)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(name, "Attempt to update search filter failed. " + e.message, e)
                FailureModule(e.errorResult())
            }
            channel.send(state)
        }

        /**
         * buildRequest(null) rebuilds the selection from stored headers. If it equals the
         * selection saved for this content type, the cached results are sent again without a
         * request. Otherwise paging restarts at page 1.
         */
        override suspend fun reload() {
            val state: SearchState = try {
                val request = buildRequest(null)
                val savedRequest = dataGateway.getLibraryState()?.contentTypeRequests?.get(contentType)
                searchResults = if (request.filterSelection == savedRequest?.filterSelection) {
                    searchResults
                } else {
                    exhausted = false
                    page = 1
                    fetchSearchResult(request)
                }
                SearchSuccess(searchResults)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.error(name, "Attempt to reload search failed. " + e.message, e)
                FailureModule(e.errorResult())
            }
            channel.send(state)
        }

        /**
         * Does nothing once exhausted, which is set by an empty page or by the overview tab. The
         * page number is raised before the request so fetchSearchResult asks for the next page.
         */
        override suspend fun loadNextPage() {
            if (exhausted) {
                return
            }
            page++
            channel.send(SearchSuccess(searchResults.withItem(LoadingSpinnerItem.INSTANCE)))
            val state: SearchState = try {
                val nextPage = fetchSearchResult(buildRequest(null))
                searchResults = searchResults.appendPage(nextPage)
                SearchSuccess(searchResults)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Restores the page number so a retry asks for the same page again. searchResults
                // keeps the pages loaded before the failure.
                page--
                logger.error(name, "Attempt to get search next page failed. " + e.message, e)
                FailureModule(e.errorResult())
            }
            channel.send(state)
        }

        /**
         * Never returns normally and ends only when the collecting coroutine is cancelled. Each
         * state is received once, so two collectors would split the states between them.
         */
        override suspend fun collect(collector: FlowCollector<SearchState>) {
            while (true) {
                collector.emit(channel.receive())
            }
        }
    }

    companion object {
        /**
         * Logger tag for this use case, exposed through name.
         */
        private const val TAG = "IxveTraSearchResults"
    }
}
