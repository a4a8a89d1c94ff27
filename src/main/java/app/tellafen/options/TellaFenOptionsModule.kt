/*
 * Builds the filter toolbar for discover modules of one type and keeps the user's choices across
 * rebinds. On each bind it assembles the option list in toolbar order (downloaded, then
 * availability and formats when their conditions hold, then hide-finished), restoring checked
 * states from FilterOptionsHolder. Toolbar changes write the full list back to FilterOptionsHolder
 * and forward it to the host when the host is a DiscoverFiltersView. Lists the host emits later
 * replace the toolbar's options. Pill taps may set the host's title and always log an analytics
 * event.
 */
package app.tellafen.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.OptionsToolbarBinding5
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.UserManager
import app.library.filter.LibraryFilter
import app.resources.R
import com.solvirel.api.models.Document
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import component.option.OptionItem
import component.option.OptionListUtils
import component.option.OptionsToolbar
import java.util.Locale

class TellaFenOptionsModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, TellaFenOptionsModule.OptionsViewHolder>(fragment, moduleDelegate) {

    /**
     * Only modules whose type equals FILTER_TYPE are handled.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean {
        return FILTER_TYPE == discoverModule.type
    }

    /**
     * No payload check is made, so every handled module counts as valid.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    /**
     * Returns true for any pair of modules.
     */
    override fun canPrecede(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return true
    }

    /**
     * Returns true for any pair of modules.
     */
    override fun canMergeWith(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return true
    }

    override fun getLayoutResId(): Int =
        R.layout.options_toolbar

    override fun inflateView(parent: ViewGroup): View {
        return OptionsToolbarBinding5.inflate(LayoutInflater.from(parent.context), parent, false).root
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata)
            .createDefaultTracker()
    }

    override fun createViewHolder(itemView: View) = OptionsViewHolder(itemView)

    override fun bindViewHolder(
        module: CarouselModule,
        holder: OptionsViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val options = mutableListOf<OptionItem>()
        // A saved option that is missing or null leaves this toggle unchecked, because only an
        // exact true passes the comparison.
        val downloadedOption = OptionItem.Toggle(
            DOWNLOADED_KEY,
            fragment.getString(LibraryFilter.DOWNLOADED.titleResId),
            FilterOptionsHolder.downloadedOption?.isChecked == true,
            false
        )
        options.add(downloadedOption)

        // The comparison with false also skips the availability group when account or membership
        // info is null. It is added only for non-legacy subscribers on the PREMIUM flavor.
        if (UserManager.getInstance().accountInfo?.membershipInfo?.isLegacySubscriber() == false
            && BuildConfig.getBrandFlavor() == BuildConfig.BrandFlavor.PREMIUM
        ) {
            options.add(
                OptionItem.MultiSelect(
                    KEY_AVAILABILITY,
                    fragment.getString(R.string.availability),
                    buildAvailabilityOptions()
                )
            )
        }

        // The same document list decides whether the formats group appears and which formats it
        // offers.
        val documents = module.moduleData.getDocuments().toList()
        if (BuildConfig.isPremium() || documents.any { it.isCrosslink }) {
            // non-premium brands only offer the formats filter when crosslinked documents are present
            options.add(
                OptionItem.SingleSelect(
                    KEY_FORMATS,
                    fragment.getString(R.string.format),
                    buildFormatOptions(documents)
                )
            )
        }
        val hideFinishedTitlesOption = OptionItem.Toggle(
            HIDE_FINISHED_TITLES_KEY,
            fragment.getString(LibraryFilter.HIDE_FINISHED_TITLES.titleResId),
            FilterOptionsHolder.hideFinishedOption?.isChecked == true,
            false
        )
        options.add(hideFinishedTitlesOption)

        // The listeners capture this read-only copy rather than the list built above.
        val immutableOptions = options.toList()
        val discoverFilters = host as? DiscoverFiltersView
        discoverFilters?.showFilters(immutableOptions)

        // Clearing the earlier observers under this lifecycle owner keeps rebinds from piling up
        // observers that all push into the toolbar.
        discoverFilters?.filters?.removeObservers(fragment.viewLifecycleOwner)
        discoverFilters?.filters?.observe(fragment.viewLifecycleOwner, { filterOption ->
            holder.toolbar.setOptions(filterOption)
        })

        holder.toolbar.apply {
            setOptions(immutableOptions)
            setOnChangeListener {
                onOptionsChanged(discoverFilters, it)
            }
            setOnPillClickListener {
                onFilterPillClicked(immutableOptions, discoverFilters, it)
            }
        }
    }

    /**
     * Builds one toggle per toggle filter, using the filter's name as its id. Each checked state
     * comes from the matching child of the saved availability group and is false when there is no
     * match.
     */
    private fun buildAvailabilityOptions(): List<OptionItem.Toggle> {
        val options = mutableListOf<OptionItem.Toggle>()

        for (availability in LibraryFilter.toggleFilters) {
            options.add(
                OptionItem.Toggle(
                    availability.name,
                    availability.displayStringUpperCase,
                    FilterOptionsHolder.availabilityOption?.items
                        ?.firstOrNull { it.id == availability.name }
                        ?.isChecked ?: false,
                    false
                )
            )

        }
        return options
    }

    /**
     * Keeps only CHECKMARK-style filters other than ALL_CONTENT_TYPES that are selected by default
     * or match at least one document. For example, an empty document list leaves only the
     * qualifying default filters. The filters keep their declaration order.
     */
    private fun buildFormatOptions(documents: List<Document>): List<OptionItem.Toggle> {
        val formats = mutableListOf<LibraryFilter>()

        LibraryFilter.values().forEach { type ->
            if (type.selectedByDefault || documents.any { type.matchesDocumentType(it) }) {
                if (type.style == LibraryFilter.FilterStyle.CHECKMARK && type != LibraryFilter.ALL_CONTENT_TYPES) {
                    formats.add(type)
                }
            }
        }

        return formats.map {
            // A saved top-level option with the same id is reused as it is. Otherwise a new toggle
            // is built whose checked state comes from the matching child of the saved formats
            // group.
            val option = FilterOptionsHolder.options.firstOrNull { item -> item.id == it.name } as? OptionItem.Toggle
                ?: OptionItem.Toggle(it.name, it.displayStringUpperCase, FilterOptionsHolder.formatsOption?.items
                    ?.firstOrNull { item -> item.id == it.name }
                    ?.isChecked ?: false, false)
            option
        }
    }

    class OptionsViewHolder(view: View) : FilterViewHolder(view) {
        val toolbar: OptionsToolbar = itemView.findViewById(R.id.options_toolbar)
    }

    companion object {
        private const val KEY_FORMATS = "formats"
        private const val KEY_AVAILABILITY = "availability"
        private const val DOWNLOADED_KEY = "DOWNLOADED"
        private const val HIDE_FINISHED_TITLES_KEY = "HIDE_FINISHED_TITLES"
        const val FILTER_TYPE = "client_saved_titles_filters"

        /**
         * Storing the whole list here is what the next bind reads to restore checked states.
         */
        private fun onOptionsChanged(
            discoverFilters: DiscoverFiltersView?,
            options: List<OptionItem>
        ) {
            FilterOptionsHolder.options = options
            discoverFilters?.showResults(options)
        }

        private fun onFilterPillClicked(
            allOptions: List<OptionItem>,
            discoverFilters: DiscoverFiltersView?,
            optionKey: String?
        ) {
            // A null key stands for the all-filters pill and opens it. A key whose option is not
            // found or is not HasItems does not open it, so no title is set.
            val opensOption = optionKey == null ||
                OptionListUtils.findOptionById(
                    allOptions,
                    optionKey
                ) is OptionItem.HasItems

            if (opensOption && discoverFilters != null) {
                discoverFilters.setTitle2(optionKey)
            }
            // The key is lowercased with Locale.ROOT so that device locales cannot change the
            // mapping. For example, "HIDE_FINISHED_TITLES" is logged as "hide_finished_titles",
            // and a null key as "all_filters".
            val optionString = optionKey?.lowercase(Locale.ROOT) ?: "all_filters"
            Scranalytics.logEvent2(
                "LIBRARY_FILTER_TAPPED",
                AnalyticsParams.createParams("filter", optionString)
            )
        }
    }
}
