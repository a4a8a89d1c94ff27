/*
 * Handles "client_library_throttled" modules, which count as valid only when their documents array
 * is non-empty. Each one is wrapped in a default tracker. Binding only sets a tap handler that
 * starts AvailableSoonActivity with the documents' server ids and logs a tap event. For list
 * updates, canMergeWith compares documents and auxData, while canPrecede always allows the order.
 */
package discover.library

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResourceLayouts
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.library.AvailableSoonActivity
import com.solvirel.app.scranalytics.Scranalytics

/**
 * Module for a throttled library; tapping it opens the AvailableSoonActivity with the module's documents.
 */
class ThrottledLibraryModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<app.discover.modules2.DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Both modules must be CarouselModules, or the casts throw.
     */
    override fun canMergeWith(
        oldModule: app.discover.modules2.DiscoverModule,
        newModule: app.discover.modules2.DiscoverModule
    ): Boolean {
        return compareContents(
            oldDiscoverModuleWithMetadata = oldModule as CarouselModule,
            newDiscoverModuleWithMetadata = newModule as CarouselModule
        )
    }

    /**
     * Always true, because compareItems ignores its arguments.
     */
    override fun canPrecede(
        oldModule: app.discover.modules2.DiscoverModule,
        newModule: app.discover.modules2.DiscoverModule
    ): Boolean {
        return compareItems(
            oldDiscoverModuleWithMetadata = oldModule as CarouselModule,
            newDiscoverModuleWithMetadata = newModule as CarouselModule
        )
    }

    override fun handles(module: DiscoverModule): Boolean = CLIENT_THROTTLED_LIBRARY == module.getType()

    override fun getLayoutResId(): Int {
        return ResourceLayouts.moduleThrottledLibrary
    }

    override fun bindViewHolder(
        module: app.discover.modules2.DiscoverModule,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) = bindLibraryThrottled(module as CarouselModule, viewHolder as ThrottledLibraryViewHolder, position, parentAdapter)

    override fun hasValidData(module: DiscoverModule): Boolean {
        return module.documents?.isNotEmpty() ?: false
    }

    fun compareContents(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        val oldItems = oldDiscoverModuleWithMetadata.apiModule?.documents
        val newItems = newDiscoverModuleWithMetadata.apiModule?.documents
        // A missing apiModule or documents array on either side counts as a match; for example,
        // null old documents against three new ones returns true.
        if (oldItems == null || newItems == null) return true
        // contentEquals compares element by element and in order, so [a, b] against [b, a] fails
        // even when auxData is equal.
        return oldItems.contentEquals(newItems) &&
            oldDiscoverModuleWithMetadata.apiModule?.auxData == newDiscoverModuleWithMetadata.apiModule?.auxData
    }

    fun compareItems(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean = true

    override fun createModule(
        module: DiscoverModule,
        metadata: app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, module, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): ThrottledLibraryViewHolder {
        return ThrottledLibraryViewHolder(itemView)
    }

    fun bindLibraryThrottled(
        basicModule: CarouselModule,
        holder: ThrottledLibraryViewHolder,
        i: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val apiModule = basicModule.moduleData

        // The lambda captures the module data current at bind time, and binding again replaces the
        // earlier listener on the same view.
        holder.clickTarget.setOnClickListener { openAvailableSoon(apiModule, this, it) }
    }

    private fun openAvailableSoon(
        discoverModule: DiscoverModule,
        throttledModule: ThrottledLibraryModule,
        view: View
    ) {
        AvailableSoonActivity.start(
            throttledModule.fragment, discoverModule.documents!!.toList().map { it.serverId }
        )
        // The event is logged after the activity start is requested.
        Scranalytics.logEvent2("LIBRARY_AVAILABLE_SOON_TAPPED")
    }

    companion object {
        /**
         * hasValidData and binding apply only to modules whose type matches this exact value.
         */
        private const val CLIENT_THROTTLED_LIBRARY: String = "client_library_throttled"
    }
}
