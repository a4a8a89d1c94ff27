/*
 * Binds the available-soon carousel row that the discover module list routes to this handler by
 * module type. A module passes only if its document list is present; the tracker for impressions
 * comes from DiscoverTrackerFactory. Binding sets the title, hides the content for an empty list,
 * then builds an ArticleVariants adapter whose tap callback opens the tapped document, and hooks
 * that adapter to the row's RecyclerView and to the parent adapter at the row's position.
 */
package discover.library

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.analytics.recycler.AnalyticsAdapter
import app.carousel.ArticleVariants
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.AppResourceIds
import app.resources.ResourceIds
import app.resources.ResourceLayouts
import app.ui.model.ThumbnailViewModel
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.ui.DocumentLauncher

/**
 * The available-soon carousel that AvailableSoonFragment puts first: the throttled documents under
 * the "Available soon" title, its content hidden when there are none. A tap opens the document.
 */
class AvailableSoonCarouselModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<app.discover.modules2.DiscoverModule, AvailableSoonViewHolder>(fragment, moduleDelegate) {

    /**
     * Only a module whose type string equals this exact key is taken by this handler.
     */
    override fun handles(module: DiscoverModule): Boolean = "client_library_available_soon_carousel" == module.type

    /**
     * A null document list rejects the module; an empty list still passes and is bound with its
     * content group gone.
     */
    override fun hasValidData(module: DiscoverModule): Boolean = module.documents != null

    override fun createModule(
        module: DiscoverModule,
        metadata: app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
    ): CarouselModule = DiscoverTrackerFactory(this, module, metadata).createDefaultTracker()

    override fun getLayoutResId(): Int = ResourceLayouts.moduleAvailableSoonCarousel

    override fun createViewHolder(itemView: View): AvailableSoonViewHolder = AvailableSoonViewHolder(itemView)

    override fun bindViewHolder(
        module: app.discover.modules2.DiscoverModule,
        viewHolder: AvailableSoonViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val documents = module.apiModule.documents
        viewHolder.titleView.setText(AppResourceIds.availableSoonTitle)
        // For example, zero documents leave only the title showing, while one or more make the
        // carousel visible.
        viewHolder.contentGroup.visibility = if (documents.isEmpty()) View.GONE else View.VISIBLE
        val activity = fragment.requireActivity()
        // Scoped to the fragment, so every carousel row bound in the same fragment shares one
        // ThumbnailViewModel.
        val thumbnails = ViewModelProvider(fragment).get(ThumbnailViewModel::class.java)
        // The tap callback matches the tapped id against serverId among this module's documents
        // and passes the module type as the referrer.
        val adapter = ArticleVariants(activity, fragment.viewLifecycleOwner, module, module.apiModule, host,
            module.apiModule.type, position, false, thumbnails, null) { docId, _ ->
            DocumentLauncher.Builder.create(activity).setDocument(documents.first { it.serverId == docId })
                .setReferrer(module.apiModule.type).open()
        }
        val list = viewHolder.itemView.findViewById<RecyclerView>(ResourceIds.carouselRecyclerView)
        list.adapter = adapter
        // The adapter learns its list and then its parent adapter and row position after it is
        // attached.
        adapter.setRecyclerView(list)
        adapter.setParentAdapter(parentAdapter, position)
    }
}
