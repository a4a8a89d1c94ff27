/*
 * Handles the annotations empty state module in the discover feed. It claims only modules of one
 * fixed type, accepts each of them without checking its data, tracks it with a default tracker,
 * and shows a fixed layout that needs no binding.
 */
package app.annotations2

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule

class EmptyStateModuleAdapter(
    fragment: Fragment,
    moduleDelegate: FilterListener
) :
    ModuleHandler<CarouselModule, FilterViewHolder>(fragment, moduleDelegate) {

    override fun handles(discoverModule: DiscoverModule): Boolean {
        // Kotlin's == is null-safe, so a module with any other type, or a null type, returns
        // false.
        return "client_library_annotations_empty_state" == discoverModule.type
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata?
    ): CarouselModule {
        // The tracker returned here is the module object that is later passed to bindViewHolder.
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * No field of the module is checked, so every module that handles() accepts is shown.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean = true

    override fun getLayoutResId(): Int = ResTypeD.module_annotations_empty_state

    override fun createViewHolder(itemView: View): FilterViewHolder {
        return FilterViewHolder(itemView)
    }

    override fun bindViewHolder(
        module: CarouselModule,
        holder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // Nothing to bind
    }
}
