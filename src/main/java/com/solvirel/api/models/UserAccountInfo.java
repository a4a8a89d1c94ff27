/*
 * Models a user's account and subscription data and answers questions about it: the first,
 * cheapest and annual convertible plans, trial days, promo expiry and days left, the promo state,
 * and whether a crosslink banner shows. Timestamps are in seconds, and DAY_IN_SECONDS turns them
 * into days. The promo state is stored as its string form and mapped back to the enum on read,
 * with NONE as the fallback. Several getters return 0 or -1 in place of a null or non-positive
 * boxed value.
 */
package com.solvirel.api.models;

import androidx.annotation.NonNull;

import java.util.Map;

import org.joda.time.DateTimeUtils;

import db.BaseDocumentModel;
import com.google.gson.annotations.SerializedName;
import app.injection2.Log;

public class UserAccountInfo extends BaseDocumentModel {

    private static final String TAG = "UserAccountInfo";

    public static final int FALLBACK_TRIAL_PERIOD = 30;
    /**
     * This is the value getReadFreeRemainingDays returns when there is no usable promo end,
     * although that method writes the literal -1.
     */
    public static final int INVALID_REMAINING_DAYS = -1;
    public static final int READ_FREE_COUNTDOWN_DAYS = 7;

    /**
     * Equals 86400. It adds one day to the accrual date and turns a difference in seconds into
     * whole days.
     */
    private static final int DAY_IN_SECONDS = 24 * 60 * 60;

    public static final String KEY_CROSSLINK_BANNER_TAB_ANNOTATIONS = "annotations";
    public static final String KEY_CROSSLINK_BANNER_TAB_COLLECTIONS = "collections";
    public static final String KEY_CROSSLINK_BANNER_TAB_SAVED_CONTENT = "saved_content";

    /**
     * Each state has the lowercase string that is stored in subscription_promo_state, and
     * getSubscriptionPromoState matches that string back to the state.
     */
    public enum SubscriptionPromoState {
        GENERIC_UPSELL("generic_upsell"),
        SUBSCRIPTION_PAUSED("subscription_paused"),
        NONE("none"),
        RENEW("renew"),
        RESUBSCRIBE("resubscribe"),
        CONVERT_FREE("convert_free"),
        ;

        private final String stringRepresentation;

        SubscriptionPromoState(String stringRepresentation) {
            this.stringRepresentation = stringRepresentation;
        }

        static String stringValueOf(SubscriptionPromoState state) {
            return state.getStringRepresentation();
        }

        public String getStringRepresentation() { return stringRepresentation; }
    }

    private Integer id;
    private String email;
    private float reading_speed_wpm;
    private boolean is_paused;
    /**
     * volatile makes a write by setPromoState or clearSubscriptionPromoState visible to later
     * reads on other threads. It does not make a read followed by a write atomic.
     */
    private volatile String subscription_promo_state;
    private String resubscription_reason;
    /**
     * These are seconds timestamps, boxed so that an absent value is null.
     */
    private Integer credit_next_accrual_date;
    private Integer free_promo_subscription_valid_to;
    private MembershipInfo membership_info;
    private PaymentPlan[] eligible_plans;
    private PaymentPlan[] convertible_plans;
    /**
     * Gson fills this field from the JSON key crossbrand_banners.
     */
    @SerializedName("crossbrand_banners")
    private Map<String, Boolean> crosslinkBanners;
    @SerializedName("unlock_balance")
    private Integer unlockBalance;
    @SerializedName("plans_eligibility")
    private String plansEligibility;

    public UserAccountInfo() {
        // Explicit default constructor
    }

    /**
     *
     * @param id User ID
     * @param email Email address
     * @param reading_speed_wpm Reading speed in WPM
     * @param is_paused True if the subscription is currently on pause
     * @param resubscription_reason Reason to offer resubscription, or null
     */
    public UserAccountInfo(Integer id,
                           String email,
                           float reading_speed_wpm,
                           boolean is_paused,
                           String resubscription_reason,
                           Integer creditNextAccrualDate,
                           Integer freePromoValidTillDate,
                           MembershipInfo membership_info,
                           PaymentPlan[] eligible_plans,
                           PaymentPlan[] convertible_plans,
                           Map<String, Boolean> crosslinkBanners,
                           Integer unlockBalance) {
        // The promo state and plansEligibility are not parameters, so they stay null, and
        // getSubscriptionPromoState then reports NONE.
        this.id = id;
        this.email = email;
        this.reading_speed_wpm = reading_speed_wpm;
        this.is_paused = is_paused;
        this.resubscription_reason = resubscription_reason;
        credit_next_accrual_date = creditNextAccrualDate;
        free_promo_subscription_valid_to = freePromoValidTillDate;
        this.membership_info = membership_info;
        this.eligible_plans = eligible_plans;
        this.convertible_plans = convertible_plans;
        this.crosslinkBanners = crosslinkBanners;
        this.unlockBalance = unlockBalance;
    }

    public void clearSubscriptionPromoState() {
        // Stores "none" rather than null, and both read back as NONE.
        this.subscription_promo_state = SubscriptionPromoState.stringValueOf(SubscriptionPromoState.NONE);
    }

    public int getCcTrialDays() {
        final PaymentPlan firstPlan = getFirstPlan();
        // Returns 0 when there are no eligible plans.
        return (firstPlan != null) ? firstPlan.getSubscriptionFreeTrialDays() : 0;
    }

    public PaymentPlan getCheapestPlan() {
        if (hasPlans()) {
            // This is a linear scan that starts from the first plan and compares it with itself
            // once. A plan replaces the minimum only when compareTo returns -1, so ties keep the
            // earlier plan. For example, totals of 10, 8 and 8 select the second plan. A plan
            // whose total is null is logged and skipped. If the first plan's total is null, every
            // step is logged and the first plan is returned.
            PaymentPlan minPrice = getFirstPlan();
            for (PaymentPlan plan : getPlans()) {
                final Price currentMinPriceTotal = minPrice.getTotalPrice();
                final Price currentPriceTotal = plan.getTotalPrice();

                if (currentPriceTotal == null || currentMinPriceTotal == null) {
                    Log.fatalWithTag(TAG, "Missing total price: " + currentPriceTotal + ", " + currentMinPriceTotal);
                } else if (currentPriceTotal.compareTo(currentMinPriceTotal) == -1) {
                    minPrice = plan;
                }
            }
            return minPrice;
        }

        return null;
    }

    public PaymentPlan getConvertibleAnnualPlan() {
        if (hasConvertiblePlans()) {
            // Returns the first annual plan in array order, or null when no convertible plan is
            // annual.
            for (PaymentPlan convertiblePlan : getConvertiblePlans()) {
                if (convertiblePlan.isAnnual()) {
                    return convertiblePlan;
                }
            }
        }

        return null;
    }

    public PaymentPlan[] getConvertiblePlans() {
        return convertible_plans;
    }

    public int getCreditNextAccrualDate() {
        if (credit_next_accrual_date != null && credit_next_accrual_date > 0) {
            // Adds one day to the stored value, so a stored 1000000 returns 1086400. A null, zero
            // or negative value returns 0.
            return credit_next_accrual_date + DAY_IN_SECONDS;
        } else {
            return 0;
        }
    }

    public String getEmail() {
        return email;
    }

    public PaymentPlan getFirstPlan() {
        // hasPlans checks for a null or empty array before index 0 is read, so those cases return
        // null instead of throwing.
        return hasPlans() ? getPlans()[0] : null;
    }

    public int getId() {
        // A null id reads as 0.
        return id != null ? id : 0;
    }

    public MembershipInfo getMembershipInfo() {
        return membership_info;
    }

    public PaymentPlan[] getPlans() {
        return eligible_plans;
    }

    public String getPlansEligibility() {
        return plansEligibility;
    }

    public int getReadFreePromoExpirationDate() {
        if (free_promo_subscription_valid_to != null && free_promo_subscription_valid_to > 0) {
            // Unlike getCreditNextAccrualDate, this adds no extra day.
            return free_promo_subscription_valid_to;
        } else {
            return 0;
        }
    }

    public int getReadFreeRemainingDays() {
        if (free_promo_subscription_valid_to != null && free_promo_subscription_valid_to > 0) {
            // The current time comes from Joda's DateTimeUtils, which tests can pin to a fixed
            // value. The milliseconds are cut to whole seconds and cast to int.
            final int currentTimeSecs = (int)(DateTimeUtils.currentTimeMillis() / 1000L);
            // Integer division truncates toward zero. With 36 hours left, 129600/86400 gives 1. At
            // 12 hours past expiry, -43200/86400 gives 0, so a lapsed promo still reads 0 days
            // until a full day has passed, and only then does the result become -1.
            final int remainingDays = (free_promo_subscription_valid_to - currentTimeSecs) / DAY_IN_SECONDS;
            return (remainingDays >= 0 ? remainingDays : -1);
        } else {
            return -1;
        }
    }

    public float getReadingSpeedWpm() {
        return reading_speed_wpm;
    }

    public String getResubscribeReason() {
        return resubscription_reason;
    }

    @NonNull
    public SubscriptionPromoState getSubscriptionPromoState() {
        // Compares each state's string with the stored one. An unknown string and null both fall
        // through to NONE, because equals with a null argument is false.
        final SubscriptionPromoState[] allStates = SubscriptionPromoState.values();
        for (SubscriptionPromoState state : allStates) {
            if (SubscriptionPromoState.stringValueOf(state).equals(this.subscription_promo_state)) {
                return state;
            }
        }

        return SubscriptionPromoState.NONE;
    }

    public Integer getUnlockBalance() {
        return unlockBalance;
    }

    public boolean hasConvertiblePlans() {
        return this.convertible_plans != null && this.convertible_plans.length > 0;
    }

    public boolean hasPlans() {
        return this.eligible_plans != null && this.eligible_plans.length > 0;
    }

    /**
     * membership_info has to be set first, or this call throws NullPointerException. The same
     * holds for isDunning.
     */
    public boolean isAborted() {
        return membership_info.isAborted();
    }

    public boolean isDunning() {
        return membership_info.isDunning();
    }

    public boolean isPaused() {
        return is_paused;
    }

    public void setMembershipInfo(MembershipInfo membershipInfo) {
        this.membership_info = membershipInfo;
    }

    public void setPaused(boolean isPaused) {
        this.is_paused = isPaused;
    }

    public void setPromoState(SubscriptionPromoState state) {
        this.subscription_promo_state = SubscriptionPromoState.stringValueOf(state);
    }

    public boolean shouldOfferResubscribe() {
        // Any non-null reason, including an empty string, counts as an offer to resubscribe.
        return resubscription_reason != null;
    }

    public boolean shouldShowCrosslinkBannerFor(String key) {
        // Returns false when the map is missing or the key is absent, without looking the key up.
        // A key mapped to false also gives false.
        return crosslinkBanners != null
               && crosslinkBanners.containsKey(key)
               && crosslinkBanners.get(key);
    }
}
