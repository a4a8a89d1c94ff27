/*
 * Renders the discover module whose type is "manual_transition" as a single learn-more button that
 * logs a module click and then asks a fragment-scoped GarleRoViewModel to navigate home. The
 * handler inflates a FollowItemBinding and builds its view holder from that binding. It creates a
 * default tracker as the CarouselModule for each module, and wires the button's click handler in
 * bindViewHolder.
 */
package garlero

import app.analytics.SolvirelAnalytics as Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvirel.api.models.DiscoverModule
import app.databinding.FollowItemBinding
import app.discover.modules2.FilterListener
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.ModuleHandler
import app.analytics.recycler.AnalyticsAdapter
import app.resources.ResTypeD
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory

/**
 * Module showing the manual transition call to action
 */
class GarleRoModule(fragment: Fragment,
                             moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, GarleRoViewHolder>(fragment, moduleDelegate) {

    /**
     * Fetched in bindViewHolder from the fragment's ViewModelProvider, so every bind reuses the
     * same fragment-scoped instance. The click handler relies on a bind having run first.
     */
    private lateinit var viewModel: GarleRoViewModel
    /**
     * Set by inflateView and read by createViewHolder, so inflateView must run before
     * createViewHolder or reading this lateinit field throws.
     */
    private lateinit var binding: FollowItemBinding

    override fun handles(discoverModule: DiscoverModule) = "manual_transition" == discoverModule.type

    override fun getLayoutResId() = ResTypeD.manual_transition_module


    override fun inflateView(parent: ViewGroup): View {
        binding = FollowItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        return binding.getRoot()
    }

    /**
     * Any module accepted by handles is treated as displayable, because no field of discoverModule
     * is checked here.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata?
    ): CarouselModule {
        // The tracker is built from this handler, the module and its optional metadata. It becomes
        // the CarouselModule later passed to bindViewHolder and read for click analytics.
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * itemView is not read here; the holder wraps the binding from the latest inflateView call.
     */
    override fun createViewHolder(itemView: View)= GarleRoViewHolder(binding)

    override fun bindViewHolder(
        module: CarouselModule,
        holder: GarleRoViewHolder,
        section: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        viewModel = ViewModelProvider(fragment).get(GarleRoViewModel::class.java)
        holder.learnMoreButton.setOnClickListener { v -> onLearnMoreClick(module, v) }
    }

    /**
     * Logs the click and navigates to the home screen
     */
    private fun onLearnMoreClick(module: CarouselModule, view: View) {
        // The click is logged before navigation is requested, using the tracking and analytics ids
        // from the tracker's metadata.
        Analytics.ModuleAnalytics.logModuleClick(module.metadata.trackingId, module.metadata.analyticsId)
        viewModel.navigateHome()
    }

    private companion object

}
