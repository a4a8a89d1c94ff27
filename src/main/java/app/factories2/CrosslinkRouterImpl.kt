/*
 * Routes a cross-link tap to another brand's content and records the tap. navigate first reports
 * the click to analytics and then picks a target. On a Google Play account it goes to the store
 * listing when the gateway says the brand can't be navigated to; otherwise it goes to the brand's
 * app through resolveDestination. On any other account it opens a web page. Every route builds its
 * URL with getBaseDestinationUrl, and the chosen destination is handed to the
 * NavigationController, whose result is returned.
 */
package app.factories2

import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.data.NavigationHandler
import app.logging.Logger
import app.model.Brand
import app.model.BuildFlavor
import app.model.ContentType
import app.model.DocumentInfo2
import app.model.LibraryTab
import app.model.Referrer
import app.model.StoreType
import app.reader.errors.DataException
import app.subscription.BrandConfig
import app.subscription.NavigationDestinationUtils
import app.subscription.toTypeLabel
import app.subscription.trackCrossLinkClick
import com.solvirel.domain.entities.NavigationDestinations

class CrosslinkRouterImpl(
    private val dataGateway: AppRepository,
    private val navigator: NavigationController,
    private val analytics: AnalyticsTracker,
    private val logger: Logger,
) : NavigationHandler {

    override suspend fun navigate(
        crossLinkDestinations: NavigationDestinations,
        brand: Brand,
        referrer: Referrer,
    ): Boolean {
        // Any exception, including one from the analytics call or the document lookup, ends in
        // false instead of propagating.
        return try {
            analytics.trackCrossLinkClick(
                brandIdentity = dataGateway.getNavigationTarget(),
                isAppstore = dataGateway.canNavigateTo(brand),
                referrer = referrer,
                docId = NavigationDestinationUtils.getDestinationId(crossLinkDestinations),
                action = "cta",
            )
            val navTo = if (dataGateway.getAccount() == StoreType.GOOGLE_PLAY) {
                if (!dataGateway.canNavigateTo(brand)) {
                    // For the store route, the computed URL goes in as appName and the current
                    // navigation target becomes the fallback brand.
                    val path = getBaseDestinationUrl(crossLinkDestinations, brand)
                    NavigationDestinations.AppStore(
                        brand = brand,
                        appName = path,
                        fallbackBrand = dataGateway.getNavigationTarget(),
                        referrer = referrer,
                    )
                } else {
                    resolveDestination(
                        brand = brand,
                        destination = crossLinkDestinations,
                        buildFlavor = dataGateway.getNotificationSettings(),
                        referrer = referrer,
                    )
                }
            } else {
                val url = getBaseDestinationUrl(crossLinkDestinations, brand)
                NavigationDestinations.WebPage(url)
            }
            navigator.navigateTo(navTo)
        } catch (e: Exception) {
            // A DataException that reports the server as unreachable returns false without
            // logging. Every other exception is logged, including a DataException whose
            // failureInformation is null.
            if ((e as? DataException)?.failureInformation?.unableToReachServer != true) {
                logger.error(TAG, "Failure to navigate to other brand", e)
            }
            false
        }
    }

    private suspend fun resolveDestination(
        brand: Brand,
        destination: NavigationDestinations,
        buildFlavor: BuildFlavor,
        referrer: Referrer,
    ): NavigationDestinations {
        // The when has no else branch, so a new Brand value won't compile until it gets a case
        // here. Both cases pass the same URL, target and flavor; only the destination class
        // differs.
        return when (brand) {
            Brand.PREMIUM -> {
                val url = getBaseDestinationUrl(destination, brand)
                NavigationDestinations.PremiumApp(
                    appName = url,
                    brand = dataGateway.getNavigationTarget(),
                    buildFlavor = buildFlavor,
                    referrer = referrer,
                )
            }
            Brand.DOCUMENTS -> {
                val url = getBaseDestinationUrl(destination, brand)
                NavigationDestinations.DocumentsApp(
                    appName = url,
                    brand = dataGateway.getNavigationTarget(),
                    buildFlavor = buildFlavor,
                    referrer = referrer,
                )
            }
        }
    }

    private suspend fun getBaseDestinationUrl(
        destinationUrl: NavigationDestinations,
        brand: Brand,
    ): String {
        val base = BrandConfig.getBaseUrl(brand)
        // Example: a BookPage with docId 42, isDirectReading true, an audiobook content type and
        // position 7 gives <base>/listen/42?page=7. Position -1 drops the query and gives
        // <base>/listen/42. Any destination type not listed falls back to the bare base with a
        // trailing slash.
        return when (destinationUrl) {
            is NavigationDestinations.AllEpisodesPage -> "$base/podcast-show/${destinationUrl.podcastSeriesId}"
            is NavigationDestinations.BookPage -> {
                // This is a suspending lookup through the gateway. If it throws, navigate catches
                // the exception and returns false.
                val type = getDocumentTypePath(
                    dataGateway.fetchPromotion(destinationUrl.docId),
                    destinationUrl.isDirectReading,
                )
                "$base/$type/${destinationUrl.docId}${destinationUrl.position.takeIf { it != -1 }?.let { "?page=$it" }
                    .orEmpty()}"
            }
            is NavigationDestinations.InterestPage -> "$base/interest/${destinationUrl.interestId}"
            is NavigationDestinations.Saved -> when (destinationUrl.libraryTab) {
                LibraryTab.NOTEBOOK -> "$base/saved/notebook"
                else -> "$base/saved"
            }
            is NavigationDestinations.UserProfile -> "$base/user/${destinationUrl.userId}"
            else -> "$base/"
        }
    }

    // URL path segment for the document's content type, optionally as a "listen"/"read" verb
    private fun getDocumentTypePath(documentInfo: DocumentInfo2, useVerb: Boolean): String {
        // Without the verb flag, and for any content type not listed below, the path is the type's
        // label from toTypeLabel.
        if (useVerb) {
            return when (documentInfo.contentType) {
                ContentType.AUDIOBOOK, ContentType.PODCAST_EPISODE -> "listen"
                ContentType.BOOK, ContentType.SONG, ContentType.SONGBOOK, ContentType.DOCUMENT -> "read"
                else -> documentInfo.contentType.toTypeLabel()
            }
        }
        return documentInfo.contentType.toTypeLabel()
    }

    companion object {
        private const val TAG = "CrosslinkRouterImpl"
    }
}
