/*
 * Shows a notebook filter toolbar for discover modules whose type is client_notebook_filters. On
 * bind, it builds one Toggle for each annotation type, reads each checked state from
 * LibraryFilterState, and passes the list to both the host filters view and the toolbar. When the
 * toolbar changes, the new options are written back to LibraryFilterState and the results are
 * shown. When a pill is tapped, the host title is set and an analytics event is logged. The host
 * is reached through a safe cast, so the toolbar still works when the host is not a
 * DiscoverFiltersView.
 */
package app.notebook.filter

import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.analytics.recycler.AnalyticsAdapter
import app.annotations2.AnnotationType2 as AnnotationType
import app.annotations2.getTitleRes
import app.databinding.ToolbarBinding
import app.discover.modules2.DiscoverFiltersView
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.scranalytics.AnalyticsParams
import com.solvirel.app.scranalytics.Scranalytics
import component.option.OptionItem
import component.option.OptionsToolbar

class NotebookFilterModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, NotebookFilterModule.NotebookFilterViewHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule): Boolean {
        // The string literal is on the left, so a null type compares as false instead of throwing.
        return "client_notebook_filters" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return R.layout.toolbar
    }

    override fun createViewHolder(itemView: View): NotebookFilterViewHolder {
        return NotebookFilterViewHolder(itemView)
    }

    override fun inflateView(parent: ViewGroup): View {
        return ToolbarBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    }

    /**
     * The data is always accepted because the toggles come from AnnotationType values, not from
     * the module payload.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    /**
     * Always true, so this handler puts no limits on where its module sits next to others.
     */
    override fun canPrecede(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return true
    }

    override fun canMergeWith(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean {
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * A toggle whose name is not found in LibraryFilterState.options, or whose stored item is not
     * a Toggle, starts unchecked. For example, an empty state gives all toggles isChecked false.
     */
    override fun bindViewHolder(
        module: CarouselModule,
        holder: NotebookFilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // Каждый тип аннотации, кроме ALL, становится переключателем на панели
        val options = AnnotationType.values()
            .filter { it != AnnotationType.ALL }
            .map { type ->
                OptionItem.Toggle(
                    id = type.name,
                    label = fragment2.getString(type.getTitleRes()),
                    isChecked = LibraryFilterState.isFilterSelected(type.name),
                    false
                )
            }
        // The cast uses as?, so a host that is not a DiscoverFiltersView gives null, and every
        // later call on filtersView is skipped.
        val filtersView = host as? DiscoverFiltersView
        filtersView?.showFilters(options)

        holder.toolbar.setOptions(options)
        // Each change replaces the shared options with the full list from the toolbar. It does not
        // merge that list with the previous one.
        holder.toolbar.setOnChangeListener { newOptions ->
            applyOptions(filtersView, newOptions)
        }
        holder.toolbar.setOnPillClickListener { filter ->
            handlePillTapped(filtersView, filter)
        }
    }

    companion object {
        private fun applyOptions(filtersView: DiscoverFiltersView?, newOptions: List<OptionItem>) {
            // The state is stored first, so LibraryFilterState already holds newOptions when
            // showResults runs.
            LibraryFilterState.options = newOptions
            filtersView?.showResults(newOptions)
        }

        private fun handlePillTapped(filtersView: DiscoverFiltersView?, filter: String?) {
            // The filter may be null. It is passed unchanged both to setTitle2 and as the
            // analytics filter value.
            filtersView?.setTitle2(filter)
            Scranalytics.logEvent2(
                "LIBRARY_FILTER_TAPPED",
                AnalyticsParams.createParams(
                    "source", "NOTEBOOK",
                    "filter", filter
                )
            )
        }
    }

    class NotebookFilterViewHolder(view: View) : FilterViewHolder(view) {
        /**
         * This is looked up once for each holder, inside the view inflated from the toolbar
         * layout.
         */
        val toolbar: OptionsToolbar = itemView.findViewById(R.id.optionsToolbar)
    }
}
