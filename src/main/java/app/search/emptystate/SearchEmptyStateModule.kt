/*
 * Shows an empty-search message in the discover list: modules of the library-search empty-state
 * type are always accepted, and binding puts the search query into the title of a ContentStateView
 * switched to its empty state.
 */
package app.search.emptystate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ContentStateBinding
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.AppResourceIds
import app.resources.DrawableRes
import app.resources.LayoutIds
import com.solvirel.api.models.DiscoverModule as ApiDiscoverModule
import component.ContentStateView

class SearchEmptyStateModule(
    fragment: Fragment,
    moduleDelegate: FilterListener,
) : ModuleHandler<CarouselModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Set by inflateView and read by createViewHolder, so inflation must come first; each new
     * holder wraps the binding from the latest inflation.
     */
    private lateinit var binding: ContentStateBinding

    override fun handles(discoverModule: ApiDiscoverModule) =
        "client_library_search_empty_state" == discoverModule.type

    override fun getLayoutResId(): Int = LayoutIds.search_empty_state

    override fun createViewHolder(itemView: View): FilterViewHolder = EmptyStateViewHolder(binding)

    override fun inflateView(parent: ViewGroup): View {
        binding = ContentStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun bindViewHolder(
        module: CarouselModule,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter,
    ) {
        bindEmptyState(
            module,
            viewHolder,
            position,
            parentAdapter
        )
    }

    override fun createModule(
        discoverModule: ApiDiscoverModule,
        metadata: DiscoverModule.DiscoverModuleMetadata?,
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * Always true, so an empty-state module is kept even though it carries no documents or
     * collections.
     */
    override fun hasValidData(discoverModule: ApiDiscoverModule): Boolean = true

    private fun bindEmptyState(
        module: CarouselModule,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // Smart cast that throws if the holder is not an EmptyStateViewHolder; createViewHolder
        // here only ever builds that type.
        viewHolder as EmptyStateViewHolder
        viewHolder.contentStateView.run {
            // The query comes from the module's aux data under the search_query key and is passed
            // as the format argument of the title string.
            emptyTitle = viewHolder.itemView.context.resources.getString(
                AppResourceIds.search_empty_title,
                module.moduleData.getAuxDataAsString("search_query")
            )
            emptyImage = DrawableRes.search_empty_image
            state = ContentStateView.ViewState.EMPTY
        }
    }
}
