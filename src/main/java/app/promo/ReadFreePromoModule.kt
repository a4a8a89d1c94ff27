/*
 * Handles "client_read_free_promo" modules by showing a remaining-free-days label, recording a
 * display through a PromoAnalyticsTracker and opening the account flow on tap. The tracker is
 * rebuilt on each bind from the overridable source. On tap, the remaining days pick the paywall
 * trigger and the source picks the screen name. hasValidData accepts every module, because binding
 * reads nothing from the module itself.
 */
package app.promo

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.recycler.AnalyticsAdapter
import app.discover.modules2.DiscoverModule.DiscoverModuleMetadata
import app.discover.modules2.FilterListener
import app.discover.modules2.ModuleHandler
import app.discover.tracking.CarouselModule
import app.discover.tracking.DiscoverTrackerFactory
import app.injection2.UserManager
import app.model.PaywallTrigger
import app.model.ScreenName
import app.promo.PromoAnalyticsTracker.DisplayContext
import app.resources.R
import com.solvirel.api.models.DiscoverModule
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity

open class ReadFreePromoModule(fragment: Fragment, moduleDelegate: FilterListener) : ModuleHandler<CarouselModule, ReadFreePromoViewHolder>(fragment, moduleDelegate) {

    private lateinit var analyticManager: PromoAnalyticsTracker

    /**
     * Subclasses override this to change both the tracker's context and the screen passed to the
     * account flow.
     */
    open var source: DisplayContext = DisplayContext.HOME

    override fun handles(discoverModule: DiscoverModule) = "client_read_free_promo" == discoverModule.type

    override fun getLayoutResId() = R.layout.module_read_free_promo

    override fun createViewHolder(itemView: View) = ReadFreePromoViewHolder(itemView)

    override fun bindViewHolder(basicDiscoverModuleWithMetadata: CarouselModule, holder: ReadFreePromoViewHolder, position: Int, parentAdapter: AnalyticsAdapter) {
        bindRemainingDaysText(holder)
        // The click lambda reads this property when tapped, so it uses whichever tracker the
        // latest bind created.
        analyticManager = PromoAnalyticsTracker(source, UserManager.getInstance())

        analyticManager.trackDisplayOnce()

        holder.itemView.setOnClickListener {
            analyticManager.trackClick()

            // If the fragment has no activity, the click is still tracked but no flow starts.
            val activity = fragment.activity ?: return@setOnClickListener

            // For example, 5 remaining days gives READ_FREE_COUNTDOWN, and the fallback of 30
            // gives READ_FREE.
            val paywallTrigger = if (fetchRemainingDays() <= 7) {
                PaywallTrigger.READ_FREE_COUNTDOWN
            } else {
                PaywallTrigger.READ_FREE
            }

            // Because this is a when expression over the enum, it must cover every DisplayContext
            // value, so adding one needs a new branch here.
            val screenName = when (source) {
                DisplayContext.HOME -> ScreenName.HOME
                DisplayContext.BOOKPAGE -> ScreenName.BOOKPAGE
                DisplayContext.INTEREST -> ScreenName.INTERESTS
            }

            AccountFlowActivity.AccountFlowBuilder(activity, screenName)
                    .setFlowAction(paywallTrigger)
                    .start()
        }
    }

    override fun hasValidData(discoverModule: DiscoverModule) = true

    override fun createModule(discoverModule: DiscoverModule, metadata: DiscoverModuleMetadata?) = DiscoverTrackerFactory(this, discoverModule, metadata).createDefaultTracker()

    companion object {

        // Shows a countdown during the last week of free reading, otherwise the default label
        fun bindRemainingDaysText(holder: ReadFreePromoViewHolder) {
            val userManager = UserManager.getInstance()

            val remainingDays = fetchRemainingDays()

            // For example, 8 days or a user who is not isConvertFree gets the default label, while
            // 3 days falls through to the countdown.
            if (!userManager.isConvertFree || remainingDays == -1 || remainingDays > 7) {
                holder.daysLabel?.text = SolvirelApp.getInstance().getString(R.string.read_free_default)
                return
            }

            when (remainingDays) {
                // Zero has its own string; 1 to 7 use the plural resource, with the count passed
                // both as the quantity and as the format argument.
                0 -> holder.daysLabel?.text = SolvirelApp.getInstance().resources.getString(R.string.read_free_today)
                else -> holder.daysLabel?.text = SolvirelApp.getInstance().resources.getQuantityString(R.plurals.read_free_days_remaining, remainingDays, remainingDays)
            }
        }

        // Falls back to 30 days when no account info is available
        private fun fetchRemainingDays(): Int {
            return UserManager.getInstance().accountInfo?.readFreeRemainingDays ?: 30
        }
    }
}
