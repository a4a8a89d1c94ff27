/*
 * Renders the subscription promo banner from the signed-in user's account info, with HOME as the
 * display context. With no account info, bindSubscriptionPromo collapses the row. Otherwise it
 * records a display, picks the title, subtitle and button texts by the account's subscription
 * promo state, and wires the button. A tap records a click through the same tracker and routes by
 * session and state to the account flow, unpause, renew or update-payment screens. The tracker is
 * a field, so its state persists across binds of this handler.
 */
package app.promo;

import app.analytics.recycler.AnalyticsAdapter;
import app.browse.SubscriptionNavigationViewModel;
import app.discover.modules2.DiscoverModule;
import app.discover.modules2.FilterListener;
import app.discover.modules2.FilterViewHolder;
import app.discover.modules2.ModuleHandler;
import app.discover.tracking.CarouselModule;
import app.discover.tracking.DiscoverTrackerFactory;
import app.injection2.Log;
import app.injection2.UserManager;
import app.model.ScreenName;
import app.redeem.PromoPricing;
import app.resources.AppResourceIds;
import app.resources.LayoutIds;
import app.util3.SubscriptionMessages;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.account.AccountFlowActivity;

public class SubscriptionPromoModuleHandler extends ModuleHandler {
    private final UserManager accountManager = UserManager.getInstance();
    /**
     * Handler-wide analytics tracker. Both bindSubscriptionPromo and onSubscriptionPromoClicked
     * declare a local promoState that shadows it, so there the field is reached only as
     * this.promoState or before the local is declared.
     */
    private PromoAnalyticsTracker promoState = new PromoAnalyticsTracker(PromoAnalyticsTracker.DisplayContext.HOME, accountManager);

    public SubscriptionPromoModuleHandler(Fragment fragment, FilterListener listener) {
        super(fragment, listener);
    }

    @Override
    public boolean handles(com.solvirel.api.models.DiscoverModule moduleData) {
        return com.solvirel.api.models.DiscoverModule.ModuleType.client_promo_banner.name().equals(moduleData.getType());
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.module_subscription_promo_banner;
    }

    @Override
    public void bindViewHolder(DiscoverModule module, FilterViewHolder holder, int position, AnalyticsAdapter parentAdapter) {
        bindSubscriptionPromo((CarouselModule) module, (PromoViewHolder) holder, position, parentAdapter);
    }

    @Override
    public boolean hasValidData(com.solvirel.api.models.DiscoverModule moduleData) {
        return true;
    }

    @Override
    public CarouselModule createModule(com.solvirel.api.models.DiscoverModule moduleData, DiscoverModule.DiscoverModuleMetadata discoverMetaData) {
        return new DiscoverTrackerFactory(this, moduleData, discoverMetaData).createDefaultTracker();
    }

    @Override
    public PromoViewHolder createViewHolder(View view) {
        return new PromoViewHolder(view);
    }

    public void bindSubscriptionPromo(CarouselModule carousel, final PromoViewHolder holder, final int position, AnalyticsAdapter parentAdapter) {
        // ViewModelProvider on the fragment returns the fragment's existing
        // SubscriptionNavigationViewModel when there is one, so binds share it.
        SubscriptionNavigationViewModel navigationViewModel = new ViewModelProvider(getFragment2()).get(SubscriptionNavigationViewModel.class);

        final UserAccountInfo accountInfo = accountManager.getAccountInfo();
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // With no account info the row is collapsed to zero height and nothing else is bound.
        // Otherwise the height is reset to WRAP_CONTENT, which restores a recycled row that an
        // earlier bind collapsed.
        if (accountInfo == null) {
            lp.height = 0;
            holder.itemView.setLayoutParams(lp);
            return;
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(lp);
        }

        // Runs before the local promoState below is declared, so this still refers to the tracker
        // field.
        promoState.trackDisplayOnce();

        final UserAccountInfo.SubscriptionPromoState promoState = accountInfo.getSubscriptionPromoState();
        // The lambda captures this bind's enum state, so a tap routes by the state the banner was
        // drawn with.
        holder.actionButton.setOnClickListener(view -> onSubscriptionPromoClicked(promoState, navigationViewModel, view));

        final int trialDays = UserManager.getInstance().getFreeTrialDays(accountInfo);
        // The price is only logged; trialDays also feeds the default button text.
        final String price = PromoPricing.getCheapestPlanPrice(accountInfo);

        Log.debugWithTag("PromoSubscriptionModuleHandler", "handleView: promostate=" + promoState + " trial=" + trialDays + " price=" + price);
        switch (promoState) {
            case RESUBSCRIBE:
                // Reads the session's name into the title; the other cases use fixed resources.
                holder.titleText.setText(getFragment2().getString(AppResourceIds.resubscribe_title, accountManager.getSession().getName()));
                holder.subtitleText.setText(AppResourceIds.resubscribe_subtitle);
                holder.actionButton.setText(AppResourceIds.resubscribe_button);
                break;
            case SUBSCRIPTION_PAUSED:
                holder.titleText.setText(AppResourceIds.promo_banner_title);
                holder.subtitleText.setText(AppResourceIds.subscription_paused_subtitle);
                holder.actionButton.setText(AppResourceIds.subscription_paused_button);
                break;
            case RENEW:
                holder.titleText.setText(AppResourceIds.promo_banner_title);
                holder.subtitleText.setText(AppResourceIds.renew_subtitle);
                holder.actionButton.setText(AppResourceIds.renew_button);
                break;
            // The default covers every other state, including GENERIC_UPSELL, and builds the
            // button text from the trial days, the state and whether a session exists.
            default:
                holder.titleText.setText(AppResourceIds.promo_banner_title);
                holder.subtitleText.setText(AppResourceIds.promo_banner_subtitle);
                holder.actionButton.setText(SubscriptionMessages.getSubscriptionMessage(trialDays, promoState, accountManager.hasSession()));
                break;
        }
    }

    private void onSubscriptionPromoClicked(UserAccountInfo.SubscriptionPromoState promoState, SubscriptionNavigationViewModel navigationViewModel, View view) {
        this.promoState.trackClick();

        // Without a session any tap starts the account flow from HOME regardless of state. With
        // one, GENERIC_UPSELL and RESUBSCRIBE open the account flow modal, and any state not named
        // here falls through to update payment info.
        if (accountManager.hasSession()) {
            if (promoState == UserAccountInfo.SubscriptionPromoState.GENERIC_UPSELL || promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE) {
                navigationViewModel.navigateToAccountFlowModal(ScreenName.HOME);
            } else if (promoState == UserAccountInfo.SubscriptionPromoState.SUBSCRIPTION_PAUSED) {
                navigationViewModel.navigateToUnpauseSubscription();
            } else if (promoState == UserAccountInfo.SubscriptionPromoState.RENEW) {
                navigationViewModel.navigateToRenewSubscription();
            } else {
                navigationViewModel.navigateToUpdatePaymentInfo();
            }
        } else {
            new AccountFlowActivity.AccountFlowBuilder(getFragment2().getActivity(), ScreenName.HOME)
                    .start();
        }
    }
}
