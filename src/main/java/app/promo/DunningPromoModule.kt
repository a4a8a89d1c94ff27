/*
 * Shows a non-closable payment-failure promo. It handles only modules the parent
 * PromoModuleHandler accepts whose first promo has type "dunning". Binding lets the parent bind
 * first, then sets the title and button label. If needsBillingUpgrade is true, fixed
 * billing-update strings are used. Otherwise the promo's own title and first action label are
 * used, with string resources as fallbacks. The button routes to the fragment-scoped
 * PaymentInfoViewModel.
 */
package app.promo

import app.injection2.UserManager
import app.analytics.recycler.AnalyticsAdapter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.solvirel.api.models.DiscoverModule as ApiModule
import com.solvirel.app.reader0.BuildConfig
import app.model.PaymentProvider
import extensions.firstAction
import extensions.titleText
import app.discover.modules2.DiscoverModule
import app.discover.modules2.FilterListener
import app.discover.modules2.FilterViewHolder
import app.di.PaymentInfoViewModel
import resources.LayoutIds
import resources.StringIds
import app.discover.tracking.CarouselModule

class DunningPromoModule(fragment: Fragment, delegate: FilterListener?) : PromoModuleHandler(fragment, delegate) {

    private val promoViewModel: PaymentInfoViewModel by fragment.viewModels()

    override fun getLayoutResId(): Int =
        LayoutIds.DUNNING_PROMO

    override fun isClosable(): Boolean {
        return false
    }

    override fun onPromoClosed() {
        // no actions on close
    }

    override fun bindPromo(
        basicDiscoverModuleWithMetadata: CarouselModule,
        holder: PromoViewHolder,
        position: Int,
        adapter: AnalyticsAdapter?
    ) {
        // The parent runs first, so the title text and button label set below are the last values
        // written.
        super.bindPromo(basicDiscoverModuleWithMetadata, holder, position, adapter)

        // Assumes at least one promo, matching handles, which also reads promos[0].
        val promo = basicDiscoverModuleWithMetadata.moduleData.promos[0]
        // needsBillingUpgrade reads UserManager on each call, so the title and the button below
        // each evaluate it separately.
        holder.titleText.text = if (needsBillingUpgrade()) {
            fragment.getString(StringIds.PROMO_BILLING_UPDATE_DUNNING_MESSAGE)
        } else {
            promo.titleText()?.text ?: fragment.getString(StringIds.PROMO_PAYMENTS_DUNNING_TITLE)
        }

        // If the layout has no action button, the label and the click handler are both skipped.
        holder.actionButton?.apply {
            text = if (needsBillingUpgrade()) {
                fragment.getString(StringIds.UPDATE_BILLING_METHOD)
            } else {
                promo.firstAction()?.label ?: fragment.getString(StringIds.UPDATE_PAYMENT_INFO)
            }
            setOnClickListener(::onButtonClick)
        }
    }

    override fun bindViewHolder(module: CarouselModule?, holder: PromoViewHolder?, position: Int, adapter: AnalyticsAdapter?) {
        bindPromo(module as CarouselModule, holder as PromoViewHolder, position, adapter)
    }

    private fun onButtonClick(view: View) {
        promoViewModel.navigateToUpdatePaymentInfo()
    }

    override fun handles(discoverModule: ApiModule): Boolean {
        // && short-circuits, so promos[0] is read only after the parent accepts the module; an
        // empty promo array would still throw here.
        return super.handles(discoverModule) && "dunning" == discoverModule.promos[0].type
    }

    // True when the account's billing method can't be managed by this build, or the user is on a tiered plan.
    private fun needsBillingUpgrade(): Boolean {
        val billMethod = UserManager.getInstance().accountInfo?.membershipInfo?.billMethod
        val isTieredPlanUser = UserManager.getInstance().accountInfo?.membershipInfo?.isTieredPlanUser
        // Example: with CAN_USE_GOOGLE_PLAY_BILLING true and a null billMethod, the first clause
        // is true; with the flag false, only a Google Play billMethod makes the second clause
        // true. A null isTieredPlanUser counts as false.
        return (BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING && billMethod != PaymentProvider.GOOGLE_PLAY.value) ||
                (!BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING && billMethod == PaymentProvider.GOOGLE_PLAY.value) ||
                isTieredPlanUser == true
    }

    /**
     * Merge requires the promo arrays to be element-wise equal, compared in order.
     */
    override fun canMergeWith(oldModule: CarouselModule?, newModule: CarouselModule?): Boolean {
        return arePromosEqual(oldModule as CarouselModule, newModule as CarouselModule)
    }

    override fun canPrecede(oldModule: CarouselModule?, newModule: CarouselModule?): Boolean {
        return areItemsSame(oldModule as CarouselModule, newModule as CarouselModule)
    }

    /**
     * Always true, so canPrecede accepts any two non-null modules; a null argument still fails the
     * cast.
     */
    fun areItemsSame(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean = true


    fun arePromosEqual(
        oldDiscoverModuleWithMetadata: CarouselModule,
        newDiscoverModuleWithMetadata: CarouselModule
    ): Boolean = oldDiscoverModuleWithMetadata.moduleData.promos.contentEquals(newDiscoverModuleWithMetadata.moduleData.promos)
}
