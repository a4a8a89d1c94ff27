/*
 * Recognises collection_carousel modules flagged concierge in their aux data, drops collections
 * without titles, and binds the module view: title, subtitle and a nested RecyclerView of
 * ConciergeAdapter cards. Each bind gets a ConciergeViewModel from the fragment's
 * ViewModelProvider, so once one exists later binds receive that same instance and the factory is
 * not used again. Selections come back through the view model's selectionState, which this handler
 * observes to open ModulesActivity. binding and viewModel are lateinit, so inflateView must run
 * before bindModule, and bindModule before onModuleImpression.
 */
package discover.concierge

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import app.analytics.recycler.AnalyticsAdapter
import app.databinding.ListBinding
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.globalnav.GlobalNavHelper
import app.resources.ResTypeD
import app.resources.ResourceIds
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesActivity

/**
 * A handler for the "Concierge" Discover Module.
 */
internal class ConciergeModuleHandler(
    fragment: Fragment,
    moduleDelegate: FilterListener
) :
    ModuleHandler<DiscoverModuleWithMetadata, FilterViewHolder>(fragment, moduleDelegate) {

    companion object {}

    /**
     * Both conditions must hold: the type is exactly collection_carousel and the concierge aux
     * flag reads true.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean {
        return ("collection_carousel" == discoverModule.getType()
                && discoverModule.getAuxDataAsBoolean("concierge"))
    }

    override fun toString(): String {
        return "ConciergeModuleHandler"
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        // Valid only with a non-empty title and at least one collection; a null or zero-length
        // collections array fails.
        return !(TextUtils.isEmpty(discoverModule.title) || discoverModule.collections == null || discoverModule.collections.size == 0)
    }

    /**
     * hasTitle is the predicate passed to sanitizeItems, and the result replaces the module's
     * collections array in place.
     */
    override fun onDataUpdated(discoverModule: DiscoverModule) {
        val collections = sanitizeItems(
            discoverModule,
            discoverModule.collections
        ) { hasTitle(it) }

        discoverModule.collections = collections.toTypedArray()
    }

    private fun hasTitle(item: CollectionLegacy): Boolean {
        return !TextUtils.isEmpty(item.title)
    }

    override fun onPrepare(module: DiscoverModuleWithMetadata) {
        // createModule returns a CarouselModule, which is why this cast holds.
        onModuleImpression(module as CarouselModule)
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleWithMetadata.DiscoverModuleMetadata
    ): CarouselModule {
        return DiscoverTrackerFactory(this, discoverModule, metadata).createHomeTracker()
    }

    override fun createViewHolder(itemView: View): ConciergeModuleViewHolder {
        return ConciergeModuleViewHolder(itemView)
    }

    override fun bindViewHolder(
        module: DiscoverModuleWithMetadata,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        bindModule(
            module as CarouselModule,
            viewHolder as ConciergeModuleViewHolder,
            position,
            parentAdapter
        )
    }

    /**
     * Reassigned on every bindModule call and read by onModuleImpression.
     */
    private lateinit var viewModel: ConciergeViewModel

    /**
     * Assigned by inflateView; bindModule writes the title and subtitle through it.
     */
    private lateinit var binding: ListBinding

    override fun getLayoutResId(): Int = ResTypeD.conciergeModule

    override fun inflateView(parent: ViewGroup): View {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)

        binding = ListBinding.inflate(layoutInflater, parent, false)

        return binding.root
    }

    fun bindModule(
        module: CarouselModule,
        viewHolder: ConciergeModuleViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // The factory is consulted only when the fragment's store has no ConciergeViewModel yet;
        // the module reaches the view model only then.
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ConciergeViewModel(module)
            }
        }
        // Scoped to the fragment, so the instance outlives this view holder and is shared by every
        // bind in that fragment.
        viewModel = ViewModelProvider(fragment, factory)[ConciergeViewModel::class.java]
        binding.titleView.text = viewModel.tiles.title
        binding.subtitleView.text = viewModel.tiles.subtitle

        // Each selection opens ModulesActivity for the chosen collection. Nothing opens while the
        // fragment has no activity. An earlier bind's observer is removed first, so they don't
        // pile up.
        viewModel.selectionState.removeObservers(fragment)
        // The collection sent by select is passed to ModulesActivity both as its request's
        // serverId and as the collection itself.
        viewModel.selectionState.observe(fragment) { collection ->
            fragment.activity?.let {
                GlobalNavHelper.startActivityWithNav(
                    it,
                    ModulesActivity.Builder(
                        it, ApiRequest.CollectionModulesRequest.create(
                            collection.serverId
                        )
                    )
                        .collection(collection)
                        .build(),
                    false
                )
            }
        }


        // A fresh ConciergeAdapter is attached on every bind, built from the view model's current
        // items.
        val recyclerView = viewHolder.itemView.findViewById<RecyclerView>(ResourceIds.conciergeRecyclerView)
        recyclerView.adapter = ConciergeAdapter(this, viewModel, viewModel.items)
        (recyclerView.adapter as AnalyticsAdapter)
            .setRecyclerView(recyclerView)
    }

    /**
     * The module argument is not read; views are logged for every collection held by the current
     * view model.
     */
    fun onModuleImpression(module: CarouselModule) {
        viewModel.trackImpressions()
    }
}
