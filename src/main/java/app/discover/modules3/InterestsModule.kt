/*
 * Shows a titled horizontal list of interest chips for the client_search_result_interest module.
 * Each chip is a CategoriesCarouselItem built from the interest's title, its analytics id and the
 * module's tracking id. Tapping a chip asks the fragment-scoped InterestNavigator view model to
 * open that interest's content. The call passes the content type derived from the module
 * metadata's document, along with the hosting activity. hasValidData demands a non-empty title and
 * at least one interest, and the experiment assignment read at construction picks the layout.
 */
package app.discover.modules3

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import android.view.View
import app.analytics.recycler.AnalyticsAdapter
import app.browse.CategoriesCarouselItem
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.resources.ResTypeD
import app.ui.viewholder.CategoriesCarouselViewHolder
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.Interest2
import com.solvirel.app.SolvirelApp
import navigation3.InterestNavigator
import abtest.AbTestExperiment
import abtest.AbTestManager

class InterestsModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, CategoriesCarouselViewHolder>(fragment, moduleDelegate) {

    companion object {}

    /**
     * Resolved lazily on first access, which happens only inside onInterestClick.
     */
    private val viewModel by fragment.viewModels<InterestNavigator>()
    private val searchRecsEnabled = AbTestManager.getInstance().getAssignment(SolvirelApp.getInstance(), AbTestExperiment.search_recs_in_search).treated

    private fun onInterestClick(interest: Interest2, module: CarouselModule, view: View) {
        // requireActivity throws if the fragment is no longer attached when the tap arrives.
        viewModel.openInterestContent(interest, interest.getContentType(module.metadata.document).name, fragment.requireActivity())
    }

    override fun handles(discoverModule: DiscoverModule) = "client_search_result_interest" == discoverModule.type

    override fun getLayoutResId() = if (searchRecsEnabled) ResTypeD.module_search_interests_recs else ResTypeD.module_search_interests

    override fun bindViewHolder(
        module: CarouselModule,
        holder: CategoriesCarouselViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        bindInterests(module, holder, position, analyticsAdapter)
    }

    override fun hasValidData(discoverModule: DiscoverModule) =
        discoverModule.title.isNotEmpty() && discoverModule.interests != null && discoverModule.interests.size > 0

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    override fun createViewHolder(itemView: View) = CategoriesCarouselViewHolder(itemView)

    fun bindInterests(
        carouselModule: CarouselModule,
        holder: CategoriesCarouselViewHolder,
        position: Int,
        analyticsAdapter: AnalyticsAdapter?
    ) {
        // Skips binding entirely when moduleData is null, leaving the holder's earlier title and
        // chips in place.
        val discoverModule = carouselModule.moduleData ?: return
        holder.titleView.text = discoverModule.title
        // Rebuilds the whole chip list on every bind, and each item's lambda captures its own
        // interest so a tap maps back to the right entry.
        holder.carouselView.categoryList = discoverModule.interests.map { interest ->
            CategoriesCarouselItem(
                interest.title,
                interest.analyticsId,
                carouselModule.metadata.trackingId
            ) { view ->
                onInterestClick(interest, carouselModule, view)
            }
        }
    }
}
