/*
 * Drives the reader's overlay panels: a seek-bar panel over the document, a promo banner and a
 * page footer panel, all found by id inside the sidebar view given to the constructor. The host
 * first sets an upsell type, which picks the analytics hud type and decides whether the banner or
 * the footer is the active upsell panel. animateInAll and animateOut then show or hide the
 * seek-bar panel together with that active panel. bindUpsell and updateUpsellView fill the
 * banner's title and button from the document, its entitlements and the account info held by the
 * UserManager, with buildUpsellMessage choosing the title text. Touches on the document container
 * reach a TouchEventListener as down or up, and each finished account load is reported to an
 * AccountRefreshListener.
 */
package com.solvirel.app.viewer;

import app.analytics.SolvirelAnalytics;
import app.injection2.Log;
import app.injection2.UserManager;
import app.di3.ServiceLocator;
import app.model.DocumentEntitlements;
import app.model.PaymentPlatform;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.DimenRes;
import resources.PluralsRes;
import app.resources.ResourceIds;
import resources.StringRes;
import app.util3.DateFormatUtils;
import app.util3.SubscriptionMessages;
import document.model.Document2;
import drm2.DocumentAccessState;
import locked.MonthlyLimitTracker;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.MembershipInfo;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.TouchDetectingLinearLayout;

import java.util.Set;
import java.util.UUID;

import zendesk.support.guide.ViewArticleActivity;

/**
 * A Dumb Presenter to encapsulate overlay and panel logic
 */
public class DocumentViewOverlayPresenter implements TouchDetectingLinearLayout.TouchEventListener {
    /**
     * Active promo banner; replaceUpsellBanner swaps in a new instance, so this field is not fixed
     * after construction.
     */
    PromoBannerView promoBanner;

    /**
     * Set to the free trial days each time account info loads; the message and button builders
     * read a parameter or local of the same name, which shadows this field.
     */
    int creditBalance;
    /**
     * Analytics kind derived from upsellType by updateHudType: UGC_LIMIT_HUD for UGC upsells,
     * PREVIEW_HUD for every other value, null included.
     */
    SolvirelAnalytics.PromoAnalytics.PromoKind hudType;

    /**
     * Footer panel that serves as the active upsell panel only when there is no upsell and the
     * viewer is in preview mode.
     */
    PageFooterPanel upsellView;

    /**
     * Seek-bar panel wrapped around the document container, which starts hidden.
     */
    SeekBarPanel documentView;

    private Resources resources;
    private boolean previewMode;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Called after every account load completes, whether or not account info came back.
     */
    private AccountRefreshListener ugcListener;

    private boolean showPromoDetails;
    private UserManager accountManager;
    /**
     * Null until setUpsellType runs; while null, getActiveUpsellView returns no panel, but
     * setPromoVisible still toggles the banner because null differs from NO_UPSELL.
     */
    private DocumentAccessState.UpsellType upsellType;
    private TouchEventListener touchListener;
    /**
     * Starts as the view with the pageCounter id and can be swapped by setPageCounterView.
     */
    private View pageCounterView;

    public DocumentViewOverlayPresenter(View sidebar, boolean previewMode, Resources resources,
                                        Animation showAnimation, Animation hideAnimation,
                                        UserManager accountManager) {

        // The container must be a TouchDetectingLinearLayout, since this presenter registers
        // itself for its raw touch events below.
        TouchDetectingLinearLayout documentContainer = (TouchDetectingLinearLayout) sidebar.findViewById(ResourceIds.document_container);
        documentView = new SeekBarPanel(documentContainer, previewMode);
        // Starts hidden, so the overlay only appears once it is animated in.
        documentContainer.setVisibility(View.GONE);

        ViewGroup upsellContainer = (ViewGroup) sidebar.findViewById(ResourceIds.upsell_container);
        this.promoBanner = new PromoBannerView(upsellContainer, accountManager);

        ViewGroup pageFeaturedContainer = (ViewGroup) sidebar.findViewById(ResourceIds.page_featured_container);
        upsellView = new PageFooterPanel(pageFeaturedContainer);
        pageCounterView = sidebar.findViewById(ResourceIds.pageCounter);

        this.resources = resources;
        this.previewMode = previewMode;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
        this.accountManager = accountManager;

        // With fill-after off, an animation's final transform is not kept after it ends, leaving
        // the end state to the panels' show and hide calls.
        showAnimation.setFillAfter(false);
        hideAnimation.setFillAfter(false);

        documentContainer.setOnTouchEventListener(this);
        // Touches on the overlay child go to handleTouch, separately from the container's own
        // touch callback registered just above.
        setupTouchOverlay(documentContainer);
    }

    /**
     * Maps the current upsell type to a hud kind and hands it to the banner, so later
     * PROMO_DISPLAYED events from the banner are tagged with it.
     */
    private void updateHudType() {
        if (upsellType == DocumentAccessState.UpsellType.UGC_UPSELL) {
            this.hudType = SolvirelAnalytics.PromoAnalytics.PromoKind.UGC_LIMIT_HUD;
        } else {
            this.hudType = SolvirelAnalytics.PromoAnalytics.PromoKind.PREVIEW_HUD;
        }
        this.promoBanner.setHudType(this.hudType);

    }

    /**
     * onTouchDown fires for ACTION_DOWN; onTouchUp fires for every other action, such as move, up
     * or cancel.
     */
    protected interface TouchEventListener {
        void onTouchUp();
        void onTouchDown();
    }

    protected interface AccountRefreshListener {
        void onAccountRefresh();
    }

    protected boolean isUgcUpsell() {
        return upsellType == DocumentAccessState.UpsellType.UGC_UPSELL;
    }

    /**
     * Asks the UserManager to load account info; in the callback, non-null info updates
     * creditBalance with the trial days, and the refresh listener runs in either case.
     */
    private void refreshAccountInfo() {
        accountManager.loadAccountInfo(new UserManager.AccountInfoCallback() {
            @Override
            public void onAccountInfoLoaded(UserAccountInfo accountInfo) {
                if (accountInfo != null) {
                    creditBalance = UserManager.getInstance().getFreeTrialDays(accountInfo);
                }

                if (ugcListener != null) {
                    ugcListener.onAccountRefresh();
                }
            }
        });
    }

    /**
     * Picks the panel that animates with the seek bar. For example, UGC_UPSELL gives the banner;
     * NO_UPSELL in preview mode gives the footer; NO_UPSELL outside preview, or no type yet, gives
     * null, and callers then skip it.
     */
    private ViewerPanel getActiveUpsellView() {
        if (upsellType == null) {
            return null;
        } else if (upsellType != DocumentAccessState.UpsellType.NO_UPSELL) {
            return promoBanner;
        } else if (previewMode) {
            return upsellView;
        } else {
            return null;
        }
    }

    /**
     * Chooses the banner title. With entitlements present, every case returns inside the first
     * block, keyed first on the unlock access kind and then on preview consume access. Without
     * entitlements, the UGC upsell type and then the document's "plus" access level are checked,
     * falling back to a status message for the promo state. A null result hides the title through
     * PromoBannerView.setTitle.
     */
    private CharSequence buildUpsellMessage(Document2 doc, int creditBalance,
                                            DocumentEntitlements documentEntitlements,
                                            UserAccountInfo.SubscriptionPromoState promoState) {

        if (documentEntitlements != null) {
            // For subscription unlocks, the reason set decides the copy in order: upsell together
            // with unpause, then upsell with resubscribe or uncancel, then PMP, then trial. For
            // example, {upsell, uncancel} gives the reactivate copy, while {upsell} for a non-PMP
            // account gives the trial copy.
            if (documentEntitlements.getUnlockAccess() instanceof DocumentEntitlements.UnlockAccess.UnlockWithSubscription) {
                DocumentEntitlements.UnlockAccess.UnlockWithSubscription
                    unlockWithSubscription = (DocumentEntitlements.UnlockAccess.UnlockWithSubscription) documentEntitlements.getUnlockAccess();

                Set<DocumentEntitlements.SubscriptionAccessReason> subscriptionReasons = unlockWithSubscription.getSubscriptionAccessItems();

                if (subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.upsell)) {
                    if (subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)) {
                        return resources.getString(StringRes.upsell_credits_after_unpause);
                    }
                    else if (promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE
                        || subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.uncancel)) {
                        return resources.getString(StringRes.upsell_credits_after_reactivate);
                    }
                    else if (accountManager.isPmp()) {
                        return resources.getString(StringRes.new_pma_upsell_msg);
                    }
                    else {
                        return resources.getString(StringRes.new_trial_start_msg);
                    }

                } else if (subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2)) {

                    // {transition_to_v2, unpause} gives the reactivate-after-transition copy;
                    // transition_to_v2 alone gives the plain transition copy.
                    if (subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)) {
                        return resources.getString(StringRes.upsell_complete_after_transition_reactivate_msg);
                    } else {
                        return resources.getString(StringRes.upsell_complete_after_transition_msg);
                    }

                } else {
                    // With neither upsell nor transition_to_v2 in the set, only the PMP flag picks
                    // between the trial and PMP copy.
                    if (!accountManager.isPmp()) {
                        return resources.getString(StringRes.new_trial_start_msg);
                    }
                    else {
                        return resources.getString(StringRes.new_pma_upsell_msg);
                    }
                }
            }

            // creditExpirationDate stays 0 when account info is missing, so the branches below
            // that need a positive date fall back or return null.
            UserAccountInfo userAccountInfo = accountManager.getAccountInfo();

            int creditExpirationDate = 0;
            if (userAccountInfo != null) {
                creditExpirationDate = userAccountInfo.getCreditNextAccrualDate();
            }
            String unlockText = resources.getString(StringRes.upsell_unlock);

            if (documentEntitlements.getUnlockAccess() instanceof DocumentEntitlements.UnlockAccess.NoUnlockAccess) {
                // A missing balance counts as 0 credits, which also picks the plural form for
                // zero.
                Integer credits = 0;
                if(userAccountInfo != null && userAccountInfo.getUnlockBalance() != null) {
                    credits = userAccountInfo.getUnlockBalance();
                }

                String messageText ;

                // This branch reads the consume access as PreviewConsumeAccess; an unpause reason
                // there wins over every credit message.
                if (((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess() == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    messageText = resources.getString(StringRes.credits_after_unpause);
                }

                else {
                    // The expiry date is shown only when it is known and the subscription cannot
                    // be uncancelled; otherwise the plain credit count is used.
                    if (creditExpirationDate > 0 && ! documentEntitlements.getCanUncancel()) {
                        messageText = resources.getQuantityString(PluralsRes.credit_left_with_expiration, credits,
                                credits, DateFormatUtils.formatMonthDay(Math.toIntExact(creditExpirationDate)), unlockText);
                    } else {
                        messageText = resources.getQuantityString(PluralsRes.credit_left, credits, credits, unlockText);
                    }
                }

                // The unlock label is underlined where it appears in the message. For example, if
                // it starts at index 20 and is 6 characters long, the span covers 20 to 26; if it
                // is not found, the plain string is returned.
                int start = messageText.indexOf(unlockText);

                if (start >= 0) {
                    SpannableString message = new SpannableString(messageText);
                    message.setSpan(new UnderlineSpan(), start, start + unlockText.length(), 33);
                    return message;
                }
                return messageText;

            } else if (documentEntitlements.getUnlockAccess() instanceof DocumentEntitlements.UnlockAccess.FreeUnlockAccess) {

                String messageText;

                if(documentEntitlements.getCanUncancel()) { // if the subscription is cancelled, but user can uncancel immediately, show uncancel-related message.

                    // With no known accrual date there is nothing to show, so the title is hidden.
                    if(creditExpirationDate <= 0){
                        return null;
                    }

                    String formattedDate = DateFormatUtils.formatMonthDay(Math.toIntExact(creditExpirationDate));
                    String checkoutStore = null;

                    // userAccountInfo cannot be null here, because a positive accrual date is only
                    // read from non-null account info.
                    if(userAccountInfo.getMembershipInfo() != null && userAccountInfo.getMembershipInfo().getCurrentPlan() != null){
                        checkoutStore = userAccountInfo.getMembershipInfo().getCurrentPlan().getCheckoutStore();
                    }

                    // Google Play checkouts get the Google Play copy only in builds that can use
                    // Google Play billing; Apple checkouts also get that copy, and any other or
                    // unknown store gets the web copy.
                    if (PaymentPlatform.GOOGLE_PLAY.getValue().equals(checkoutStore)){
                        if(BuildConfig.canUseGooglePlayBilling()){
                            messageText = resources.getString(StringRes.gp_user_can_reactivate_anytime, formattedDate);
                        }
                        else{
                            messageText = resources.getString(StringRes.web_user_can_reactivate_anytime, formattedDate);
                        }
                    }
                    else if (PaymentPlatform.APPLE.getValue().equals(checkoutStore)){
                        messageText = resources.getString(StringRes.gp_user_can_reactivate_anytime, formattedDate);
                    }
                    else{
                        messageText = resources.getString(StringRes.web_user_can_reactivate_anytime, formattedDate);
                    }

                }
                else { // if the user can't uncancel immediately
                    // Cannot uncancel: unpause gets the unpause unlock text, and any other reason
                    // gets the free unlocks total, each needing a positive accrual date.
                    if (((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess() == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                        if(creditExpirationDate <= 0){
                            return null;
                        }

                        String formattedDate = DateFormatUtils.formatMonthDay(Math.toIntExact(creditExpirationDate));
                        messageText = resources.getString(StringRes.unlock_unpause, formattedDate);
                    }
                    else {
                        if(creditExpirationDate <= 0){
                            return null;
                        }

                        String formattedDate = DateFormatUtils.formatMonthDay(Math.toIntExact(creditExpirationDate));
                        messageText = resources.getString(StringRes.free_unlocks_credits_total, formattedDate);
                    }
                }

                // The free-unlock strings are searched for the unlock label the same way; if the
                // label is absent, the text is returned without a span.
                int start = messageText.indexOf(unlockText);

                if (start >= 0) {
                    SpannableString message = new SpannableString(messageText);
                    message.setSpan(new UnderlineSpan(), start, start + unlockText.length(), 33);
                    return message;
                }
                return messageText;

            } else if (documentEntitlements.getConsumeAccess() instanceof DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) {
                // No unlock access kind matched, so the preview consume reason chooses between
                // unpause, upsell and generic benefit copy.
                DocumentEntitlements.SubscriptionAccessReason subscriptionAccess = ((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess();

                if (subscriptionAccess == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    return resources.getString(StringRes.unpause_benefits);
                }
                else if (subscriptionAccess == DocumentEntitlements.SubscriptionAccessReason.upsell){
                    // Resubscribe or uncancel takes priority over trial copy. Otherwise a balance
                    // of 7, for example, gives the trial_benefits plural for 7, and 0 gives the
                    // generic benefits text.
                    if(promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE
                        || documentEntitlements.getCanUncancel()) {
                        return resources.getString(StringRes.upsell_reactivate_benefits, resources.getString(StringRes.read));
                    }
                    else if (creditBalance > 0) {
                        return resources.getQuantityString(PluralsRes.trial_benefits, creditBalance, creditBalance);
                    } else {
                        return resources.getString(StringRes.upsell_benefits);
                    }
                } else{
                    if (creditBalance > 0) {
                        return resources.getQuantityString(PluralsRes.trial_benefits, creditBalance, creditBalance);
                    } else {
                        return resources.getString(StringRes.upsell_benefits);
                    }
                }
            } else {
                // Neither a known unlock kind nor preview consume access applies.
                return resources.getString(StringRes.upsell_default_msg);
            }
        }

        // With no entitlements, UGC upsells check paused accounts first, then whether the trial
        // balance is positive.
        if (upsellType == DocumentAccessState.UpsellType.UGC_UPSELL) {

            if(accountManager.isPaused()){
                return resources.getString(StringRes.unpause_benefits);
            }

            if (creditBalance > 0) {
                return resources.getQuantityString(PluralsRes.trial_benefits, creditBalance, creditBalance);
            } else {
                return resources.getString(StringRes.upsell_benefits);
            }
        } else if ("plus".equals(doc.getAccessLevel())) {

            // Non-PMP accounts on a "plus" document get reactivate copy when resubscribing, and
            // trial copy otherwise.
            if (!accountManager.isPmp()) {

                if (accountManager.getSubscriptionPromoState() == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE) {
                    return resources.getString(StringRes.upsell_credits_after_reactivate);
                }
                return resources.getString(StringRes.new_trial_start_msg);
            }

            UserAccountInfo userAccountInfo = accountManager.getAccountInfo();

            if (userAccountInfo != null) {
                MembershipInfo membershipInfo = userAccountInfo.getMembershipInfo();
                if (membershipInfo != null) {
                    // PMP accounts on the "plus" plan get credit copy; "standard" plans get the
                    // PMP upsell copy; any other plan type falls through to the log and the status
                    // message.
                    if ("plus".equals(membershipInfo.getPlanType())) { // PMP+ user
                        Integer credits = userAccountInfo.getUnlockBalance();
                        int creditExpirationDate = userAccountInfo.getCreditNextAccrualDate();

                        String unlockText = resources.getString(StringRes.upsell_unlock);
                        String creditCardMessage;

                        // Worked cases: a date with 2 credits gives credit_left_with_expiration; a
                        // date with 0 or null credits gives the free unlocks total; no date with 2
                        // credits gives credit_left; no date and no credits returns null, which
                        // hides the title.
                        if (creditExpirationDate > 0) {
                            String formattedDate = DateFormatUtils.formatMonthDay(Math.toIntExact(creditExpirationDate));
                            if (credits != null && credits > 0) {
                                creditCardMessage = resources.getQuantityString(PluralsRes.credit_left_with_expiration, credits, credits, formattedDate, unlockText);
                            } else {
                                creditCardMessage = resources.getString(StringRes.free_unlocks_credits_total, formattedDate);
                            }
                        } else {
                            if (credits != null && credits > 0) {
                                creditCardMessage = resources.getQuantityString(PluralsRes.credit_left, credits, credits, unlockText);
                            } else {
                                return null;
                            }
                        }

                        int start = creditCardMessage.indexOf(unlockText);

                        if (start >= 0) {
                            SpannableString message = new SpannableString(creditCardMessage);
                            message.setSpan(new UnderlineSpan(), start, start + unlockText.length(), 33);
                            return message;
                        }
                        return creditCardMessage;
                    }
                    if ("standard".equals(membershipInfo.getPlanType())) {
                        return resources.getString(StringRes.new_pma_upsell_msg);
                    }
                }
            }
            // Reached for a PMP account whose account info, membership or plan type does not match
            // the plus or standard cases; the status message below is used instead.
            Log.fatalWithTag("DocumentViewOverlayPresenter", "PMP User with null info that shouldn't be null. Falling back to trial copy");
        }
        // Default for documents without entitlements that are neither UGC nor "plus" access.
        return SubscriptionMessages.getStatusMessage(accountManager.getSubscriptionPromoState());
    }

    /**
     * Shows read count against the free limit, for example 2 and 3 formatted through the x_of_y
     * string, in the banner's message line, which setMessage makes visible.
     */
    private void showProgressText(MonthlyLimitTracker limitTracker) {
        String progress = resources.getString(StringRes.x_of_y, limitTracker.getReadCount(), limitTracker.getFreeLimit());
        promoBanner.setMessage(progress);
    }

    private boolean isActionDown(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Registered on the touch overlay: it consumes every event by returning true, and only
     * non-down events reach the listener, as onTouchUp.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        if (!isActionDown(event)) {
            if (touchListener != null) {
                touchListener.onTouchUp();
            }
        }

        return true;
    }

    /**
     * Opens a fixed help-center article with the contact button hidden; the clicked view is not
     * used.
     */
    private static void openSupportArticle(FragmentActivity fragmentActivity, View v) {
        ViewArticleActivity
            .builder(210134106L)
            .withContactUsButtonVisible(false)
            .show(fragmentActivity);
    }

    /**
     * Opens the same fixed article for the locked-plan title click, again with the contact button
     * hidden.
     */
    private static void openLockedSupportArticle(FragmentActivity fragmentActivity, View v) {
        ViewArticleActivity
            .builder(210134106L)
            .withContactUsButtonVisible(false)
            .show(fragmentActivity);
    }

    /**
     * Passes the ratio straight to the seek bar panel.
     */
    protected void setScrubberProgress(double progress) {
        documentView.setSeekBarRatio(progress);
    }

    protected void setUpsellClickListener(View.OnClickListener onClickListener) {
        upsellView.setNextClickListener(onClickListener);
    }

    protected void setDisplay(Display display) {
        documentView.applyBottomMargin(display);
    }

    protected void setUpsellCloseListener(View.OnClickListener onClickListener) {
        upsellView.setPrevClickListener(onClickListener);
    }

    /**
     * Storing the listener and then reloading account info means the new listener is called once
     * the load completes.
     */
    protected void setAccountRefreshListener(AccountRefreshListener accountInfo) {
        this.ugcListener = accountInfo;

        refreshAccountInfo();
    }

    /** A single page: the scrubber's range and position are both 0. */
    protected void resetProgress() {
        documentView.setMaxProgress(0);
        documentView.setProgress(0, false);
    }

    /** The seek bar panel's badge shows while the document has bookmarks. */
    protected void setBookmarkCount(int count) {
        documentView.dataBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    protected void setJumpEnabled(boolean enabled) {
        documentView.seekBar.setEnabled(enabled);
    }

    /** The upsell copy of the loaded document needs the current credit balance. */
    protected void onDocumentLoaded() {
        refreshAccountInfo();
    }

    protected View getPageCounterView() {
        return pageCounterView;
    }

    protected ViewGroup getPageCounterContainer() {
        // Returns the counter's parent, which must be a ViewGroup, or null when there is no
        // counter view.
        return pageCounterView != null ? (ViewGroup) pageCounterView.getParent() : null;
    }

    /**
     * The new counter replaces the old reference; with a theme, its background is applied to the
     * counter.
     */
    protected void setPageCounterView(View counterView, ReaderColors theme) {
        pageCounterView = counterView;
        if (theme != null) {
            ThemeViewBindingsKt.applyToView(counterView, theme.getBackground());
        }
    }

    /**
     * Sets the seek bar's maximum to the given count.
     */
    protected void setCurrentPage(int archivePagesRead) {
        documentView.setMaxProgress(archivePagesRead);
    }

    protected void setSeekBarListener(HistorySeekBar.OnSeekListener seekListener) {
        documentView.setSeekBarListener(seekListener);
    }

    /**
     * Moves the seek bar to the given page, animated or not.
     */
    protected void setPageState(int currentPage, boolean animate) {
        documentView.setProgress(currentPage, animate);
    }

    protected void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchListener = touchEventListener;
    }

    protected void setPageClickListener(View.OnClickListener onClickListener) {
        documentView.setActionClickListener(onClickListener);
    }

    protected void setShowDetails(boolean showDetails) {
        // Once true, always true.
        if (showDetails) {
            showPromoDetails = showDetails;
        }
    }

    /**
     * A document whose access says the full version is unavailable shows the locked state and gets
     * no click listener; documents with null access are treated as available and bound normally.
     */
    public void bindUpsell(Document2 doc, final FragmentActivity activity, DocumentEntitlements documentEntitlements, View.OnClickListener clickListener) {
        if (doc.getAccess() != null && !doc.getAccess().isFullVersionAvailable()) {
            showLockedState();
        } else {
            updateUpsellView(activity, doc, documentEntitlements);
            promoBanner.setButtonClickListener(clickListener);
        }
    }

    /**
     * Skips panels that are already shown, so repeated calls do not restart the animation.
     */
    protected void animateIn(ViewerPanel panel) {
        if (!panel.isShown()) {
            panel.startAnimation(showAnimation);
            panel.show();
        }
    }

    /**
     * The seek-bar panel is always animated; the upsell panel only when getActiveUpsellView
     * returns one.
     */
    protected void animateInAll() {
        animateIn(documentView);
        ViewerPanel upsell = getActiveUpsellView();
        if (upsell != null) {
            animateIn(upsell);
        }
    }

    protected void showPreview() {
        documentView.showSeekBar();
    }

    protected void hidePreview() {
        documentView.showActionButton();
    }

    /**
     * The footer tracks pages read only when there is no upsell.
     */
    protected void updateUpsellCount(int pagesRead) {
        if (upsellType == DocumentAccessState.UpsellType.NO_UPSELL) {
            upsellView.setPageNumber(pagesRead);
        }
    }

    /**
     * Sets the banner title, then the button text and enabled state. With entitlements, the button
     * follows the same access kinds as the title; without them, it follows the upsell type and
     * promo state. Missing account info leaves promo state NONE and the trial balance 0.
     */
    protected void updateUpsellView(FragmentActivity activity, Document2 doc, DocumentEntitlements documentEntitlements) {

        UserAccountInfo accountInfo = accountManager.getAccountInfo();
        UserAccountInfo.SubscriptionPromoState promoState = UserAccountInfo.SubscriptionPromoState.NONE;
        int creditBalance = 0;
        if (accountInfo != null) {
            promoState = accountInfo.getSubscriptionPromoState();
            creditBalance = accountManager.getFreeTrialDays(accountInfo);
        }

        // The local balance is passed in, so the title and the button below use the same value.
        promoBanner.setTitle(buildUpsellMessage(doc, creditBalance, documentEntitlements, promoState));

        if (documentEntitlements != null) {
            String buttonText;

            // No unlock access: unpause gets the unlock-without-credit label, and otherwise the
            // catalog label with a title click that opens the support article; the button is
            // enabled in both cases.
            if (documentEntitlements.getUnlockAccess() == DocumentEntitlements.UnlockAccess.NoUnlockAccess.INSTANCE) {
                if(((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess() == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    buttonText = resources.getString(StringRes.unlock_document_without_credit);
                } else{
                    buttonText = resources.getString(StringRes.View_Catalog);
                    promoBanner.titleText.setOnClickListener(v -> openSupportArticle(activity, v));
                }
                promoBanner.actionButton.setEnabled(true);

            } else if (documentEntitlements.getUnlockAccess() == DocumentEntitlements.UnlockAccess.FreeUnlockAccess.INSTANCE) {
                // Free unlock access: unpause and a plain upsell that cannot be uncancelled keep
                // the button enabled; every other case shows Manage with the button disabled.
                if(((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess() == DocumentEntitlements.SubscriptionAccessReason.unpause) {
                    buttonText = resources.getString(StringRes.unlock_document_without_credit);
                    promoBanner.actionButton.setEnabled(true);
                } else if (!documentEntitlements.getCanUncancel()
                        && ((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess() == DocumentEntitlements.SubscriptionAccessReason.upsell){
                    buttonText = resources.getString(StringRes.upsell_text);
                    promoBanner.actionButton.setEnabled(true);
                } else{
                    buttonText = resources.getString(StringRes.Manage);
                    promoBanner.actionButton.setEnabled(false);
                }

            } else if (documentEntitlements.getUnlockAccess() instanceof DocumentEntitlements.UnlockAccess.UnlockWithSubscription) {

                DocumentEntitlements.UnlockAccess.UnlockWithSubscription
                        unlockWithSubscription = (DocumentEntitlements.UnlockAccess.UnlockWithSubscription) documentEntitlements.getUnlockAccess();

                Set<DocumentEntitlements.SubscriptionAccessReason> subscriptionReasons = unlockWithSubscription.getSubscriptionAccessItems();

                // Upsell reason examples: resubscribe or uncancel gives the reactivate label; a
                // PMP account gives the catalog label; a non-PMP balance of 7 gives the
                // start_trial plural for 7; a balance of 0 gives the try-again label.
                if ( subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.upsell)){
                    if(promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE
                        || subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.uncancel)) {
                        buttonText = resources.getString(StringRes.cta_reactivate_subscription);
                    } else if(accountManager.isPmp()){
                        buttonText = resources.getString(StringRes.View_Catalog);
                    }
                    else if (creditBalance > 0) {
                        buttonText = resources.getQuantityString(PluralsRes.start_trial, creditBalance, creditBalance);
                    } else {
                        buttonText = resources.getString(StringRes.button_documentpage_again);
                    }
                }

                else if ( subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.unpause)){
                    // Unpause without upsell asks to unlock the full document.
                    buttonText = resources.getString(StringRes.unlock_filled_document);
                }

                else if ( subscriptionReasons.contains(DocumentEntitlements.SubscriptionAccessReason.transition_to_v2)){
                    buttonText = resources.getString(StringRes.View_Catalog);
                }

                else if (creditBalance > 0) {
                    buttonText = resources.getQuantityString(PluralsRes.start_trial, creditBalance, creditBalance);
                }

                else if (accountManager.hasSession()) {
                    // Signed-in accounts with no trial balance get the try-again label; signed-out
                    // ones get the catalog label.
                    buttonText = resources.getString(StringRes.button_documentpage_again);
                }
                else{
                    buttonText = resources.getString(StringRes.View_Catalog);
                }

                promoBanner.actionButton.setEnabled(true);
            } else if (documentEntitlements.getConsumeAccess() instanceof DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) {

                // Preview consume access follows the same order as the title: unpause, then upsell
                // with reactivate, trial, session or explainer labels, then the same fallbacks for
                // other reasons.
                DocumentEntitlements.SubscriptionAccessReason subscriptionAccess = ((DocumentEntitlements.ConsumeAccess.PreviewConsumeAccess) documentEntitlements.getConsumeAccess()).getSubscriptionAccess();

                if ( subscriptionAccess == DocumentEntitlements.SubscriptionAccessReason.unpause){
                    buttonText = resources.getString(StringRes.unlock_filled_document);
                }

                else if(subscriptionAccess == DocumentEntitlements.SubscriptionAccessReason.upsell){
                    if(promoState == UserAccountInfo.SubscriptionPromoState.RESUBSCRIBE
                        || documentEntitlements.getCanUncancel()) {
                        buttonText = resources.getString(StringRes.cta_reactivate_subscription);
                    } else if (creditBalance > 0) {
                        buttonText = resources.getQuantityString(PluralsRes.start_trial, creditBalance, creditBalance);
                    }
                    else if (accountManager.hasSession()) {
                        buttonText = resources.getString(StringRes.button_documentpage_again);
                    }
                    else{
                        buttonText = resources.getString(StringRes.SeeHowItWorks);
                    }
                }

                else if (creditBalance > 0) {
                    buttonText = resources.getQuantityString(PluralsRes.start_trial, creditBalance, creditBalance);
                }

                else if (accountManager.hasSession()) {
                    buttonText = resources.getString(StringRes.button_documentpage_again);
                }

                else{
                    buttonText = resources.getString(StringRes.SeeHowItWorks);
                }

                promoBanner.actionButton.setEnabled(true);
            } else {
                // No known access kind: the explainer label with the button enabled.
                buttonText = resources.getString(StringRes.SeeHowItWorks);
                promoBanner.actionButton.setEnabled(true);
            }

            promoBanner.setButtonText(buttonText);

        } else {
            String buttonText;

            // Locked upsells default to the catalog label. A "plus" plan with a positive unlock
            // balance keeps the button enabled and makes the title open the support article; with
            // zero or null balance, the label becomes Manage and the button is disabled.
            if (upsellType == DocumentAccessState.UpsellType.LOCKED_UPSELL) {
                buttonText = resources.getString(StringRes.View_Catalog);
                if (accountInfo != null && accountInfo.getMembershipInfo() != null
                        && "plus".equals(accountInfo.getMembershipInfo().getPlanType())) {

                    if (accountInfo.getUnlockBalance() != null && accountInfo.getUnlockBalance() > 0) {
                        promoBanner.actionButton.setEnabled(true);
                        promoBanner.titleText.setOnClickListener(v -> openLockedSupportArticle(activity, v));
                    } else {
                        buttonText = resources.getString(StringRes.Manage);
                        promoBanner.actionButton.setEnabled(false);
                    }
                } else {
                    promoBanner.actionButton.setEnabled(true);
                }
            } else {
                // Other upsell types take the label from the trial balance, promo state and
                // whether a session exists.
                buttonText = SubscriptionMessages.getSubscriptionMessage(creditBalance, promoState, accountManager.hasSession());
            }

            // Details stay on once set, so every later bind without entitlements also shows read
            // progress.
            if (showPromoDetails) {
                showProgressText(ServiceLocator.get().getMonthlyLimitTracker());
            }

            // A generic upsell outside UGC with a positive balance overrides the label chosen
            // above. For example, a balance of 7 shows the start_trial plural for 7, even for a
            // locked upsell.
            if (promoState == UserAccountInfo.SubscriptionPromoState.GENERIC_UPSELL && upsellType != DocumentAccessState.UpsellType.UGC_UPSELL && creditBalance > 0) {
                String button = resources.getQuantityString(PluralsRes.start_trial, creditBalance, creditBalance);
                promoBanner.setButtonText(button);
            } else {
                promoBanner.setButtonText(buttonText);
            }
        }
    }

    protected void showPageCounts(int currentPage, int allPages) {
        String uiString = resources.getString(StringRes.page_label, currentPage, allPages);
        documentView.setSubtitle(uiString);
    }

    protected void showCountLabel(int archiveResult) {
        String uiText = resources.getString(StringRes.num_archived, archiveResult);
        documentView.setTitle(uiText);
    }

    /**
     * Rebuilds the banner in a new container. The hud type carries over, the theme is applied when
     * given, and the banner is shown only if both the seek-bar panel and the old banner were
     * shown; showing it logs a new display event.
     */
    protected void replaceUpsellBanner(View container, ReaderColors theme) {
        boolean promoShown = promoBanner.isShown();
        SolvirelAnalytics.PromoAnalytics.PromoKind kind = promoBanner.getHudType();

        promoBanner = new PromoBannerView((ViewGroup)container, accountManager);
        promoBanner.setHudType(kind);

        if (theme != null) {
            promoBanner.applyStyle(theme);
        }

        if (documentView.isShown() && promoShown) {
            promoBanner.show();
        } else {
            promoBanner.hide();
        }
    }

    /**
     * Ignored when there is no upsell; a null type still toggles the banner.
     */
    protected void setPromoVisible(boolean vis) {
        if (upsellType != DocumentAccessState.UpsellType.NO_UPSELL) {
            if (vis) {
                promoBanner.show();
            } else {
                promoBanner.hide();
            }
        }
    }

    protected void setPromoMessage(String msg) {
        promoBanner.setTitle(msg);
    }

    protected void setAccountManager(UserManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * ACTION_DOWN maps to onTouchDown and any other action to onTouchUp; without a listener,
     * events are dropped.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        if (isActionDown(event)) {
            if (touchListener != null) {
                touchListener.onTouchDown();
            }
        } else {
            if (touchListener != null) {
                touchListener.onTouchUp();
            }
        }
    }

    protected boolean isDocumentShown() {
        return documentView.isShown();
    }

    protected ViewGroup getPreviewContainer() {
        return documentView.getContainer();
    }

    protected int getCurrentPageIndex() {
        return documentView.getSeekBarWidth();
    }

    protected View getPromoView() {
        return promoBanner.getRootView();
    }

    /**
     * Disables the button and sets the locked title and button strings; the click listener is left
     * as it was.
     */
    protected void showLockedState() {
        promoBanner.setButtonEnabled(false);
        promoBanner.setButtonText(resources.getString(StringRes.button_documentpage_impossible));
        promoBanner.setTitle(resources.getString(StringRes.text_documentpage_title_impossible));
    }

    protected void bindDocumentData(int currentPosition, String creatorName, Number archivedPages, Number progress, String documentTitle, String slogan, String imageUrl, boolean canBeArchived, boolean isArchived, Integer documentId, UUID archiveId) {
        documentView.bindProgress(currentPosition, creatorName, archivedPages, progress, documentTitle, slogan, imageUrl, canBeArchived, isArchived, documentId, archiveId);
    }

    /**
     * A null theme leaves all three panels unstyled.
     */
    protected void applyTheme(ReaderColors theme) {
        if (theme == null) {
            return;
        }

        upsellView.bind(theme);
        documentView.bind(theme);
        promoBanner.applyStyle(theme);
    }

    protected void setupTouchOverlay(ViewGroup container) {
        View v = container.findViewById(ResourceIds.touch_overlay);
        v.setOnTouchListener(this::handleTouch);
    }


    /**
     * The hud type is updated before the banner is shown, so the display event logged by show
     * carries the new kind. With no upsell, the footer is hidden outside preview mode and left as
     * it was in preview mode.
     */
    protected void setUpsellType(DocumentAccessState.UpsellType type) {
        this.upsellType = type;
        updateHudType();
        if (type != DocumentAccessState.UpsellType.NO_UPSELL) {
            upsellView.hide();
            promoBanner.show();
        } else {
            promoBanner.hide();
            if (!previewMode) {
                upsellView.hide();
            }
        }
    }

    /**
     * Mirrors animateInAll: the seek-bar panel, then the active upsell panel if there is one.
     */
    protected void animateOut() {
        animateOutView(documentView);
        ViewerPanel upsell = getActiveUpsellView();
        if (upsell != null) {
            animateOutView(upsell);
        }
    }

    /**
     * Only shown panels are animated and hidden, so repeated calls do not replay the animation.
     */
    protected void animateOutView(ViewerPanel panel) {
        if (panel.isShown()) {
            panel.startAnimation(hideAnimation);
            panel.hide();
        }
    }

    protected void clearPreview() {
        documentView.hideSeekBar();
    }

    /**
     * Hides the action button and moves the seek position to the preview offset, in pixels, from
     * dimension resources.
     */
    protected void layoutPreview() {
        documentView.hideActionButton();
        int padding = resources.getDimensionPixelOffset(DimenRes.preview_pg_count_pos);
        documentView.setSeekPosition(padding);
    }
}
