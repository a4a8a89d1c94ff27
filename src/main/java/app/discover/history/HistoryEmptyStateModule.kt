/*
 * Shows the history screen's empty state as a discover module and claims only modules whose type
 * is client_history_empty_state. inflateView builds a ContentStateBinding and keeps it in a field,
 * createViewHolder wraps that stored binding, and bindViewHolder fills the view with the history
 * empty title and description. When the module metadata is expanded, the view also gets a browse
 * button that opens the BROWSE tab of the main menu.
 */
package app.discover.history

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ContentStateBinding
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.AppResourceIds
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.ui.GlobalNavActivity
import component.ContentStateView

internal class HistoryEmptyStateModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<DiscoverModuleWithMetadata, FilterViewHolder>(fragment, moduleDelegate) {
    /**
     * Written by inflateView and read by createViewHolder, so inflateView has to run first; each
     * inflation replaces the binding that the next view holder gets.
     */
    private lateinit var binding: ContentStateBinding

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_history_empty_state" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.historyEmptyStateModule
    }

    override fun bindViewHolder(
        module: DiscoverModuleWithMetadata,
        holder: FilterViewHolder,
        position: Int,
        mainAdapter: AnalyticsAdapter
    ) {
        // The casts need the module to be a CarouselModule, as createModule returns, and the
        // holder to be an EmptyStateViewHolder, as createViewHolder returns; any other types throw
        // ClassCastException.
        bindEmptyState(module as CarouselModule, holder as EmptyStateViewHolder, position, mainAdapter)
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = ContentStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * Returns true for any module, since the empty state takes no data from it.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * itemView is not used; the holder is built from the binding stored by the latest inflateView
     * call.
     */
    override fun createViewHolder(itemView: View): EmptyStateViewHolder {
        return EmptyStateViewHolder(binding)
    }

    fun bindEmptyState(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: EmptyStateViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val resources = holder.itemView.context.resources
        val contentStateView = holder.contentStateView

        contentStateView.emptyTitle = resources.getString(AppResourceIds.historyEmptyTitle)
        contentStateView.emptyDescription = resources.getString(AppResourceIds.historyEmptyDescription)

        // Only an expanded module gets button text and a click listener; otherwise the view shows
        // just the title and description.
        if (basicDiscoverModuleWithMetadata.metadata.isExpanded()) {
            contentStateView.emptyButtonText = resources.getString(AppResourceIds.browseButton)
            contentStateView.setOnButtonClickListener({ _ ->
                GlobalNavActivity.goToMainMenuTab(
                    getFragment().activity as Activity,
                    GlobalNavViewModel.MenuTab.BROWSE,
                    null
                )
            })
        }

        // The state is set last, after the title, the description and any button are in place.
        contentStateView.state = ContentStateView.ViewState.EMPTY
    }

    internal class EmptyStateViewHolder(binding: ContentStateBinding) : FilterViewHolder(binding.root) {
        val contentStateView: ContentStateView

        init {
            contentStateView = binding.contentStateView
        }
    }
}
