/*
 * drives the discover row for a single collection. the handler claims modules of type
 * client_collection_list_item, accepts only those with exactly one collection, wraps them in a
 * document tracker and binds them through CollectionListViewHolder. binding fills the row with the
 * collection's info and sets a click listener that opens that collection with a fixed custom-list
 * referrer.
 */
package discover.collections

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleModel
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.model.ReferrerSource
import app.resources.Layouts
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.library.CollectionViewFragment

/**
 * implements the 'client_collection_list_item' module.
 * it shows the collection name, document count, and covers.
 */
class CollectionListModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<ModuleModel, FilterViewHolder>(fragment, moduleDelegate) {
    private companion object {
        /**
         * shared by every click; its value is passed as the referrer when the collection view is
         * launched.
         */
        private val referrer = ReferrerSource.REFERRER_CUSTOM_LIST
    }

    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "client_collection_list_item" == discoverModule.type
    }

    override fun getLayoutResId(): Int {
        return Layouts.collectionListLayout
    }

    override fun bindViewHolder(
        module: ModuleModel,
        holder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        bindCollection(
            module as CarouselModule,
            holder as CollectionListViewHolder,
            position,
            parentAdapter
        )
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        val collections = discoverModule.collections
        // a null list, or any count other than one, is rejected, so bindCollection can read index
        // 0 without a bounds check.
        return collections != null && collections.size == 1
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDocumentTracker()
    }

    override fun createViewHolder(itemView: View): CollectionListViewHolder {
        return CollectionListViewHolder(itemView)
    }

    fun bindCollection(
        module: CarouselModule,
        holder: CollectionListViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val collection: CollectionLegacy = module.moduleData.collections[0]
        holder.bindCollectionInfo(collection)
        // a recycled holder gets a new listener that replaces the one from its earlier bind, so
        // each click opens the collection bound last.
        holder.itemView.setOnClickListener {
            // skips the launch when the fragment is no longer attached, since requireActivity
            // would throw in that case.
            if (fragment.isAdded) {
                CollectionViewFragment.launch(
                    collection,
                    fragment.requireActivity(),
                    referrer.value
                )
            }
        }
    }
}
