/*
 * Renders the "hero_curated_collection" discover module as a title, an optional subtitle, a
 * carousel of the module's interests and a hero image for its first collection. handles matches a
 * module by its type string. hasValidData requires a title and at least one collection, which
 * bindHeroCollection relies on when it reads collections[0]. bindViewHolder casts the generic
 * module and holder to the CarouselModule and CategoriesCarouselViewHolder that createModule and
 * createViewHolder produce. Each carousel item gets an InterestClickListener that logs the click
 * and opens the interest with the module's tracking metadata.
 */
package app.discover.viewholders

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics as AppAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.discover.modules2.DiscoverModule as DiscoverModuleWithMetadata
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import device.ScreenSize
import app.adapter.ImageCache
import app.resid.ColorRes
import app.resources.DimenRes
import app.resources.ResTypeD
import app.util3.ImageUtils
import app.util3.UiUtils
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesNavigator

/**
 * Module handler for the hero_curated_collection module.
 * Shows a hero image of the module's first collection and a CategoriesCarouselView with its interests.
 */
class HeroCollectionModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<DiscoverModuleWithMetadata, FilterViewHolder>(fragment, moduleDelegate) {

    companion object {
    }

    /**
     * Picks the image size and server image type by screen class, then loads the cropped image
     * through Picasso with a colour placeholder; for example, a 1200 px wide display on a large
     * screen requests a 1200x400 wide image.
     */
    private fun loadHeroImage(heroImage: ImageView, collection: CollectionLegacy) {
        val serverId = collection.serverId
        val height: Int
        val width: Int
        val imageTypeName: String?
        if (ScreenSize.isLarge()) {
            // On tablets the wide image spans the display width at a third of its height
            val displayWidth = UiUtils.getDisplayWidth(fragment.context)
            width = displayWidth
            height = displayWidth / 3
            imageTypeName = collection.wideImageServerTypeName
            // The view's height is forced to the requested third-of-width so the wide image keeps
            // its aspect, and requestLayout makes the new height take effect.
            heroImage.getLayoutParams().height = height
            heroImage.requestLayout()
        } else {
            // Smaller screens use a square image whose both sides come from one dimension
            // resource.
            height = fragment.getResources().getDimensionPixelSize(DimenRes.heroCollectionImageSize)
            width = height
            imageTypeName = collection.squareImageServerTypeName
        }

        ImageCache.picasso
            .load(ImageUtils.profileImageUrl(serverId, width, height, imageTypeName, ImageUtils.CropMode.CROPPED))
            .placeholder(ColorRes.imagePlaceholder)
            .into(heroImage)
    }

    /**
     * A module whose type is null or any other string is not handled here.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean {
        return "hero_curated_collection" == discoverModule.getType()
    }

    override fun getLayoutResId(): Int {
        return ResTypeD.heroCollectionModule
    }

    override fun bindViewHolder(
        module: DiscoverModuleWithMetadata,
        holder: FilterViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // These casts throw if the module or holder was not created by createModule and
        // createViewHolder of this handler.
        bindHeroCollection(module as CarouselModule, holder as CategoriesCarouselViewHolder, position, adapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule): Boolean {
        val title: CharSequence? = discoverModule.getTitle()
        val collections = discoverModule.getCollections()
        // A null or empty title, or a null or empty collection list, rejects the module, so
        // bindHeroCollection can index the first collection without checking.
        return if (title == null || title.isEmpty() || collections == null || collections.isEmpty()) {
            false
        } else {
            true
        }
    }

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata): CarouselModule {
        // The default tracker wraps the API module and its metadata into the CarouselModule that
        // bindViewHolder expects.
        return DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()
    }

    override fun createViewHolder(itemView: View): CategoriesCarouselViewHolder {
        return CategoriesCarouselViewHolder(itemView)
    }


    fun bindHeroCollection(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: CategoriesCarouselViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        val basicModule = basicDiscoverModuleWithMetadata.getModuleData()
        val collections = basicModule.getCollections()
        // Only the first collection is shown; hasValidData guarantees at least one exists.
        val collection = collections[0]
        holder.title.text = basicModule.getTitle()

        // A null subtitle is treated as blank, and a blank or whitespace-only subtitle hides the
        // view with GONE so it takes no space.
        val subtitle = basicModule.getSubtitle() ?: ""
        if (!subtitle.isBlank()) {
            holder.subtitle.text = subtitle
            holder.subtitle.visibility = View.VISIBLE
        } else {
            holder.subtitle.visibility = View.GONE
        }

        val interests = basicModule.getInterests()
        // Visibility is set in every branch so a reused holder does not keep the carousel state of
        // a previously bound module.
        if (interests != null) {
            if (interests.isNotEmpty()) {
                val categoriesCarousel = holder.categoriesCarousel
                val filteredInterests = ArrayList<Interest2>()
                for (interest in interests) {
                    // Interests without a title are dropped here, so the non-null assertion on the
                    // title when building items holds for every kept interest.
                    if (interest.getTitle() != null) {
                        filteredInterests.add(interest)
                    }
                }
                // Each carousel item carries the interest title, its analytics id, the module's
                // tracking id and its own click listener.
                val interestsForCarousel = ArrayList<CategoriesCarouselItem>(filteredInterests.size)
                for (interest in filteredInterests) {
                    interestsForCarousel.add(
                        CategoriesCarouselItem(
                            interest.getTitle()!!,
                            interest.getAnalyticsId(),
                            basicDiscoverModuleWithMetadata.getMetadata().getTrackingId(),
                            InterestClickListener(basicDiscoverModuleWithMetadata, interest)
                        )
                    )
                }
                categoriesCarousel.categoryList = interestsForCarousel
                categoriesCarousel.visibility = View.VISIBLE
            } else {
                holder.categoriesCarousel.visibility = View.GONE
            }
        } else {
            holder.categoriesCarousel.visibility = View.GONE
        }

        loadHeroImage(holder.icon, collection)
    }

    /**
     * Inner class so onClick can reach the enclosing handler's fragment for navigation.
     */
    private inner class InterestClickListener(
        private val basicModule: CarouselModule,
        private val interest: Interest2
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // The click is logged before navigating, using the same tracking id and analytics id
            // given to the carousel item.
            AppAnalytics.ModuleAnalytics.logRecommendationClick(basicModule.getMetadata().getTrackingId(), interest.getAnalyticsId())
            ModulesNavigator.openModuleWithContentType(fragment.activity, interest, basicModule.getMetadata().getDocument())
        }

    }
}
