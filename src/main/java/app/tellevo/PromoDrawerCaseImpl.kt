/*
 * Turns a promo-drawer request into one of four ScreenTab results. It reads from the repository,
 * may build and save a module list, and asks the navigation controller to open the promo drawer
 * destination. execute takes one of three paths: a feature-flag shortcut, a fetched-list path that
 * runs buildSection, or a cache-refresh path. buildSection wraps a layout-specific middle module
 * between a hero module and a deep-link module. PromoDrawerException subtypes carry the campaign
 * so that execute's catch block can pass it to fetchByTitle.
 */
package app.tellevo

import app.base.BaseUseCase
import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.NavigationDestinations
import app.data.AnalyticsTracker
import app.data.AppRepository
import app.data.NavigationController
import app.reader.errors.DataException
import app.discovery.events.ScreenTabs
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import logging.Logger2
import app.subscription.toSnapshot
import app.model.DeepLinkModuleEntity
import model.DevFeature
import app.model.FeaturedDocumentModule
import app.model.HeroContentModuleEntity
import app.model.LabeledItem
import app.model.ModuleEntity
import app.model.ModuleType
import app.model.PromoDrawerEntity
import app.model.PromoDrawerModuleListEntity

//  Builds the newest available promo drawer, saves it and navigates to it.
//  Without a fetched drawer it navigates only if the gateway still has one, otherwise it returns ThirdTab.
//  Any failure returns FirstTab.

class PromoDrawerCaseImpl(
    private val dataGateway: AppRepository,
    private val siteNavigator: NavigationController,
    logger: Logger2,
    private val ioDispatcher: CoroutineContext,
    private val analytics: AnalyticsTracker
) : BaseUseCase<Unit, ScreenTabs.ScreenTab>(logger), ScreenTabs {

    override val name: String = "CaseToNavigatePromoDrawerImpl"
    /**
     * This is the same tab execute returns whenever navigateTo reports false.
     */
    override val fallback = ScreenTabs.ScreenTab.SecondTab


    /**
     * This handler is installed only on the scope that fetchDocuments creates for its parallel
     * image fetches.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        if (throwable is DataException) {
            // A DataException is logged only when failureInformation is present and
            // unableToReachServer is exactly false, so a null failureInformation stays silent
            // here.
            if (throwable.failureInformation?.unableToReachServer == false) {
                logger.error(
                    name,
                    "Async fetch doc failed - ${throwable.message}",
                    throwable
                )
            }
        } else {
            logger.error(
                name,
                "Async fetch doc failed - ${throwable.message}",
                throwable
            )
        }
    }

    override suspend fun execute(input: Unit): ScreenTabs.ScreenTab {
        return try {
            // When FakePromoDrawer is marked completed, nothing is fetched, built or saved, and
            // navigation opens whatever drawer the destination already has.
            if (dataGateway.isDocumentCompleted(DevFeature.FakePromoDrawer)) {
                if (siteNavigator.navigateTo(NavigationDestinations.PromoDrawer)) {
                    ScreenTabs.ScreenTab.FourthTab
                } else {
                    ScreenTabs.ScreenTab.SecondTab
                }
            } else {
                val response = dataGateway.fetchPlaylists()
                if (response.isNotEmpty()) {
                    // The newest createdAt wins, for example createdAt values 5, 9 and 7 pick 9.
                    // Because the sort is stable, tied timestamps keep fetch order.
                    val promoDrawerEntity = response.sortedByDescending { it.createdAt }[0]

                    val moduleListEntity = buildSection(promoDrawerEntity)
                    // The list is saved before navigating, so the destination can read it. If
                    // buildSection throws, nothing is saved and execute falls through to FirstTab.
                    dataGateway.submitPurchase(moduleListEntity)
                    if (siteNavigator.navigateTo(NavigationDestinations.PromoDrawer)) ScreenTabs.ScreenTab.FourthTab else ScreenTabs.ScreenTab.SecondTab
                } else {
                    // refreshCache is asked only when the fetch returned no drawers. A null result
                    // means navigation is never attempted.
                    val cached = dataGateway.refreshCache()
                    if (cached == null) {
                        ScreenTabs.ScreenTab.ThirdTab
                    } else {
                        if (siteNavigator.navigateTo(NavigationDestinations.PromoDrawer)) ScreenTabs.ScreenTab.FourthTab else ScreenTabs.ScreenTab.SecondTab
                    }
                }
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so a cancelled caller stops instead of being turned into
            // FirstTab by the generic catch below.
            throw ce
        } catch (ex: Exception) {
            if (ex is DataException) {
                // Here the test is != true, so a null failureInformation is logged. Only an
                // explicit unreachable-server flag suppresses the log.
                if (ex.failureInformation?.unableToReachServer != true) {
                    logger.error(
                        name,
                        "Error navigating to promo - ${ex.message}",
                        ex
                    )
                }
            } else {
                logger.error(
                    name,
                    "Error navigating to promo - ${ex.message}",
                    ex
                )
            }
            // Only PromoDrawerException carries a campaign for fetchByTitle. Any failure of that
            // call is swallowed, so the result stays FirstTab.
            try {
                if (ex is PromoDrawerException) {
                    dataGateway.fetchByTitle(ex.campaign)
                }
            } catch (secondaryEx: Exception) {
                // Best-effort cleanup; failures are ignored.
            }
            ScreenTabs.ScreenTab.FirstTab
        }
    }

    fun getDataGateway(): AppRepository {
        return dataGateway
    }

    /**
     * The empty-docIds check runs before any module is built. A successful build always yields
     * exactly three modules in this order: hero, then layout module, then deep link.
     */
    private suspend fun buildSection(response: PromoDrawerEntity): PromoDrawerModuleListEntity {
        if (response.docIds.isEmpty()) {
            throw PromoDrawerException.NoDocumentIdsException(response.campaign)
        }
        val innerModules = mutableListOf<ModuleEntity>().apply {
            add(
                HeroContentModuleEntity(
                    null,
                    title = response.headline,
                    subtitle = response.subheadline,
                    contentType = response.contentType
                )
            )
            when {
                // A featured-document layout uses only the first document id, and any further ids
                // are ignored.
                response.moduleType == ModuleType.FEATURED_DOCUMENT -> {
                    add(
                        loadFeaturedDocument(
                            response.docIds[0].toInt(),
                            response.editorialHeader,
                            response.blurbTitle,
                            response.blurb
                        )
                    )
                }
                response.moduleType == ModuleType.DOCUMENT_CAROUSEL -> {
                    add(buildCarousel(response.docIds, response.campaign))
                }
                else -> {
                    // An unknown moduleType aborts after the hero module was added. The partly
                    // built list is dropped and never saved.
                    throw PromoDrawerException.UnsupportedLayoutException(response.campaign)
                }
            }
            add(
                DeepLinkModuleEntity(
                    null,
                    cta = response.ctaText,
                    deepLink = response.deeplink
                )
            )
        }

        return PromoDrawerModuleListEntity(
            items = innerModules,
            null,
            0,
            campaign = response.campaign
        )
    }

    /**
     * This makes one image fetch for docId. Null header, quote or paragraph text becomes an empty
     * string, so the module never holds nulls.
     */
    private suspend fun loadFeaturedDocument(docId: Int, editorialHeader: String?, blurbTitle: String?, blurb: String?): FeaturedDocumentModule {
        val response = dataGateway.fetchImages(docId)

        return FeaturedDocumentModule(
            null,
            blurbHeader = editorialHeader.orEmpty(),
            blurbQuote = blurbTitle.orEmpty(),
            blurbParagraph = blurb.orEmpty(),
            document = response.toSnapshot(null)
        )
    }

    private suspend fun buildCarousel(docIds: List<Int>, campaignId: String): ObdeVioModuleEntity {
        // At least three ids are required, for example two ids throw and execute returns FirstTab.
        // There is no upper cap, so every id in a longer list is fetched.
        if (docIds.size < 3) {
            throw PromoDrawerException.CarouselDocumentsMissingException(campaignId)
        }

        val documents = fetchDocuments(docIds)

        return ObdeVioModuleEntity(
            null,
            null,
            null,
            documents = documents,
            headerType = ObdeVioModuleEntity.HeaderType.PromoType,
            false
        )
    }

    private suspend fun fetchDocuments(docIds: List<Int>): List<LabeledItem> {
        val ret: ArrayList<LabeledItem> = arrayListOf()

        // A fresh scope is created on each call and cancelled in the finally block, so no fetch
        // started here outlives this method.
        val remoteScope = CoroutineScope(ioDispatcher + exceptionHandler)

        // All fetches start at once before any await.
        val deferred = docIds.map { remoteScope.async { dataGateway.fetchImages(it.toInt()) } }
        try {
            // Awaiting in list order keeps ret in docIds order whatever the completion order. The
            // first failed await throws out of the loop, and the finally block cancels the
            // remaining fetches.
            deferred.forEach { deferredDoc ->
                ret.add(deferredDoc.await().toSnapshot(null))
            }
        } finally {
            remoteScope.cancel()
        }
        return ret
    }

    /**
     * The campaign is kept on every subtype so execute can run its fetchByTitle cleanup after any
     * of these failures.
     */
    sealed class PromoDrawerException(val campaign: String, message: String) : Exception(message) {
        class NoDocumentIdsException(campaign: String) : PromoDrawerException(campaign = campaign, message = "Promo drawer had zero document ids for campaign: $campaign")
        class CarouselDocumentsMissingException(campaign: String) : PromoDrawerException(campaign = campaign, message = "Not enough documents to satisfy a carousel for campaign: $campaign")
        class UnsupportedLayoutException(campaign: String) : PromoDrawerException(campaign = campaign, message = "Unsupported promo drawer layoutType for campaign: $campaign")
    }
}
