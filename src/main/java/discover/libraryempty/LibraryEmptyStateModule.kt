/*
 * Shows the library's empty state as a Discover module, for modules of type
 * "client_library_empty_state", which are always accepted. On bind it reads a throttled flag and
 * any suggested documents from the module data, and works out the active filter from the shared
 * FilterOptionsHolder. The holder receives that filter and a listener, and an action click goes to
 * a fragment-scoped view model that turns the filter into a navigation event.
 */
package discover.libraryempty

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.library.filter.LibraryFilter
import app.resources.Layouts
import com.solvirel.api.models.DiscoverModule
import app.tellafen.options.FilterOptionsHolder

class LibraryEmptyStateModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<CarouselModule, LibraryEmptyStateViewHolder>(fragment, moduleDelegate) {

    /**
     * The view model is scoped to the fragment, so every bind of this handler uses the same
     * instance, created lazily on first access.
     */
    private val viewModel: LibraryEmptyStateViewModel by fragment.viewModels()

    private fun onFilterSelected(filter: LibraryFilter) {
        viewModel.applyFilter(filter)
    }

    override fun handles(discoverModule: DiscoverModule) = "client_library_empty_state" == discoverModule.type
    override fun getLayoutResId() = Layouts.library_empty_state_module
    override fun bindViewHolder(module: CarouselModule, holder: LibraryEmptyStateViewHolder, i: Int, parentAdapter: AnalyticsAdapter) = bindModule(module, holder, i, parentAdapter)
    /**
     * Always valid, so the empty state is shown even when the module carries no documents or aux
     * data.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = true
    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata?) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    override fun createViewHolder(itemView: View) = LibraryEmptyStateViewHolder(itemView)

    fun bindModule(
        module: CarouselModule,
        holder: LibraryEmptyStateViewHolder,
        i: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // A missing "throttled_empty_state" key counts as false.
        val isThrottled = module.moduleData.getAuxDataAsBoolean("throttled_empty_state", false)
        // A null document list becomes an empty list, so the holder never receives null.
        val documents = module.moduleData.getDocuments()?.toList() ?: emptyList()

        // A selected "downloaded" option wins over the selected content type option
        val downloadedOption = FilterOptionsHolder.downloadedOption
        val selectedFilter = if (downloadedOption != null && downloadedOption.isChecked) {
            LibraryFilter.DOWNLOADED
        } else {
            // parse gives ALL_CONTENT_TYPES when the options are missing or no content type is selected.
            LibraryFilter.parse(FilterOptionsHolder.formatsOption?.items?.firstOrNull { it.isChecked }?.id)
        }

        // The listener is set again on every bind, so a recycled holder routes clicks through this
        // handler.
        holder.setListener(object : LibraryEmptyStateViewHolder.Listener {
            override fun onActionClick(filter: LibraryFilter) = onFilterSelected(filter)
        })
        holder.bind(selectedFilter, isThrottled, documents)
    }
}
