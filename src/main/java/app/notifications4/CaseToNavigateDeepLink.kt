/*
 * Turns an incoming deeplink string into a navigation destination, drives the navigator to it and
 * reports a DeeplinkEvents result. execute first reads two repository values to decide whether the
 * app intro must come first. If it must, the intro opens carrying the document id and save flag
 * taken from the URI. Otherwise routeDestination picks a builder by testing UriPathMatcher
 * predicates in a brand-specific order. execute may then open Home underneath, log a crosslink
 * analytics event, navigate, and store the destination's bottom tab, while its catch blocks map
 * parse and data errors to Failed, Handled or Ignored.
 */
package app.notifications4

import app.base.BaseUseCase
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.logging.Logger
import app.mapping2.getDestinationId
import app.mapping2.toBottomTab
import app.model.AuthFlow
import app.model.CrossLinkEvent
import app.model.ContentType
import app.model.Brand
import app.model.FeedSection
import app.model.LibraryTab
import app.model.ModuleType
import app.model.PaywallTrigger
import app.model.ReferrerSource
import app.model.ScreenName
import app.model.TabDestination
import app.reader.errors.DataException
import app.reader.errors.DocumentDeletedException
import app.subscription.NavigationDestinationUtils
import app.subscription.UriPathMatcher
import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.NavigationDestinations
import java.net.URI
import state.DeeplinkEvents

/**
 * logger is not stored here; it goes to BaseUseCase, and the logger used in the methods below is
 * the property inherited from it.
 */
class CaseToNavigateDeepLink(
    private val navigator: NavigationController,
    private val dataGateway: AppRepository,
    private val analytics: AnalyticsTracker,
    logger: Logger
) : BaseUseCase<DeeplinkEvents.In, DeeplinkEvents.DeeplinkResult>(logger), DeeplinkEvents {
    /**
     * Used both as the use-case name and as the tag on every log line in this class.
     */
    private val logTag = "CaseToNavigateDeepLinkImpl"

    /**
     * The fallback is Ignored, the same result execute returns when a navigateTo call returns
     * false or a DataException is caught.
     */
    override val fallback get() = DeeplinkEvents.DeeplinkResult.Ignored
    override val name get() = logTag
    /**
     * Returns Pending only after a navigateTo call returned true. It returns Failed when the URI
     * cannot be parsed or routed, Handled for a deleted document, and Ignored for other navigation
     * or data failures.
     */
    override suspend fun execute(input: DeeplinkEvents.In): DeeplinkEvents.DeeplinkResult {
        try {
            // The app intro is shown first, carrying the deeplink along, until it has been completed
            val needIntro = !dataGateway.isOfflineAvailable() && dataGateway.getRetryLimit() != 2
            // URI.create throws IllegalArgumentException on malformed input, which the first catch
            // turns into Failed; this happens before the intro check, so even deeplinks kept for
            // after the intro must parse.
            val uri = URI.create(input.deeplink)

            if (needIntro) {
                // A missing id leaves docId null, but a non-numeric id makes toInt throw
                // NumberFormatException, a subclass of IllegalArgumentException, so the whole
                // deeplink ends as Failed.
                val docId = UriPathMatcher.getDocId(uri)?.toInt()
                val isWishlistAction = UriPathMatcher.isSaveForLaterAction(uri)
                // getRetryLimit is read a second time here and passed as the intro page's first
                // argument.
                val navigation = NavigationDestinations.AppIntroPage(
                    dataGateway.getRetryLimit(),
                    docId = docId,
                    saveDocument = isWishlistAction
                )
                return when {
                    navigator.navigateTo(navigation) -> {
                        // The page index is written only when the intro actually opened; Pending
                        // tells the caller the deeplink is carried along rather than completed.
                        dataGateway.setPageIndex(2)
                        logger.info(logTag, "Navigate to deeplink ${input.deeplink} but app intro needed : open app intro page with success")
                        DeeplinkEvents.DeeplinkResult.Pending
                    }
                    else -> {
                        logger.error(logTag, "Navigate to deeplink ${input.deeplink} : failed to open app intro page")
                        DeeplinkEvents.DeeplinkResult.Ignored
                    }
                }
            } else {
                // A null destination means no matcher accepted the URI for the current brand, or a
                // required id was missing.
                val destination = routeDestination(uri, input.referrer)
                if (destination != null) {
                    // Nested destinations are opened on top of the home screen
                    if (!NavigationDestinationUtils.isTopLevelDestination(destination) &&
                        input.referrer != ReferrerSource.REFERRER_AI_ASSISTANT.value &&
                        input.referrer != ReferrerSource.REFERRER_WEBVIEW_SEARCH.value) {
                        // Home(null) serves only as a base screen; if it cannot be opened the
                        // deeplink is abandoned before the target is tried. The AI assistant and
                        // webview search referrers skip this step entirely.
                        val homeTab = NavigationDestinations.Home(null)
                        if (!navigator.navigateTo(homeTab)) {
                            logger.error(logTag, "Failure to navigate to deeplink ${input.deeplink} because can't navigate to the home screen first")
                            return DeeplinkEvents.DeeplinkResult.Ignored
                        }
                    }

                    // Example: query "launched_from_source=mail&referrer=x&flag" becomes
                    // {launched_from_source=mail, referrer=x}, because "flag" has one part and is
                    // filtered out; with associate, a repeated key keeps its last value.
                    val query = uri.query?.split("&")?.map { it.split("=") }?.filter { it.size >= 2 }?.associate { it[0] to it[1] }
                    val crosslinkSource = query?.get("launched_from_source")
                    val referrer = query?.get("referrer")
                    val endLocation = query?.get("end_location")
                    // Both source and referrer are required, while end_location may be null. The
                    // event is logged before the final navigateTo, so it fires even when that
                    // navigation returns false.
                    if (crosslinkSource != null && referrer != null) {
                        analytics.logEvent(
                            CrossLinkEvent.CROSSLINK_END_RECIPIENT.value,
                            mapOf(
                                Pair("launched_from_source", crosslinkSource),
                                Pair("end_location", endLocation),
                                Pair("doc_id", destination.getDestinationId()),
                                Pair("referrer", referrer)
                            )
                        )
                    }

                    return when {
                        navigator.navigateTo(destination, dataGateway.getNavigationTarget()) -> {
                            // toBottomTab yields null for destinations without a tab, and then
                            // setThemeConfig is not called.
                            val navigationTab = destination.toBottomTab()
                            navigationTab?.let { dataGateway.setThemeConfig(it) }
                            logger.info(logTag, "Navigate with success to deeplink ${input.deeplink} (destination $destination)")
                            DeeplinkEvents.DeeplinkResult.Pending
                        }
                        else -> DeeplinkEvents.DeeplinkResult.Ignored
                    }
                } else {
                    logger.error(logTag, "Failure to navigate to deeplink ${input.deeplink} because deeplink invalid")
                    return DeeplinkEvents.DeeplinkResult.Failed
                }
            }
        } catch (e: IllegalArgumentException) {
            logger.exception(logTag, "Failure to navigate to deeplink ${input.deeplink} because deeplink invalid", e)
            return DeeplinkEvents.DeeplinkResult.Failed
        } catch (e: DocumentDeletedException) {
            // A deleted document counts as Handled, not Failed, and is logged at notice level
            // without the exception.
            logger.notice(logTag, "Invalid deeplink to document deleted from server")
            return DeeplinkEvents.DeeplinkResult.Handled
        } catch (e: DataException) {
            // Remaining data errors from repository calls, such as the document fetch, end as
            // Ignored.
            logger.exception(logTag, "Failure to navigate to deeplink ${input.deeplink}", e)
            return DeeplinkEvents.DeeplinkResult.Ignored
        }
    }

    /**
     * Matchers are tried top to bottom and the first match wins. In the PREMIUM branch, for
     * example, a URI that is both a library-discover and a home-discover URL becomes Saved. The
     * when over Brand has no else branch, so each Brand value needs its own branch here and in
     * buildHomeDestination.
     */
    private suspend fun routeDestination(
        uri: URI,
        referrer: String?
    ): NavigationDestinations? = when (dataGateway.getNavigationTarget()) {
        Brand.PREMIUM -> {
            when {
                UriPathMatcher.isAppContentUrl(uri) -> {
                    // In this brand such content URIs are rejected with a warning, yielding null
                    // and thus Failed.
                    logger.warn(logTag, "Handling UGC URI in Premium app: $uri")
                    null
                }
                UriPathMatcher.isLibraryDiscoverUrl(uri) -> buildSavedDestination(uri)
                UriPathMatcher.isHomeDiscoverUrl(uri) -> buildHomeDestination(uri)
                UriPathMatcher.isDocUrl(uri) -> resolveBookDestinationAsync(uri, referrer)
                UriPathMatcher.isProfileUrl(uri) -> buildUserDestination(uri)
                UriPathMatcher.isCollectionUrl(uri) -> buildCollectionDestination(uri, referrer)
                UriPathMatcher.isInterestUrl(uri) -> buildInterestDestination(uri)
                UriPathMatcher.isPodcastUrl(uri) -> buildBookPageDestination(uri, referrer)
                UriPathMatcher.isTopChartsUrl(uri) -> NavigationDestinations.TopCharts()
                UriPathMatcher.isAiAssistantUrl(uri) -> {
                    // The assistant opens only when both the cached flag and isOfflineAvailable
                    // hold; otherwise plain Home is used, so the link still lands somewhere.
                    if (dataGateway.isDocumentCached("ai_assistant_experience") && dataGateway.isOfflineAvailable()) {
                        NavigationDestinations.AiAssistant
                    } else {
                        NavigationDestinations.Home()
                    }
                }
                UriPathMatcher.isSupportArticleUrl(uri) -> buildFaqDestination(uri)
                UriPathMatcher.isCheckoutUrl(uri) -> buildSubscribeDestination()
                UriPathMatcher.isDiscoverUrl(uri) -> NavigationDestinations.Home(TabDestination.BrowseTab)
                UriPathMatcher.isAccountUrl(uri) -> NavigationDestinations.Home(TabDestination.AccountTab)
                UriPathMatcher.isNotificationSettingsUrl(uri) -> NavigationDestinations.NotificationsSettings
                else -> null
            }
        }
        Brand.DOCUMENTS -> {
            when {
                // Unlike PREMIUM, the library check comes before the web-content rejection here.
                // This branch handles fewer URI kinds, and the rest fall to null.
                UriPathMatcher.isLibraryDiscoverUrl(uri) -> buildSavedDestination(uri)
                UriPathMatcher.isWebContentUrl(uri) -> {
                    logger.warn(logTag, "Handling PMP URI in UGC app: $uri")
                    null
                }
                UriPathMatcher.isUgcHomeDiscoverUrl(uri) -> buildHomeDestination(uri)
                UriPathMatcher.isDocUrl(uri) -> resolveBookDestinationAsync(uri, referrer)
                UriPathMatcher.isProfileUrl(uri) -> buildUserDestination(uri)
                UriPathMatcher.isCollectionUrl(uri) -> buildCollectionDestination(uri, referrer)
                UriPathMatcher.isInterestUrl(uri) -> buildInterestDestination(uri)
                else -> null
            }
        }
    }

    /**
     * Requires a numeric doc id. The document is fetched before any case is chosen, even the AI
     * assistant case that uses only the id, so a fetch exception escapes to execute's catch
     * blocks.
     */
    private suspend fun resolveBookDestinationAsync(
        uri: URI,
        referrer: String?
    ): NavigationDestinations? {
        val docId = UriPathMatcher.getDocId(uri)?.toInt() ?: return null
        val document = dataGateway.fetchImages(docId)

        return when {
            // Checked first: an AI assistant referrer without direct reading opens the quick-view
            // drawer whatever the content type.
            referrer == ReferrerSource.REFERRER_AI_ASSISTANT.value && !UriPathMatcher.isDirectReadingUrl(uri) -> {
                NavigationDestinations.QuickViewDrawer(docId, FeedSection.AiAssistant, ModuleType.UNKNOWN, false, null, null)
            }
            document.contentType == ContentType.PUBLICATION_ISSUE -> {
                val contentTitle = UriPathMatcher.getContentTitle(uri)
                NavigationDestinations.ObnoRenWithArticlesList(contentTitle, docId)
            }
            // Articles get the crosslink drawer only in the DOCUMENTS brand; in PREMIUM they fall
            // through to BookPage.
            document.contentType == ContentType.ARTICLE && dataGateway.getNavigationTarget() == Brand.DOCUMENTS -> {
                NavigationDestinations.CrosslinkPopupDrawer(docId, showAfterSave = true)
            }
            else -> {
                // A missing referrer becomes an empty string, and position is -1 when the URI has
                // no usable page parameter.
                NavigationDestinations.BookPage(
                    docId,
                    isDirectReading = UriPathMatcher.isDirectReadingUrl(uri),
                    false,
                    referrer = referrer.orEmpty(),
                    position = parsePageParam(uri)
                )
            }
        }
    }

    /**
     * Only a missing section returns null. The section is compared case-insensitively with each
     * SearchFilter's queryValue, and an unknown section falls back to a brand-specific filter
     * instead of failing.
     */
    private fun buildHomeDestination(uri: URI): NavigationDestinations? {
        val matcher = UriPathMatcher
        val homeSection = matcher.getHomeSection(uri) ?: return null
        
        val filterTab = TabDestination.HomeTab.SearchFilter.entries.find {
            it.queryValue.equals(homeSection, ignoreCase = true)
        }
        return if (filterTab != null) {
            NavigationDestinations.Home(TabDestination.HomeTab(filterTab))
        } else {
            val fallbackFilter = when (dataGateway.getNavigationTarget()) {
                Brand.PREMIUM -> TabDestination.HomeTab.SearchFilter.EVERYTHING
                Brand.DOCUMENTS -> TabDestination.HomeTab.SearchFilter.DOCUMENTS
            }
            NavigationDestinations.Home(TabDestination.HomeTab(fallbackFilter))
        }
    }

    private fun buildInterestDestination(uri: URI): NavigationDestinations? {
        val matcher = UriPathMatcher
        // A non-numeric interest id throws here rather than returning null.
        val interestId = matcher.getInterestId(uri)?.toInt() ?: return null
        return NavigationDestinations.InterestPage(interestId)
    }

    private fun buildCollectionDestination(uri: URI, referrer: String?): NavigationDestinations? {
        val matcher = UriPathMatcher
        val collectionId = matcher.getCollectionId(uri)?.toInt() ?: return null
        // isCurated checks the whole URI text, query included, for "curated-list" anywhere.
        return NavigationDestinations.Collection(collectionId, isCurated = uri.toString().contains("curated-list"), referrer = referrer.orEmpty())
    }

    private fun buildSavedDestination(uri: URI): NavigationDestinations? {
        val matcher = UriPathMatcher
        val section = matcher.getLibrarySection(uri) ?: return null
        val savedTab = savedTabFor(section)
        return NavigationDestinations.Saved(libraryTab = savedTab)
    }

    /**
     * The match is case-sensitive, so an unknown or differently cased section such as "History"
     * maps to TITLES.
     */
    private fun savedTabFor(raw: String): LibraryTab = when (raw) {
        "history" -> LibraryTab.HISTORY
        "lists" -> LibraryTab.COLLECTIONS
        "notebook" -> LibraryTab.NOTEBOOK
        else -> LibraryTab.TITLES
    }

    private fun buildUserDestination(uri: URI): NavigationDestinations? {
        val matcher = UriPathMatcher
        val userId = matcher.getProfileId(uri)?.toInt() ?: return null
        // The content type only chooses between a document list and the profile page below.
        val contentType = matcher.getAuthoredContentType(uri)

        // Only the two authored content keys open a document list, built with an empty title;
        // every other value opens the user profile.
        return when (contentType) {
            ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey.AUTHORED_BOOKS,
            ObdeVioModuleEntity.HeaderType.UserDocumentsType.ContentKey.AUTHORED_AUDIOBOOKS ->
                NavigationDestinations.UserDocumentList(
                    title = "",
                    userId = userId,
                    contentKey = contentType
                )
            else -> NavigationDestinations.UserProfile(userId = userId)
        }
    }

    private fun buildFaqDestination(uri: URI): NavigationDestinations? {
        val matcher = UriPathMatcher
        // This id is parsed as Long, unlike the Int ids used by the other builders.
        val supportArticleId = matcher.getSupportArticleId(uri)?.toLong() ?: return null
        return NavigationDestinations.FAQArticle(supportArticleId, isFromSearch = true)
    }

    /**
     * Takes no URI input, so every checkout link opens the same subscribe modal with
     * offerSubscription set.
     */
    private fun buildSubscribeDestination(): NavigationDestinations? {
        return NavigationDestinations.AccountFlow(
            screenName = ScreenName.DEEPLINK,
            paywallTrigger = PaywallTrigger.STANDARD_ACTION,
            authFlow = AuthFlow.SUBSCRIBE_MODAL,
            null,
            offerSubscription = true
        )
    }

    /**
     * Podcast links reuse BookPage with the podcast id as docId, and unlike
     * resolveBookDestinationAsync pass no page position.
     */
    private fun buildBookPageDestination(
        uri: URI,
        referrer: String?
    ): NavigationDestinations? {
        val matcher = UriPathMatcher
        val docId = matcher.getPodcastId(uri)?.toInt() ?: return null
        val isAutoRead = matcher.isDirectReadingUrl(uri)

        return NavigationDestinations.BookPage(docId = docId, isDirectReading = isAutoRead, false, referrer = referrer.orEmpty())
    }

    /**
     * The first "page" pair with exactly two parts decides the result, even if its value is
     * non-numeric. Example: "a=1&page=12" gives 12, "page=x" gives -1 via toIntOrNull, and
     * "page=1=2" has three parts and is skipped.
     */
    private fun parsePageParam(uri: URI): Int {
        val query = uri.query ?: return -1
        val queryParams = query.split("&")
        for (queryParam in queryParams) {
            val param = queryParam.split("=")
            if (param.size == 2) {
                if (param[0] == "page") {
                    return param[1].toIntOrNull() ?: -1
                }
            }
        }
        return -1
    }
}
