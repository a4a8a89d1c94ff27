/*
 * Handles discover modules of type client_search_result_empty_category by inflating a fixed layout
 * into an EmptyViewHolder. Binding does nothing, so only the layout's static content shows. A
 * module counts as valid only when it carries no documents, and its tracker comes from the default
 * DiscoverTrackerFactory tracker.
 */
package app.discover.modules3

import androidx.fragment.app.Fragment
import android.view.View
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import app.ui.viewholder.EmptyViewHolder
import com.solvirel.api.models.DiscoverModule

class EmptyCategoryModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, EmptyViewHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_empty_category" == discoverModule.type

    override fun getLayoutResId() = ResTypeD.module_search_empty_category

    override fun bindViewHolder(
        module: CarouselModule,
        holder: EmptyViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        bindEmptyCategory(module, holder, position, analyticsAdapter)
    }

    /**
     * The check is inverted: a module whose documents field is null is valid, while any documents
     * list, even an empty one, makes it invalid.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = discoverModule.documents == null

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = EmptyViewHolder(itemView)

    /**
     * Left empty because the view holder has nothing per item to fill, although bindViewHolder
     * still routes every bind here.
     */
    fun bindEmptyCategory(
        carouselModule: CarouselModule,
        holder: EmptyViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // no op for this module
    }
}
