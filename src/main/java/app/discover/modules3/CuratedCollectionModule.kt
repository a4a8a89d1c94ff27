/*
 * Shows one curated collection as a card in the discover search results. The handler takes modules
 * whose type is the curated-collection search result string and skips those with no collections.
 * It wraps each accepted module in a default tracker, then fills the card holder with the first
 * collection's image, title and byline. An A/B assignment, read when the handler is built, picks
 * the layout. A click goes through the fragment-scoped navigator view model: trusted-source
 * collections open a collection fragment, and all others open a modules activity.
 */
package app.discover.modules3

import abtest.AbTestExperiment
import abtest.AbTestManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.adapter.ImageCache
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule as BaseModule
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.DimenRes
import app.resources.ResTypeD
import app.resources.StringRes
import app.ui.viewholder.CollectionCardViewHolder
import app.util3.ImageRequest
import app.util3.ImageUtils
import app.view.util.setVisible
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp
import navigation3.CollectionModulesNavigator

class CuratedCollectionModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, CollectionCardViewHolder>(fragment, moduleDelegate) {

    val viewModel: CollectionModulesNavigator by fragment.viewModels()

    /**
     * Read once, when the property is set up, so a given handler keeps the same layout choice for
     * its whole life.
     */
    private val searchRecsEnabled = AbTestManager.getInstance().getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search).treated

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_curated_collection" == discoverModule.type
    override fun getLayoutResId() = if (searchRecsEnabled) ResTypeD.curatedCollectionSearchRecs else ResTypeD.curatedCollection
    override fun bindViewHolder(module: CarouselModule, holder: CollectionCardViewHolder, position: Int, adapter: AnalyticsAdapter?) = bindCollection(module, holder, position, adapter)

    /**
     * Rejects null and empty collection lists; bindCollection calls first() on the module's
     * collections, and first() throws on an empty list.
     */
    override fun hasValidData(discoverModule: DiscoverModule) = discoverModule.collections != null && discoverModule.collections.size != 0

    override fun createModule(discoverModule: DiscoverModule, metadata: BaseModule.DiscoverModuleMetadata): CarouselModule =
        DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View): CollectionCardViewHolder {
        return CollectionCardViewHolder(itemView)
    }

    private fun bindCollection(module: CarouselModule, holder: CollectionCardViewHolder, position: Int, adapter: AnalyticsAdapter?) {
        // Only the first collection is shown. The elvis covers only a null first element; in that
        // case nothing is bound and no click listener is set.
        val collection: CollectionLegacy = module.apiModule.collections.first() ?: return
        bindImage(holder, collection)
        bindTitle(holder, collection)
        bindByLine(holder, collection)
        // Passes this handler in as `curated` so the click code can reach its view model and
        // fragment.
        holder.rootLayout.setOnClickListener { onCollectionClicked(module, collection, this, it) }
    }

    private fun bindTitle(holder: CollectionCardViewHolder, collection: CollectionLegacy) {
        val titleView: TextView = holder.titleView
        titleView.setVisible()
        titleView.text = collection.title
    }

    private fun bindByLine(holder: CollectionCardViewHolder, collection: CollectionLegacy) {
        val subtitleView: TextView = holder.subtitleView
        subtitleView.setVisible()
        // Trusted sources get a fixed byline string. For other collections, a null creator leaves
        // the subtitle visible but keeps whatever text it already had.
        if (collection.isTrustedSource) {
            subtitleView.setText(StringRes.trustedSourceByline)
        } else {
            collection.creator?.run {
                subtitleView.text = fragment.resources.getString(StringRes.byPersonPattern, nameOrUsername)
            }
        }
    }

    private fun bindImage(holder: CollectionCardViewHolder, collection: CollectionLegacy) {
        val imageView: ImageView = holder.imageView
        imageView.setVisible()
        // Makes the image square: the height comes from the dimension resource and the width
        // copies it. Assigning the params back to the view applies the change.
        imageView.layoutParams.run {
            height = fragment.resources.getDimensionPixelSize(DimenRes.collectionImageSize)
            width = height
            imageView.layoutParams = this
        }

        // Used as both width and height of the requested image, so the fetched image matches the
        // square view.
        val targetWidth = holder.rootLayout.context.resources.getDimensionPixelSize(DimenRes.collectionImageTargetSize)

        // Uses the same isTrustedSource split as the byline and the click handler, so one flag
        // decides image source, byline and destination.
        if (!collection.isTrustedSource) {
            // Other collections load a cropped wide image by URL.
            val imageUrl = ImageUtils.buildUrl(
                collection.wideImageServerTypeName,
                collection.serverId,
                targetWidth,
                targetWidth,
                ImageUtils.CropMode.CROPPED
            )
            ImageCache.picasso.load(imageUrl)
                .into(holder.imageView)
        } else {
            // Trusted-source images come from a stretched square source with rounded corners and
            // load through ImageUtils instead of Picasso.
            val targetHeight = targetWidth
            val request = ImageRequest.Builder(
                imageView,
                ImageUtils.StretchedImageSource(
                    collection.serverId,
                    targetWidth,
                    targetHeight,
                    "document_collection"
                ),
                "document_collection"
            )
                .rounded(true)
                .build()

            ImageUtils.getInstance().loadImage(request)
        }
    }

    private fun onCollectionClicked(module: CarouselModule, collection: CollectionLegacy, curated: CuratedCollectionModule, view: View) {
        // Builds the referrer from the search source and the name of the module's first content
        // type; first() throws if the module has no content types.
        val referrerDetail = SolvirelAnalytics.BookPageAnalytics.eventNameWithSuffix(
            SolvirelAnalytics.BookPageAnalytics.BookPageSource.search,
            module.apiModule.contentTypes.first().name
        )
        // Both branches need the hosting activity, and requireActivity() throws if the fragment is
        // not attached when the click arrives.
        if (collection.isTrustedSource) {
            curated.viewModel.openCollectionFragment(collection, referrerDetail, curated.fragment.requireActivity())
        } else {
            curated.viewModel.openModulesActivity(collection, curated.fragment.requireActivity(), module)
        }
    }
}
