/*
 * Builds one module list of recent documents from the repository's alerts and emits it as a
 * single-value flow. execute fetches the alerts and passes their items to buildLatestItems. That
 * method adds a filters module first when a podcast episode exists and any document is downloaded.
 * It then keeps the documents matching the requested statuses, sorts them newest first, and wraps
 * each one with flows fetched by document id. A DataException becomes the emitted error result
 * instead of propagating.
 */
package app.cynolor

import app.content.ErrorResult
import app.content.ViewLatestPodcastsUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.model.ContentType
import app.model.DefaultModuleList
import app.model.DocumentInfo2 as DocumentInfo
import app.model.DownloadStatus2
import app.model.LatestFollowingFiltersModuleEntity
import app.model.LibraryDocumentModuleEntity
import app.model.ModuleEntity
import app.reader.errors.DataException
import app.subscription.isPodcastEpisode
import app.subscription.isUnsupportedType
import app.subscription.toErrorResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class IxveTraLatestPodcastsImpl(
    private val dataGateway: AppRepository,
    logger: Logger2,
) : AbstractPromoModule<ViewLatestPodcastsUseCase.Params>(logger),
    ViewLatestPodcastsUseCase {

    /**
     * A getter reads tag on every access, so declaring tag below this line still returns the
     * initialized value.
     */
    override val name: String get() = tag
    private val tag = "IxveTraLatestPodcastsImpl"

    override suspend fun execute(params: ViewLatestPodcastsUseCase.Params): Flow<ErrorResult> = flowOf(
        try {
            val alerts = dataGateway.fetchAlerts()

            SuccessModule(buildLatestItems(alerts.items, params.statuses))
        } catch (e: DataException) {
            // Logging is skipped only when the flag is exactly true; a null failureInformation or
            // a false or null flag still logs.
            if (e.failureInformation?.unableToReachServer != true) {
                logger.error(
                    name,
                    "Attempt to get latest issues and podcast episodes failed.",
                    e
                )
            }
            // The converted error is the flow's only value, so collectors receive failures as data
            // rather than as an exception.
            toErrorResult(e)
        }
    )

    private suspend fun mapEpisodesWithStatus(
        episodes: List<DocumentInfo>,
    ): List<LibraryDocumentModuleEntity> = episodes.map { document ->
        LibraryDocumentModuleEntity(
            document = document,
            isFollowed = dataGateway.fetchSeriesItem(document.id),
            isFinished = dataGateway.fetchHighlights(document.id),
            downloadState = dataGateway.fetchNextPage(document.id),
            showDownloadButton = flowOf(document.isUnsupportedType),
            primaryAction = flowOf(document.toContentType())
        )
    }

    private suspend fun collectDownloadStates(episodes: List<DocumentInfo>): List<DownloadStatus2> {
        // any stops at the first document reported true; an empty list yields false and therefore
        // an empty status list.
        val hasDownloaded = episodes.any { dataGateway.fetchDocumentStats(it.id) }
        return buildList {
            if (hasDownloaded) {
                add(DownloadStatus2.DOWNLOADED)
            }
        }
    }

    private suspend fun buildLatestItems(
        episodes: List<DocumentInfo>,
        statuses: List<DownloadStatus2>,
    ): DefaultModuleList {
        val moduleList = mutableListOf<ModuleEntity>()
        val hasPodcast = episodes.any { it.isPodcastEpisode() }
        val downloadStates = collectDownloadStates(episodes)
        // For example, a list with a podcast episode but no downloaded document gets no filters
        // module.
        if (hasPodcast && downloadStates.isNotEmpty()) {
            moduleList.add(LatestFollowingFiltersModuleEntity(null, downloadStates))
        }

        // Keep only documents matching every requested status.
        val filteredList = if (statuses.isEmpty()) {
            episodes
        } else {
            // An empty statuses list keeps every document; with DOWNLOADED, only documents whose
            // fetchDocumentStats returns true remain.
            episodes.filter { item ->
                statuses.all { status ->
                    when (status) {
                        // This when is an expression, so any new DownloadStatus2 value must get a
                        // branch here.
                        DownloadStatus2.DOWNLOADED -> dataGateway.fetchDocumentStats(item.id)
                    }
                }
            }
        }

        // sortedWith is stable, so documents with equal release dates keep their filtered order.
        val sortedList = filteredList
            .sortedWith(ReverseDateComparator())

        // Documents are appended after any filters module, which stays at index 0.
        moduleList.addAll(mapEpisodesWithStatus(sortedList))
        return DefaultModuleList(moduleList, null)
    }

    // Newest first.
    private class ReverseDateComparator : Comparator<DocumentInfo> {

        /**
         * Arguments are swapped: for dates 100 and 200, compare(100, 200) is positive, so 200
         * sorts first.
         */
        override fun compare(
            d1: DocumentInfo,
            d2: DocumentInfo,
        ): Int = compareValues(d2.releaseDateMillis, d1.releaseDateMillis)
    }

    /**
     * Podcast episodes map to Dismiss, publication issues to Continue, and every other content
     * type to Disabled.
     */
    private fun DocumentInfo.toContentType(): LibraryDocumentModuleEntity.Action2 = when (contentType) {
        ContentType.PODCAST_EPISODE -> LibraryDocumentModuleEntity.Action2.Dismiss
        ContentType.PUBLICATION_ISSUE -> LibraryDocumentModuleEntity.Action2.Continue
        else -> LibraryDocumentModuleEntity.Action2.Disabled
    }
}
