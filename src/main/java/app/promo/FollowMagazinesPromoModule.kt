/*
 * Renders the follow-magazines promo card and sends its action button to ContentListFragment,
 * hosted in SingleFragmentActivity with the your_magazines title and the magazine_instructions
 * subtitle. Both binding entry points run bindPromo. bindPromo applies the parent
 * PromoReferralModuleHandler binding first, then calls onBound, then installs the click handler.
 * Closing the promo only logs an analytics event.
 */
package app.promo

import androidx.fragment.app.Fragment
import app.analytics.SolvirelAnalytics.DiscoverAnalytics
import app.analytics.SolvirelAnalytics.ModuleAnalytics
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.FilterListener as ModuleDelegate
import app.discover.tracking.CarouselModule
import app.resources.R
import app.resources.ResTypeD
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.presentation.modules.ContentListFragment

class FollowMagazinesPromoModule(
    fragment: Fragment?,
    moduleDelegate: ModuleDelegate?,
) : PromoReferralModuleHandler(fragment, moduleDelegate) {

    override fun getLayoutResId() = ResTypeD.promo_follow_magazines

    /**
     * The && short-circuits, so promos[0] is read only after super.handles has returned true.
     */
    override fun handles(discoverModule: DiscoverModule): Boolean =
        super.handles(discoverModule) && discoverModule.promos[0].type == "follow_magazines"

    override fun bindViewHolder(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: PromoViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // Delegates so that adapter binding and direct bindPromo calls share one path.
        bindPromo(basicDiscoverModuleWithMetadata, holder, position, adapter)
    }

    override fun bindPromo(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: PromoViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        super.bindPromo(basicDiscoverModuleWithMetadata, holder, position, adapter)
        onBound(basicDiscoverModuleWithMetadata)

        // A null actionButton leaves the card without this handler. Analytics are logged only when
        // the module has a metadata title, but navigation happens on every tap.
        holder.actionButton?.setOnClickListener { _ ->
            if (basicDiscoverModuleWithMetadata.hasMetadataTitle()) {
                DiscoverAnalytics.logViewAllViewed(
                    basicDiscoverModuleWithMetadata.moduleData.type, basicDiscoverModuleWithMetadata.metadata.document,
                    basicDiscoverModuleWithMetadata.metadata.position
                )
                ModuleAnalytics.logModuleClick(basicDiscoverModuleWithMetadata)
            }

            // requireActivity is evaluated at tap time, so it throws IllegalStateException if the
            // fragment is no longer attached to an activity.
            SingleFragmentActivity.Builder.forClass(ContentListFragment::class.java)
                .setTitle(fragment.requireActivity().resources.getString(R.string.your_magazines))
                .setSubtitle(fragment.requireActivity().resources.getString(R.string.magazine_instructions))
                .start(fragment.requireActivity())
        }
    }

    override fun onPromoClosed() {
        // Logs the close-tap event with no parameters.
        Scranalytics.logEvent2("FOLLOW_MAGAZINE_PROMO_CLOSE_TAP")
    }
}
