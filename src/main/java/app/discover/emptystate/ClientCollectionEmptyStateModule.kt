/*
 * Adds a discover-feed module that shows a fixed empty-collection message in a content state view.
 * The handler claims modules by their type string, accepts every one of them, and builds a default
 * carousel tracker for each. inflateView keeps the inflated binding in a field that
 * createViewHolder then wraps, so each holder is built from the most recently inflated layout.
 * bindViewHolder casts its arguments to their concrete types and passes them to bindEmptyState,
 * which fills in a static image, title and description.
 */
package app.discover.emptystate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solvirel.api.models.DiscoverModule
import component.ContentStateView
import app.databinding.ContentStateBinding
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.analytics.recycler.AnalyticsAdapter
import resources.R
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory

class ClientCollectionEmptyStateModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<BaseModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * This is an exact, case-sensitive match on the module type, so modules of any other type go
     * to other handlers.
     */
    override fun handles(discoverModule: DiscoverModule) =
        "client_collection_list_empty_state" == discoverModule.type

    override fun getLayoutResId() = R.layout.module_client_collection_empty_state
    override fun bindViewHolder(
        trackerModule: BaseModule?,
        viewHolder: FilterViewHolder?,
        index: Int,
        adapter: AnalyticsAdapter?
    ) {
        // These casts require a CarouselModule tracker, an EmptyStateViewHolder and a non-null
        // adapter, and a null or differently typed argument throws here.
        bindEmptyState(
            trackerModule as CarouselModule,
            viewHolder as EmptyStateViewHolder,
            index,
            adapter as AnalyticsAdapter
        )
    }

    override fun inflateView(parent: ViewGroup): View {
        binding = ContentStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * No module data is read, so every module of this type is shown.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        return true
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: BaseModule.DiscoverModuleMetadata?
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    /**
     * itemView is not used, because the holder wraps the binding saved by the last inflateView
     * call, so this must follow inflateView for the same view.
     */
    override fun createViewHolder(itemView: View): EmptyStateViewHolder {
        return EmptyStateViewHolder(binding)
    }

    private lateinit var binding: ContentStateBinding

    fun bindEmptyState(
        module: CarouselModule,
        holder: EmptyStateViewHolder,
        index: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val context = holder.itemView.context
        val resources = context.resources
        holder.contentStateView.apply {
            setEmptyImage(R.drawable.empty_state_collection)
            setEmptyTitle(resources.getString(R.string.client_collection_empty_title))
            setState(ContentStateView.ViewState.EMPTY)
            // The description text is set here and made visible explicitly instead of being left
            // to the view's own state.
            descriptionTextView.apply {
                text = resources.getString(R.string.client_collection_empty_description)
                visibility = View.VISIBLE
            }
        }

    }

}
