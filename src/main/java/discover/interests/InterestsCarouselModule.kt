/*
 * Handles discover modules of type "associated_interests" and shows their interests as a
 * horizontal carousel. When data arrives, onDataUpdated filters the module's interests. The module
 * is then wrapped in a collection tracker. bindInterests turns each remaining interest into a
 * carousel item whose tap logs a recommendation click and opens that interest through
 * ModulesNavigator. bindViewHolder depends on createModule and createViewHolder producing the
 * concrete types it casts to.
 */
package discover.interests

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResourceIds
import app.resources.ResourceLayouts
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2
import com.solvirel.app.discover_modules.ModulesNavigator
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import java.util.ArrayList

class InterestsCarouselModule(
    fragment: Fragment,
    moduleDelegate: FilterListener
) : ModuleHandler<app.discover.modules2.DiscoverModule, FilterViewHolder>(fragment, moduleDelegate) {

    /**
     * Only an exact string match counts, and a null type simply doesn't match.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean = "associated_interests" == discoverModule.getType()

    override fun getLayoutResId(): Int = ResourceLayouts.moduleInterestsCarousel

    override fun bindViewHolder(
        module: app.discover.modules2.DiscoverModule,
        viewHolder: FilterViewHolder,
        position: Int,
        parentAdapter: AnalyticsAdapter
    ) = bindInterests(module as CarouselModule, viewHolder as InterestsViewHolder, position, parentAdapter)

    /**
     * A null or empty interests array marks the module invalid, so bindInterests' `!!` throws if
     * it is ever reached with null.
     */
    override fun hasValidData(discoverModule: DiscoverModule): Boolean = discoverModule.getInterests()?.isNotEmpty() ?: false

    override fun onDataUpdated(discoverModule: DiscoverModule) {
        // Drops interests without a short title
        discoverModule.interests = sanitizeItems(discoverModule, discoverModule.interests) { interest: Interest2 ->
            interest.shortTitle.isNotEmpty()
        }.toTypedArray()
    }

    override fun createModule(
        discoverModule: DiscoverModule,
        metadata: app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
    ): CarouselModule {
        // The collection tracker's CarouselModule result is what bindViewHolder later casts the
        // module to.
        return DiscoverTrackerFactory(this, discoverModule, metadata).createCollectionTracker()
    }

    override fun createViewHolder(itemView: View): InterestsViewHolder {
        return InterestsViewHolder(itemView)
    }

    class InterestsViewHolder(itemView: View) : FilterViewHolder(itemView) {
        val carousel: CategoriesCarouselView = itemView.findViewById(ResourceIds.categoriesCarousel)
    }

    fun bindInterests(
        basicModule: CarouselModule,
        holder: InterestsViewHolder,
        i: Int,
        parentAdapter: AnalyticsAdapter
    ) {
        val interests = basicModule.moduleData.interests!!
        // Replaces the inherited viewEventNames with one analytics id per interest, in display
        // order; three interests give three ids, and each bind discards the previous list.
        viewEventNames = ArrayList(interests.map { interest -> interest.analyticsId })

        // Assigning a new list replaces the carousel's whole contents; each item shares the
        // module's tracking id but gets its own click listener bound to its interest.
        holder.carousel.categoryList =
            interests.map { interest ->
                CategoriesCarouselItem(interest.title, interest.analyticsId, basicModule.metadata.trackingId, InterestClickListener(basicModule, interest))
            }
    }

    /**
     * Inner so that onClick can reach the handler's fragment to navigate from its activity.
     */
    private inner class InterestClickListener(
        private val basicModule: CarouselModule,
        private val interest: Interest2
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // The click is logged before navigation starts, using the same tracking id and
            // analytics id given to the carousel item.
            SolvirelAnalytics.ModuleAnalytics.logRecommendationClick(basicModule.metadata.trackingId, interest.analyticsId)
            ModulesNavigator.openModuleWithContentType(
                fragment.activity,
                interest,
                basicModule.metadata.document
            )
        }
    }

    companion object
}
