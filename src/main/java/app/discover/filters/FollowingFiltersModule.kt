/*
 * Turns a following-feed filters module into a row of toggle pills. Binding reads the filter keys
 * from auxData, keeps those that match an episode source type, and marks each one checked from
 * FollowingFilterStore. The same options go to the host, when it is a DiscoverFiltersView, and to
 * the toolbar. Each toolbar change is written back to the store and then passed to the host as
 * results.
 */
package app.discover.filters

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.follow.viewmodel.FilteredPodcastsViewModel.EpisodeSourceType
import app.resources.R
import com.solvirel.api.models.DiscoverModule
import component.option.OptionItem
import component.option.OptionsToolbar

class FollowingFiltersModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, FollowingFiltersModule.ToolbarHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule): Boolean = "client_latest_following_filters" == discoverModule.type

    /**
     * Only modules whose auxData holds a "filters" list pass; the element types are not checked
     * here.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = discoverModule.auxData?.get("filters") is List<*>

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun getLayoutResId() = R.layout.carousel_following_filters

    override fun createViewHolder(itemView: View): ToolbarHolder = ToolbarHolder(itemView)

    override fun bindViewHolder(module: CarouselModule?, holder: ToolbarHolder, position: Int, parentAdapter: AnalyticsAdapter?) {

        // Unknown keys are dropped, e.g. ["a", "b"] where only "b" matches a source type key
        // yields one filter.
        @Suppress("UNCHECKED_CAST")
        val filterTypes = mapToFilters(module?.apiModule?.auxData?.get("filters") as List<String>)

        // Each toggle uses the enum name as its id, not the API key, and the store is queried with
        // that same name.
        val options = filterTypes.map { filter ->
            OptionItem.Toggle(
                id = filter.name,
                label = holder.itemView.context.getString(filter.labelRes),
                isChecked = FollowingFilterStore.isFilterEnabled(filter.name),
                false
            )
        }

        // A host that is not a DiscoverFiltersView gets no filters or results, yet the toolbar
        // still shows them and still updates the store.
        val moduleDelegate = host as? DiscoverFiltersView
        moduleDelegate?.showFilters(options)

        holder.toolbar.apply {
            setOptions(options)
            setOnChangeListener { newOptions -> applyFilterChange(moduleDelegate, newOptions) }
        }
    }

    companion object {
        /**
         * The store is updated before the host is told, so anything reading FollowingFilterStore
         * during showResults sees the new options.
         */
        private fun applyFilterChange(filterDelegate: DiscoverFiltersView?, newOptions: List<OptionItem>) {
            FollowingFilterStore.options = newOptions

            filterDelegate?.showResults(newOptions)
        }
    }

    /**
     * Keeps the order of the keys; a key matching no EpisodeSourceType key is skipped, and a
     * duplicate key yields a duplicate filter.
     */
    private fun mapToFilters(keys: List<String>) =
        keys.mapNotNull { key -> EpisodeSourceType.values().find { key == it.key } }

    class ToolbarHolder(view: View) : FilterViewHolder(view) {
        val toolbar: OptionsToolbar = itemView.findViewById(R.id.toolbar)
    }
}
