/*
 * renders one text line with a collection count for discover modules of type
 * client_collection_count. the handler claims modules by type, accepts only those whose aux data
 * holds a collection_count key, wraps them in a default tracker, inflates the binding and formats
 * the count with a plural resource when bound. inflateView must run before createViewHolder,
 * because the holder is built from the binding stored by the most recent inflation, not from the
 * view passed in.
 */
package discover.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.CollectionCountBinding
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.Layouts
import app.resources.Plurals
import com.solvirel.api.models.DiscoverModule

/**
 * implements the 'client_collection_count' module. it just renders
 * a text field with the number of collections.
 */
class CollectionCountModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) :
    ModuleHandler<ModuleModel, FilterViewHolder>(fragment, moduleDelegate) {
    companion object {}

    /**
     * set by inflateView and read by createViewHolder; reading it before any inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CollectionCountBinding
    override fun handles(module: DiscoverModule): Boolean {
        return "client_collection_count" == module.type
    }

    override fun getLayoutResId(): Int {
        return Layouts.collectionCountLayout
    }

    override fun bindViewHolder(
        module: ModuleModel,
        holder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // the casts assume the module came from createModule and the holder from createViewHolder;
        // any other type throws ClassCastException.
        bindCollectionCount(
            module as CarouselModule,
            holder as CollectionCountViewHolder,
            position,
            parentAdapter
        )
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = CollectionCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun hasValidData(module: DiscoverModule): Boolean {
        return module.auxData.containsKey("collection_count")
    }

    override fun createModule(
        module: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, module, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): CollectionCountViewHolder {
        return CollectionCountViewHolder(binding)
    }

    fun bindCollectionCount(
        module: CarouselModule,
        holder: CollectionCountViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // falls back to 0 when the value is missing; e.g. a count of 3 picks the locale's plural
        // form for 3 and fills in 3.
        val count = module.moduleData.getAuxDataAsInt("collection_count", 0)
        holder.collectionCount.text = holder.itemView.context.resources.getQuantityString(Plurals.collectionCountPlural, count, count)
    }
}
