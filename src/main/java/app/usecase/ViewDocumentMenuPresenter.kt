/*
 * Builds the set of menu toggles for the document viewer. execute finds the current document id
 * through a chain of sources bounded by a five-second timeout. into then reads the document's
 * images and entitlements to learn whether it is throttled, needs unlocking, or is in the
 * subscription transition case, and dispatches on format and content type to one build method.
 * Each build method returns a fixed set of ToggleAction values whose enabled flags depend on those
 * booleans. The empty fallback menu is returned on timeout, on DataException, and for article or
 * NONE formats.
 */
package app.usecase

import app.base.BaseUseCase
import app.data.ApiService
import app.data.AppRepository
import app.document.state.NavigationController
import app.document.state.NavigationController.ViewDocumentMenuRequest
import app.document.state.NavigationController.ViewDocumentMenuState
import app.logging.Logger2
import app.model.ContentType
import app.model.DocumentEntitlements
import app.model.DocumentFormat
import app.model.SubscriptionStatus2
import app.model.ToggleAction
import app.reader.errors.DataException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

/**
 *  UseCase for loading menu options for the ViewDocumentScreen
 */
class ViewDocumentMenuPresenter(
    val dataGateway: AppRepository,
    private val audioController: ApiService,
    logger: Logger2
    ) : BaseUseCase<ViewDocumentMenuRequest, ViewDocumentMenuState>(logger), NavigationController {

    /**
     * Used as the tag in every logger call made by this presenter.
     */
    override val name: String = "CaseViewDocumentThrottleState"

    /**
     * An empty toggle set, so the screen shows no menu options rather than failing.
     */
    override val fallback: ViewDocumentMenuState = ViewDocumentMenuState(emptySet())

    override suspend fun execute(target: ViewDocumentMenuRequest): ViewDocumentMenuState {
        try {
            // Sources are tried in order: the first subscription value, the first storage value,
            // the search filters, and finally a suspending wait for the first non-null
            // subscription. The 5000 ms limit bounds that last wait, and a timeout yields null and
            // the fallback.
            val docId = withTimeoutOrNull(5000) {
                (audioController.fetchSubscription().firstOrNull()
                    ?.docId
                    ?: dataGateway.fetchStorage().firstOrNull()?.id
                    ?: dataGateway.getSearchFilters()?.docId
                    ?: audioController.fetchSubscription().filterNotNull().first().docId)
            }

            return if (docId == null) {
                fallback
            } else {
                into(docId)
            }
        } catch (e: DataException) {
            // Failures flagged unableToReachServer are not logged, but they still return the
            // empty menu. Only DataException is caught here.
            if (e.failureInformation?.unableToReachServer != true) {
                // A null failureInformation does not count as flagged, so that case is still
                // logged.
                logger.warning(name, "Error loading menu options - " + e.message, e)
            }
            return fallback
        }
    }

    /**
     * Reads image data before entitlements, and both must succeed for any menu to be built. A
     * DataException from either one propagates to execute's handler.
     */
    private suspend fun into(docId: Int): ViewDocumentMenuState {
        val imageData = dataGateway.fetchImages(docId)
        val throttled = imageData.restrictionType is SubscriptionStatus2.Throttled
        val entitlements = dataGateway.fetchSimilar(docId).first()
        // requiresUnlock is true for any non-null unlockAccess. requiresSubscription additionally
        // requires UnlockWithSubscription whose access items include transition_to_v2, and it is
        // false in every other case.
        val requiresUnlock: Boolean = entitlements.unlockAccess != null
        val requiresSubscription = entitlements.unlockAccess.let { it as? DocumentEntitlements.UnlockAccess.UnlockWithSubscription }
            ?.subscriptionAccessItems?.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2) == true

        // Only AUDIO splits further: podcast episodes get the podcast menu and every other content
        // type gets the general audio menu.
        return when (imageData.format) {
            DocumentFormat.ARTICLE -> buildArticleMenu()
            DocumentFormat.AUDIO -> {
                when (imageData.contentType) {
                    ContentType.PODCAST_EPISODE -> {
                        buildPodcastMenu(throttled, requiresUnlock)
                    }
                    else -> {
                        buildAudioMenu(throttled, requiresUnlock, requiresSubscription)
                    }
                }
            }
            DocumentFormat.EPUB -> buildEpubMenu(throttled, requiresUnlock)
            DocumentFormat.PDF -> buildPdfMenu(throttled, requiresUnlock)
            DocumentFormat.NONE -> buildArticleMenu()
        }
    }

    private fun buildAudioMenu(
        isThrottled: Boolean,
        hasAccessReason: Boolean,
        hasTransitionToV2: Boolean
    ): ViewDocumentMenuState {
        val options = mutableSetOf<ToggleAction>()
        options.add(ToggleAction.NavToTableOfContentsToggle(true))
        options.add(ToggleAction.SaveToLibraryToggle(true))
        // Example: an UnlockWithSubscription carrying transition_to_v2 gives true and true here,
        // so no unlock toggle is added. The download toggle below still receives hasAccessReason
        // as true.
        if (hasAccessReason && !hasTransitionToV2) {
            options.add(ToggleAction.UnlockToggle(true))
        }
        // Throttling disables downloading and sharing but leaves the toggles present in the set.
        options.add(ToggleAction.DownloadTitleToggle(!isThrottled, hasAccessReason))
        options.add(ToggleAction.NavToAnnotationsToggle(true))
        options.add(ToggleAction.SocialShareToggle(!isThrottled))
        options.add(ToggleAction.AudioSkipToggle(true))
        options.add(ToggleAction.NavToAboutTitleToggle(true))
        // Whether the report toggle is enabled comes from the repository's isTablet value.
        options.add(ToggleAction.NavToReportToggle(dataGateway.isTablet()))

        return ViewDocumentMenuState(options.toSet())
    }

    /**
     * Unlike the audio menu, it has a bookmark toggle but no table of contents, audio skip, report
     * or unlock toggle.
     */
    private fun buildPdfMenu(isThrottled: Boolean, hasAccessReason: Boolean): ViewDocumentMenuState {
        val options = setOf(
            ToggleAction.MakeBookmarkToggle(true),
            ToggleAction.SaveToLibraryToggle(true),
            ToggleAction.DownloadTitleToggle(!isThrottled, hasAccessReason),
            ToggleAction.NavToAnnotationsToggle(true),
            ToggleAction.SocialShareToggle(!isThrottled),
            ToggleAction.NavToAboutTitleToggle(true)
        )
        return ViewDocumentMenuState(options)
    }

    private fun buildPodcastMenu(
        isThrottled: Boolean,
        hasAccessReason: Boolean
    ): ViewDocumentMenuState {
        // Adds follow and autoplay toggles to the audio-style set. Autoplay is disabled when
        // throttled, and the about-title toggle takes an extra true argument.
        val options = setOf(
            ToggleAction.SaveToLibraryToggle(true),
            ToggleAction.FollowPodcastToggle(true),
            ToggleAction.DownloadTitleToggle(!isThrottled, hasAccessReason),
            ToggleAction.NavToAnnotationsToggle(true),
            ToggleAction.SocialShareToggle(!isThrottled),
            ToggleAction.AudioSkipToggle(true),
            ToggleAction.PodcastAutoplayToggle(!isThrottled),
            ToggleAction.NavToAboutTitleToggle(true, true),
            ToggleAction.NavToReportToggle(dataGateway.isTablet()),
        )
        return ViewDocumentMenuState(options)
    }

    /**
     * Same as the PDF menu plus a table-of-contents toggle.
     */
    private fun buildEpubMenu(isThrottled: Boolean, hasAccessReason: Boolean): ViewDocumentMenuState {
        val options = setOf(
            ToggleAction.MakeBookmarkToggle(true),
            ToggleAction.SaveToLibraryToggle(true),
            ToggleAction.DownloadTitleToggle(!isThrottled, hasAccessReason),
            ToggleAction.NavToTableOfContentsToggle(true),
            ToggleAction.NavToAnnotationsToggle(true),
            ToggleAction.SocialShareToggle(!isThrottled),
            ToggleAction.NavToAboutTitleToggle(true),
        )
        return ViewDocumentMenuState(options)
    }

    /**
     * Reached for ARTICLE and NONE formats. It logs an unexpected-state report and returns the
     * empty fallback menu.
     */
    private fun buildArticleMenu(): ViewDocumentMenuState {
        logger.reportUnexpectedState(
            name,
            "This document type shouldn't have a reader or player to have a menu"
        )
        return fallback
    }
}
