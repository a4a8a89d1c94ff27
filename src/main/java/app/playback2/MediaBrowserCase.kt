/*
 * Builds the listing for one media-browser directory: execute dispatches on the requested tab to
 * one of three loaders and wraps their list in a success result. Any exception becomes a failure
 * carrying the formatted MEDIA_BROWSER_ERROR_MESSAGE string, and coroutine cancellation is
 * rethrown. The root tab is built from formatted titles. The saved and top-charts tabs both pull
 * documents from the gateway and turn them into playable items through the shared toMediaItem
 * mapping.
 */
package app.playback2

import app.base.BaseUseCase
import app.data.AppRepository
import app.logging.Logger2
import app.mapping2.buildUrl
import app.model.BrowseItem
import app.model.ContentTab
import app.model.DocumentFormat
import app.model.DocumentInfo2
import app.model.PlanTier
import app.model.PlanVersion
import app.model.SubscriptionPlan
import app.reader.errors.DataException
import app.viewer.events.MediaBrowse
import kotlinx.coroutines.flow.first
import kotlin.coroutines.cancellation.CancellationException

/**
 * Class: MediaBrowserCase
 *
 * Builds the media browser listings: the root tabs, the saved audio documents
 * and the top charts, mapped into browser items.
 */
class MediaBrowserCase(
    private val gateway: AppRepository,
    logger: Logger2
) : BaseUseCase<MediaBrowse.BrowseInput, MediaBrowse.BrowseResult>(logger), MediaBrowse {

    override val name: String = "IxveTraMediaBrowserImpl"
    /**
     * Failure with an empty message, unlike the failures execute returns, which carry the
     * formatted error string.
     */
    override val fallback = MediaBrowse.BrowseResult.BrowseFailure("")

    /**
     * Loads the items of the requested browser directory.
     *
     * @param input MediaBrowse.BrowseInput holding the directory to load
     * @return MediaBrowse.BrowseResult the directory's items, or a failure with an error message
     */
    override suspend fun execute(input: MediaBrowse.BrowseInput): MediaBrowse.BrowseResult {
        return try {
            // A null directory throws a plain Exception, so the generic catch below logs it and
            // returns a failure rather than crashing the caller.
            val items = when (input.directory ?: throw Exception("Directory was null")) {
                ContentTab.ROOT -> buildTabs()
                ContentTab.SAVED -> loadItems()
                ContentTab.TOP_CHARTS -> loadPlans()
            }
            MediaBrowse.BrowseResult.BrowseSuccess(items)
        } catch (e: DataException) {
            // Errors caused by an unreachable server are not logged
            if (e.failureInformation?.unableToReachServer != true)
                logger.error(name, "Data error viewing media browser - ${e.message}", e)
            MediaBrowse.BrowseResult.BrowseFailure(gateway.formatString("MEDIA_BROWSER_ERROR_MESSAGE"))
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // BrowseFailure.
            if (e is CancellationException) throw e
            logger.error(name, "Data error viewing media browser - ${e.message}", e)
            MediaBrowse.BrowseResult.BrowseFailure(gateway.formatString("MEDIA_BROWSER_ERROR_MESSAGE"))
        }
    }

    /**
     * The SAVED directory is always first; TOP_CHARTS is appended only when fetchCountry returns a
     * status and isEligible is true, so the result holds one or two directories.
     */
    private suspend fun buildTabs() : List<BrowseItem> {
        val tabs = mutableListOf<BrowseItem>()
        tabs.add(
            BrowseItem.Directory(
                mediaId = ContentTab.SAVED,
                title = gateway.formatString("MEDIA_BROWSER_TAB_SAVED")
            )
        )

        gateway.fetchCountry()?.let { status ->
            if (status.isEligible()) {
                tabs.add(
                    BrowseItem.Directory(
                        mediaId = ContentTab.TOP_CHARTS,
                        title = gateway.formatString("MEDIA_BROWSER_TAB_TOP_CHARTS")
                    )
                )
            }
        }

        return tabs
    }

    /**
     * The list operators are inline, so each gateway call runs in turn inside this coroutine, once
     * per entry that reaches that step.
     */
    private suspend fun loadItems(): List<BrowseItem> {
        // Order matters: only entries still saved are looked up through fetchPromotion, and then only
        // AUDIO documents for which fetchGenre is false are kept.
        return gateway.fetchProfileImage()
            .filter { gateway.fetchDocument(it) }
            .map { gateway.fetchPromotion(it) }
            .filter { it.cover == DocumentFormat.AUDIO }
            .filter { !gateway.fetchGenre(it.id) }
            .map { toMediaItem(it) }
    }

    private suspend fun loadPlans(): List<BrowseItem> {
        val planType = gateway.getSessionManager()?.membershipInfo?.planType
        // The plan type is checked first: a STANDARD or PLUS plan filters by the STANDARD tier
        // even under PLANS_V2. With PLANS_V2 and no such plan the filter is the UNLIMITED tier,
        // and otherwise null is passed so no plan filter is sent.
        val planFilter = when {
            planType == SubscriptionPlan.STANDARD ||
                    planType == SubscriptionPlan.PLUS ->
                arrayOf(PlanTier.STANDARD.value)

            gateway.getSessionManager()?.planEligibility == PlanVersion.PLANS_V2 ->
                arrayOf(PlanTier.UNLIMITED.value)

            else -> null
        }

        // Chart results go through the same toMediaItem mapping as saved documents.
        return gateway.batchUpdate(
            query = null,
            approved = null,
            requirePlans = planFilter,
            startPage = 1,
            totalPages = 11,
            genreIds = null
        ).map { toMediaItem(it) }
    }

    /**
     * The id becomes the string mediaId, a null description becomes an empty string, and the image
     * URL is built with the same fixed arguments for every document.
     */
    private fun toMediaItem(document: DocumentInfo2): BrowseItem.Playable {
        return BrowseItem.Playable(
            mediaId = document.id.toString(),
            title = document.title,
            subtitle = document.author,
            description = document.description ?: "",
            imageUrl = buildUrl(
                document.id,
                document.contentType,
                1.0f,
                250,
                250,
                true
            )
        )
    }
}
