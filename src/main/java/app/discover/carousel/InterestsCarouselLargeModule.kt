/*
 * Renders discover modules of type interests_carousel_large as a titled horizontal carousel of
 * interests. The host calls hasValidData and onDataUpdated to vet and prune the data, createModule
 * to wrap it with tracking metadata, and inflateView then createViewHolder to build the views.
 * bindModule then fills in the title and subtitle and turns each interest into a carousel item
 * whose click opens that interest through ModulesNavigator.
 */
package app.discover.carousel

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.databinding.CategoriesCarouselBinding3
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule as ModuleWithMetadata
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import com.solvirel.api.models.ContentType
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2
import com.solvirel.app.discover_modules.ModulesNavigator

class InterestsCarouselLargeModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<ModuleWithMetadata, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Set by inflateView and read by createViewHolder, so inflation must come first, and each
     * holder gets the most recently inflated binding.
     */
    private lateinit var binding: CategoriesCarouselBinding3

    override fun handles(discoverModule: DiscoverModule) = "interests_carousel_large" == discoverModule.type

    override fun bindViewHolder(
        basicDiscoverModuleWithMetadata: ModuleWithMetadata,
        holder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        // The casts hold because createModule returns a CarouselModule and createViewHolder
        // returns an InterestsCarouselLargeViewHolder; any other types would throw
        // ClassCastException.
        bindModule(
            basicDiscoverModuleWithMetadata as CarouselModule,
            holder as InterestsCarouselLargeViewHolder,
            position,
            parentAdapter
        )
    }

    override fun getLayoutResId(): Int = ResTypeD.E4

    override fun inflateView(parent: ViewGroup): View {
        binding = CategoriesCarouselBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * A module with a title but an empty interests array, for example, is rejected.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean =
        discoverModule.title.isNotEmpty() && discoverModule.interests != null && discoverModule.interests.isNotEmpty()

    override fun onDataUpdated(discoverModule: DiscoverModule) {
        // Replaces the array with what sanitizeItems returns when given isNonBlankTitle.
        // TextUtils.isEmpty treats only null or zero-length text as empty, so a title of " "
        // passes.
        discoverModule.interests = sanitizeItems(discoverModule, discoverModule.interests, this::isNonBlankTitle).toTypedArray()
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: DiscoverModuleMetadata
    ): CarouselModule = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = InterestsCarouselLargeViewHolder(binding)

    fun bindModule(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: InterestsCarouselLargeViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val moduleData = basicDiscoverModuleWithMetadata.moduleData
        val interests = moduleData.interests.toList()

        holder.titleView.text = moduleData.title
        holder.subtitleView.text = moduleData.subtitle

        // The metadata's trackingId is shared as the page-view id by every item in the carousel.
        holder.carouselView.categoryList =
            interests.map { interest ->
                CategoriesCarouselItem(
                    text = interest.title,
                    analyticsId = interest.analyticsId,
                    analyticsPageViewId = basicDiscoverModuleWithMetadata.metadata.trackingId,
                    onClickListener = InterestClickListener(interest, basicDiscoverModuleWithMetadata.metadata.document)
                )
            }
    }

    private fun isNonBlankTitle(item: Interest2): Boolean {
        return !TextUtils.isEmpty(item.title)
    }

    /**
     * Inner class so that onClick can reach the enclosing handler's fragment when it opens the
     * interest.
     */
    private inner class InterestClickListener(
        private val interest: Interest2,
        private val source: ContentType?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            ModulesNavigator.openModuleWithContentType(fragment.activity, interest, source)
        }
    }
}
