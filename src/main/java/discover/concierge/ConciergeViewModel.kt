/*
 * Holds a concierge module's collections as ConciergeItems for display, turns a selected item back
 * into its collection, and logs recommendation analytics. Construction immediately logs one view
 * per collection, or logs a fatal message when collections is null; trackImpressions repeats that
 * pass whenever it is called. select finds the item's index in items and reads the collection at
 * that same index, relying on the one-to-one order that items keeps. selectionState then hands the
 * chosen collection to the handler's observer.
 */
package discover.concierge

import androidx.lifecycle.ViewModel
import app.analytics.SolvirelAnalytics
import app.discover.DiscoverModuleViewModel
import app.discover.tracking.CarouselModule
import app.injection2.Log
import app.livedata.SingleEventLiveData
import com.solvirel.api.models.legacy.CollectionLegacy

internal class ConciergeViewModel(
    basicDiscoverModuleWithMetadata: CarouselModule
) :
    ViewModel() {

    companion object {}

    /**
     * The single source of title, subtitle, page view id and collections for everything below.
     */
    private val moduleData = DiscoverModuleViewModel(basicDiscoverModuleWithMetadata)

    data class ConciergeItem(
        val title: String,
        val description: String?,
        val serverId: Int,
        val imageServerTypeName: String
    )

    /**
     * Items mirror collections one to one and in the same order, so an item's index is also its
     * collection's index. A null list gives no items.
     */
    val items: List<ConciergeViewModel.ConciergeItem> = when (val collections = moduleData.collections) {
        null -> emptyList()
        else -> collections.map {
            ConciergeViewModel.ConciergeItem(
                it.title,
                it.description,
                it.serverId,
                it.squareImageServerTypeName
            )
        }
    }

    /**
     * Receives the collection chosen by select and delivers it to the handler's observer.
     */
    val selectionState = SingleEventLiveData<CollectionLegacy>()

    inner class ConciergeSection(
        val title: String,
        val subtitle: String,
        private val items: List<ConciergeViewModel.ConciergeItem>
    )

    /**
     * Declared after items, so items is already filled when this section is built.
     */
    val tiles =
        ConciergeSection(moduleData.title, moduleData.subtitle, items)

    private val referrer = SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(
        basicDiscoverModuleWithMetadata.metadata.viewEventListener,
        basicDiscoverModuleWithMetadata.apiModule.getType()
    )

    fun select(selection: ConciergeItem) {
        // indexOf compares data-class fields, so two items equal in title, description, serverId
        // and image type both resolve to the first one's index.
        val index = items.indexOf(selection)

        moduleData.collections?.let { collections ->
            selectionState.value = collections[index]

            // The click is logged with the same collection's analyticsId, which must be non-null.
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(
                moduleData.pageViewId,
                collections[index].analyticsId!!
            )
        }
    }

    /**
     * Runs after the property initializers above it, so moduleData and items are already set.
     */
    init {
        moduleData.collections?.let {
            it.forEach {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(
                    moduleData.pageViewId,
                    it.analyticsId!!
                )
            }
        } ?: Log.fatal("No collections")
    }

    /**
     * Logs one view per collection on every call, each with a non-null analyticsId; a null
     * collections list logs nothing.
     */
    fun trackImpressions() {
        moduleData.collections?.let {
            it.forEach {
                SolvirelAnalytics.ModuleAnalytics.logRecommendationView(
                    moduleData.pageViewId,
                    it.analyticsId!!
                )
            }
        }
    }
}
