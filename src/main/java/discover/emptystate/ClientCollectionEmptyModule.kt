/*
 * Adds a static empty-state block to the discover module list for any module whose type is
 * "client_collection_empty_state". Every such module counts as valid data. inflateView creates the
 * binding, and createViewHolder wraps that same binding in an EmptyStateHolder. bindViewHolder
 * casts the module and the holder, then asks the holder to show its empty state. createModule
 * builds the module's tracking model through DiscoverTrackerFactory's default tracker.
 */
package discover.emptystate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ContentStateBinding
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule

class ClientCollectionEmptyModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<ModuleModel, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Assigned in inflateView and read in createViewHolder, so each createViewHolder call must
     * follow its own inflateView call. Otherwise the holder wraps the wrong binding, or the field
     * is read before it is initialized and throws.
     */
    private lateinit var binding: ContentStateBinding

    override fun handles(discoverModule: DiscoverModule) = "client_collection_empty_state" == discoverModule.type

    override fun hasValidData(discoverModule: DiscoverModule) = true

    override fun getLayoutResId(): Int = ResTypeD.module_client_collection_empty_state

    override fun bindViewHolder(module: ModuleModel, holder: FilterViewHolder, position: Int, adapter: AnalyticsAdapter) {
        // If the module is not a CarouselModule or the holder is not an EmptyStateHolder, these
        // casts throw ClassCastException.
        bindModule(module as CarouselModule, holder as EmptyStateHolder, position, adapter)
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = ContentStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun createViewHolder(itemView: View) = EmptyStateHolder(binding)

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: ModuleModel.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    fun bindModule(
        module: CarouselModule,
        holder: EmptyStateHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // The displayed content depends only on the holder, so every module and position shows the
        // same empty state.
        holder.showEmptyState()
    }

}
