/*
 * Handles discover modules of type client_top_charts_filter, turning their catalog tiers, content
 * types and interests into up to three multi-select filter groups for an options toolbar. On each
 * bind, buildOptions copies every toggle's checked state from the same-id group held in
 * FilterOptionStore. The non-null groups then go to the host, when it is a DiscoverFiltersView,
 * and to the holder's toolbar. Toolbar changes are forwarded to the host as results. Pill taps set
 * the host title and log an analytics event.
 */
package app.discover2

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.R
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import component.option.OptionItem
import component.option.OptionsToolbar

/**
 * Filters for Top Charts: catalog tiers, formats and interests as multi-select toggles.
 */
class TopChartsFilterModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<BaseModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Claims a module only when its type equals this exact string; a null type simply fails to
     * match.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean =
        "client_top_charts_filter" == discoverModule.type

    override fun getLayoutResId(): Int = R.layout.top_charts_filter_layout

    /**
     * Accepts any module, so one with no tiers, content types or interests still binds and shows
     * an empty list of groups.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean = true

    // Builds the filter groups, keeping the checked state of toggles already stored
    private fun buildOptions(discoverModule: DiscoverModule): List<OptionItem.MultiSelect?> {
        // If the store holds nothing, or holds a different type under that id, the lookup yields
        // null and every toggle below starts unchecked.
        val existingFormats = FilterOptionStore.getFormatsOption()
        val existingInterests = FilterOptionStore.getInterestsOption()
        val existingCatalogs = FilterOptionStore.getCatalogOption()

        // A null or empty content type list yields no group rather than an empty one. Each toggle
        // id is the content type name, and a stored toggle with that same id passes its checked
        // value on; any name without a stored match starts unchecked.
        val formats = discoverModule.contentTypes
            ?.takeIf { it.isNotEmpty() }
            ?.let { contentTypes ->
                OptionItem.MultiSelect(
                    id = "formats",
                    title = fragment.getString(R.string.formats_label),
                    items = contentTypes.map { contentType ->
                        OptionItem.Toggle(
                            id = contentType.name,
                            label = contentType.title,
                            isChecked = existingFormats?.items?.firstOrNull { it.id == contentType.name }?.isChecked
                                ?: false,
                            false
                        )
                    },
                    orientation = OptionItem.MultiSelect.Orientation.VERTICAL
                )
            }
        // Interest ids are converted to strings both for the toggle id and for the stored lookup,
        // so the two must compare as equal strings. These toggles lay out horizontally, unlike the
        // other two groups.
        val interests = discoverModule.interests
            ?.takeIf { it.isNotEmpty() }
            ?.let { interests ->
            OptionItem.MultiSelect(
                id = "interests",
                title = fragment.getString(R.string.interests_label),
                items = interests.map { interest ->
                    OptionItem.Toggle(
                        id = interest.id.toString(),
                        label = interest.title,
                        isChecked = existingInterests?.items?.firstOrNull { it.id == interest.id.toString() }?.isChecked
                            ?: false,
                        false
                    )
                },
                orientation = OptionItem.MultiSelect.Orientation.HORIZONTAL
            )
        }
        // Catalog tiers follow the same pattern, keyed by tier name.
        val catalogs = discoverModule.catalogTiers
            ?.takeIf { it.isNotEmpty() }
            ?.let { catalogs ->
                OptionItem.MultiSelect(
                    id = "catalog",
                    title = fragment.getString(R.string.catalog_label),
                    items = catalogs.map { catalog ->
                        OptionItem.Toggle(
                            id = catalog.name,
                            label = catalog.title,
                            isChecked = existingCatalogs?.items?.firstOrNull { it.id == catalog.name }?.isChecked
                                ?: false,
                            false
                        )
                    },
                    orientation = OptionItem.MultiSelect.Orientation.VERTICAL
                )
            }
        // This order fixes the display order: catalog, formats, interests. Missing groups remain
        // as null entries, so callers filter them out.
        return listOf(
            catalogs,
            formats,
            interests)
    }

    /**
     * bindViewHolder later casts this tracker back to CarouselModule and rebuilds the groups from
     * its apiModule.
     */
    override fun createModule(discoverModule: DiscoverModule, metadata: BaseModule.DiscoverModuleMetadata?): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View): TopChartsFilterHolder = TopChartsFilterHolder(itemView)

    override fun bindViewHolder(
        module: BaseModule?,
        holder: FilterViewHolder?,
        position: Int,
        parentAdapter: AnalyticsAdapter?
    ) {
        // Expects the module made by createModule and the holder made by createViewHolder; any
        // other type, or a null adapter, makes a cast or the non-null assertion throw.
        bindModule(module as CarouselModule, holder as TopChartsFilterHolder, position, parentAdapter!!)
    }


    /**
     * Rebuilds the groups from the API module on every bind and hands the same non-null list to
     * both the host and the toolbar.
     */
    fun bindModule(
        module: CarouselModule,
        holder: TopChartsFilterHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val options = buildOptions(module.apiModule)
        // When the host does not implement DiscoverFiltersView, filterHost is null: the toolbar
        // still shows the groups, changes reach no host, and pill taps only log analytics.
        val filterHost = host as? DiscoverFiltersView
        filterHost?.showFilters(options.filterNotNull())
        val toolbar = holder.getToolbar()
        toolbar.setOptions(options.filterNotNull())
        toolbar.setOnChangeListener{ newOptions -> applyOptions(filterHost, newOptions) }
        toolbar.setOnPillClickListener { pillTitle -> onPillClicked(filterHost, pillTitle) }
    }

    /**
     * The toolbar is found once, when the holder is created, and each bind reuses it.
     */
    class TopChartsFilterHolder(itemView: View): FilterViewHolder(itemView)  {
        private val toolbar: OptionsToolbar = itemView.findViewById(R.id.options_toolbar)
        fun getToolbar(): OptionsToolbar = toolbar
    }
    companion object {
        /**
         * Sends the toolbar's full new option list to the host to show results; with no host it
         * does nothing.
         */
        private fun applyOptions(
            filterHost: DiscoverFiltersView?,
            newOptions: List<OptionItem>
        ) {
            filterHost?.showResults(newOptions)
        }

        /**
         * A null pill title counts as clearing all filters: the host title stays unchanged and the
         * event is logged with clear_all. Otherwise the host title becomes the pill title and the
         * event logs it, so tapping a pill titled X logs filter=X.
         */
        private fun onPillClicked(
            filterHost: DiscoverFiltersView?,
            pillTitle: String?
        ) {
            if (pillTitle != null) {
                filterHost?.setTitle2(pillTitle)
                Scranalytics.logEvent2("TOP_CHARTS_FILTER_TAPPED",
                    AnalyticsParams.createParams("filter", pillTitle))
            } else {
                Scranalytics.logEvent2("TOP_CHARTS_FILTER_TAPPED",
                    AnalyticsParams.createParams("filter", "clear_all"))
            }
        }
    }
}
