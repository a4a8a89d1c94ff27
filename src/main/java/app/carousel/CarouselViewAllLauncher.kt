/*
 * Opens the full-page view of a discover module, choosing the screen by its type string. A
 * synchronized check-and-set on the launched flag drops further calls until the current launch
 * clears it. Work runs in a fresh IO coroutine: issue lists go straight to a document list,
 * document carousels first fetch each document's promotion and build labeled items, and any other
 * type only clears the flag.
 */
package app.carousel

import app.analytics.SolvirelAnalytics.BookPageAnalytics.BookPageSource
import app.data.AppRepository
import app.discover.tracking.CarouselModule
import app.discovery.events.ModuleReferral
import app.discovery.events.NavigationHandler
import app.logging.Logger2
import app.mapping.toCarouselEntity
import app.model.DocumentInfo2
import app.model.LabeledItem
import app.model.ReferrerSource
import app.reader.errors.DataException
import app.subscription.toSnapshot
import com.solvirel.api.models.DiscoverModule
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarouselViewAllLauncher(
    private val dataGateway: AppRepository,
    private val caseToNavigateCarouselViewAll: ModuleReferral,
    private val caseToNavigateSimpleDestination: NavigationHandler,
    private val logger: Logger2
) {

    /**
     * Volatile so that a reset made on an IO thread is seen by the next launch call; it is set
     * only under the lock and cleared from the coroutine.
     */
    @Volatile
    private var launched = false

    fun launch(discoverModuleWithMetadata: CarouselModule) {
        synchronized(this) {
            if (launched) return
            launched = true
        }

        val discoverModule = discoverModuleWithMetadata.moduleData

        CoroutineScope(Dispatchers.IO).launch {
            when (discoverModule.type) {
                "issue_list" -> {
                    launchIssuePage(discoverModule)
                }
                "document_carousel" -> launchCarouselPage(discoverModule, discoverModuleWithMetadata.metadata.viewEventListener)
                else -> {
                    launched = false
                }
            }
        }
    }

    private suspend fun launchIssuePage(discoverModule: DiscoverModule) {
        val issueList = discoverModule.documents
        val title = discoverModule.title
        val documentIds = issueList.map { it.serverId }
        val destination = NavigationDestinations.DocumentList(title, documentIds, ReferrerSource.REFERRER_ISSUE_LIST)
        // Waits for the navigation to finish before another launch is allowed.
        caseToNavigateSimpleDestination.launch(destination).await()
        launched = false
    }

    private suspend fun launchCarouselPage(discoverModule: DiscoverModule, referrer: BookPageSource) {
        val documentsFromItems = discoverModule.documents
        val items = mutableListOf<LabeledItem>()
        for (item in documentsFromItems) {
            try {
                // One fetch per document; for example, three documents where one throws a
                // DataException and one maps to null leave a single item.
                val documentPromotion = dataGateway.fetchPromotion(item.serverId) as DocumentInfo2
                documentPromotion.toSnapshot(item.analyticsId)?.let { items.add(it) }

            } catch (e: DataException) {
                // Failures from not reaching the server are skipped without logging, others are
                // logged, and the loop moves on in both cases.
                if (e.failureInformation?.unableToReachServer != true) {
                    logger.error("CarouselViewAllLauncher", "Retrieving documents Failed - ${e.message}", e)
                }
            }
        }
        val moduleInput = discoverModule.toCarouselEntity(items)

        caseToNavigateCarouselViewAll.launch(ModuleReferral.In(moduleInput, referrer.toReferrer()))
        launched = false
    }
}
