/*
 * Turns a discover module of type client_search_result_empty_overview into one label row saying
 * the search found nothing. handles picks the module by its type, and hasValidData requires a
 * search_query entry in its auxData. createModule wraps the module in the default tracker from
 * DiscoverTrackerFactory. bindViewHolder casts the generic module and holder down to
 * CarouselModule and LabelViewHolder and passes them to bindLabel, which puts the query into the
 * no-results string.
 */
package app.discover.modules3

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import app.resid.StringIds
import app.ui.viewholder.LabelViewHolder
import com.solvirel.api.models.DiscoverModule

class EmptySearchResultModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<BaseModule, FilterViewHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule) =
        "client_search_result_empty_overview" == discoverModule.type

    override fun getLayoutResId(): Int = ResTypeD.moduleEmptySearchResult

    override fun createViewHolder(itemView: View): LabelViewHolder = LabelViewHolder(itemView)

    override fun bindViewHolder(
        module: BaseModule,
        holder: FilterViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // These casts throw ClassCastException if the module is not a CarouselModule or the holder
        // is not a LabelViewHolder.
        bindLabel(module as CarouselModule, holder as LabelViewHolder, position, analyticsAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return discoverModule.auxData.containsKey("search_query")
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: BaseModule.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    fun bindLabel(
        module: CarouselModule,
        holder: LabelViewHolder,
        @Suppress("SameParameterValue") position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // With no apiModule the label is left as it was, so a reused holder keeps whatever text it
        // showed before.
        module.apiModule?.let { apiModule ->
            val searchQuery = apiModule.getAuxDataAsString("search_query")
            holder.labelView.apply {
                text = context.getString(StringIds.searchNoResults, searchQuery)
            }
        }
    }

    companion object
}
