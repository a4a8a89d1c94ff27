/*
 * Opens a preview for a document and reports whether navigation succeeded. execute gets the
 * document's ContentType from the repository and sends listed types to the quick-view drawer and
 * all others to the book page. It logs analytics through trackPreview, then turns the navigator's
 * Boolean into Idle or Failed. Coroutine cancellation is rethrown, and any other exception ends as
 * Idle.
 */
package app.tellevo

import app.analytics2.trackSearchItemTapped
import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.model.ContentType
import app.model.FeedSection
import logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import app.discovery.events.DocEvents
import app.discovery.events.DocEvents.DocViewInfo
import app.discovery.events.DocEvents.ResultState
import kotlin.coroutines.cancellation.CancellationException

class CaseToNavigateContentPreview(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    logger: Logger2
) : BaseUseCase<DocViewInfo, ResultState>(logger), DocEvents {

    companion object {
        /**
         * Membership in this list alone picks the route.
         */
        private val supportedTypes = listOf(
            ContentType.AUDIOBOOK,
            ContentType.BOOK,
            ContentType.DOCUMENT,
            ContentType.PODCAST_EPISODE,
            ContentType.PODCAST_SERIES,
            ContentType.PUBLICATION_ISSUE,
            ContentType.SONG,
            ContentType.SONGBOOK,
            ContentType.ARTICLE
        )
    }

    override val name = "CaseToNavigateContentPreview"

    override val fallback = ResultState.Idle

    override suspend fun execute(info: DocViewInfo): ResultState = try {
        // The returned type drives the branch below. This call runs before any analytics, so if it
        // throws, nothing is logged.
        val type = dataGateway.deleteDocument(info.docId)
        // Only the book-page route uses this value. For example, sourceId "home" and module value
        // "grid" give "home_grid".
        val feedTrackingId = "${info.source.sourceId}_${info.moduleType.value}"

        val navigated = if (supportedTypes.contains(type)) {
            // Events are logged before navigating, so they are recorded even when navigateTo
            // returns false.
            trackPreview(true, info)
            navigator.navigateTo(
                NavigationDestinations.QuickViewDrawer(
                    info.docId,
                    info.source,
                    info.moduleType,
                    info.canSubmitFeedback,
                    info.pageViewId,
                    info.analyticsId,
                )
            )
        } else {
            trackPreview(false, info)
            navigator.navigateTo(
                NavigationDestinations.BookPage(
                    info.docId,
                    type == ContentType.ARTICLE,
                    false,
                    feedTrackingId
                )
            )
        }

        // Failed can only come from here, when navigateTo returns false.
        if (navigated) ResultState.Idle else ResultState.Failed
    } catch (ce: CancellationException) {
        // Rethrown so the calling coroutine's cancellation still propagates instead of being
        // caught below.
        throw ce
    } catch (ce: Exception) {
        // Any other exception from the lookup or from navigation becomes Idle, the same value as
        // fallback, so callers never see the error.
        ResultState.Idle
    }

    /**
     * The search-tap event fires on both routes, but only for a SearchSection whose
     * searchSessionId is non-null. The quick-view event fires only on the drawer route.
     */
    private fun trackPreview(success: Boolean, info: DocViewInfo) {
        (info.source as? FeedSection.SearchSection)?.let {
            it.searchSessionId?.let { searchSessionId ->
                trackSearchItemTapped(
                    analytics,
                    searchSessionId,
                    it.searchModuleAnalyticsId,
                    it.searchItemAnalyticsId,
                    it.searchItemPosition
                )
            }
        }

        if (success) {
            analytics.logEvent(
                "CONTENT_QUICK_VIEW_VIEW",
                hashMapOf(
                    "doc_id" to info.docId,
                    "source" to info.source.sourceId,
                    "module_type" to info.moduleType.value
                ),
                true
            )
        }
    }
}
