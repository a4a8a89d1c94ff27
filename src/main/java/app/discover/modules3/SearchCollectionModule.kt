/*
 * Renders a search result that points to a collection, using only the first collection of a module
 * whose type matches and whose collection list is non-empty. Binding makes the image square, shows
 * either an empty-cover drawable or a rounded cover image keyed by the collection's server id,
 * then fills the title and a pluralised document count. A click hands the collection, this module
 * and the fragment's activity to a fragment-scoped navigation view model.
 */
package app.discover.modules3

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.DimenRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.PluralIds
import app.ui.viewholder.DocumentCardViewHolder
import app.util3.ImageRequest
import app.util3.ImageUtils
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.DiscoverModule as ApiDiscoverModule
import navigation3.CollectionNavigationViewModel

/**
 * Displays a collection in a discover module
 */
class SearchCollectionModule(fragment: Fragment, moduleDelegate: FilterListener) :
    ModuleHandler<CarouselModule, DocumentCardViewHolder>(fragment, moduleDelegate) {

    val viewModel by fragment.viewModels<CollectionNavigationViewModel>()

    override fun handles(discoverModule: ApiDiscoverModule): Boolean =
        ("client_search_result_collection" == discoverModule.type)

    override fun getLayoutResId(): Int = LayoutIds.search_result_collection

    override fun bindViewHolder(
        module: CarouselModule,
        viewHolder: DocumentCardViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter?,
    ) {
        bindCollection(
            module,
            viewHolder,
            position,
            parentAdapter
        )
    }

    /**
     * False when collections is null or empty; bindCollection still guards with firstOrNull
     * because it reads the list again from the module.
     */
    override fun hasValidData(discoverModule: ApiDiscoverModule): Boolean =
        discoverModule.collections?.isNotEmpty() == true

    override fun createModule(
        discoverModule: ApiDiscoverModule,
        metadata: DiscoverModule.DiscoverModuleMetadata,
    ): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View): DocumentCardViewHolder =
        DocumentCardViewHolder(itemView)

    /**
     * Binds data to [viewHolder]
     *
     * @param module The [DiscoverModule] for which the [viewHolder] is binding data for
     * @param viewHolder The [DocumentCardViewHolder] to bind data to
     * @param position The position of [viewHolder] in [parentAdapter]
     * @param parentAdapter The [AnalyticsAdapter] containing all modules for the page
     */
    private fun bindCollection(
        module: CarouselModule,
        viewHolder: DocumentCardViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter?
    ) {
        // Only the first collection is shown; any further entries are ignored.
        val collection = module.apiModule.collections.firstOrNull() ?: return // Safety first

        // Forces the image view into a square of collection_image_size pixels on each bind,
        // overwriting whatever size the layout declared.
        val imageSize = fragment.resources.getDimensionPixelSize(DimenRes.collection_image_size)
        val params: ViewGroup.LayoutParams = (viewHolder.imageView.layoutParams)
        params.height = imageSize
        params.width = imageSize
        viewHolder.imageView.layoutParams = params

        // Load the doc cover
        val coverSize = viewHolder.rootLayout.context.resources.getDimensionPixelSize(DimenRes.collection_cover_size)
        // A collection with zero documents gets a local placeholder drawable instead of an image
        // request.
        if (collection.documentCount == 0) {
            viewHolder.imageView.setImageResource(DrawableRes.collection_empty_cover)
        } else {
            // Builds a rounded, coverSize by coverSize stretched image request for the
            // collection's server id and passes it to the shared ImageUtils instance to load into
            // the view.
            val imageRequest = ImageRequest.Builder(
                viewHolder.imageView,
                ImageUtils.StretchedImageSource(
                    collection.serverId,
                    coverSize,
                    coverSize,
                    "document_collection"
                ),
                "document_collection"
            ).rounded(true).build()
            ImageUtils.getInstance().loadImage(imageRequest)
        }
        viewHolder.titleView.text = collection.title
        // documentCount is both the plural selector and the format argument, so in English 1 picks
        // the singular form and 5 the plural form with 5 filled in.
        viewHolder.subtitleView.text = fragment.requireContext().resources.getQuantityString(
            PluralIds.collection_document_count,
            collection.documentCount,
            collection.documentCount
        )
        viewHolder.rootLayout.setOnClickListener { onCollectionClicked(collection, module, it) }
    }

    /**
     * Callback for when a collection in a module created by this handler is clicked
     *
     * @param collection The [CollectionLegacy]
     * @param module The [DiscoverModule] containing the [collection]
     * @param view The clicked [View]
     */
    private fun onCollectionClicked(
        collection: CollectionLegacy,
        module: CarouselModule,
        view: View
    ) {
        // Uses a fixed referrer string; requireActivity throws if the fragment is detached when
        // the click arrives.
        viewModel.openCollectionView(
            collection = collection,
            referrer = "collection",
            activity = fragment.requireActivity(),
            module = module,
        )
    }
}
