/*
 * Describes one purchase order and keeps its state as a raw string, which is mapped on demand onto
 * the OrderState enum. isOneOf does that mapping, and isPaused builds on it using the paused
 * subset. isValid and the millisecond getter compare the stored validity time against the current
 * clock to give a yes/no answer. Fields are set only through the constructors or field-level
 * population.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;
import com.google.gson.annotations.SerializedName;
import app.injection2.Log;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public class PaymentOrder extends BaseDocumentModel {
    /**
     * Exact duration strings; isMonthly compares subscription_duration to DURATION_1MONTH with
     * equals, so only "1.month" counts here.
     */
    public final static String DURATION_1MONTH = "1.month";
    public final static String DURATION_1YEAR = "1.year";
    public final static String DURATION_100YEARS = "100.years";

    private static final String TAG = "PaymentOrder";

    /**
     * Constant names are the upper-case forms of the state strings, which is what lets isOneOf map
     * them with valueOf.
     */
    public enum OrderState {

        NEW,
        NEW_TRIAL,

        ACTIVE,
        TRIALING,
        PAUSED_TRIALING,
        PAUSED,
        ABORTED,

        CANCELED,
        EXPIRED,
        DUNNING_0,
        DUNNING_1,
        DUNNING_2,
        DUNNING_3,
        DUNNING_4,
        ;

        /**
         * The paused subset used by isPaused: a state of "paused" or "paused_trialing" counts, and
         * no other constant does.
         */
        public static Set<OrderState> pausedStates = EnumSet.of(PAUSED_TRIALING, PAUSED);
    }

    private int id;
    private String product_handle;
    private boolean subscription;
    private String subscription_duration;
    private String limited_validity;
    private int subscription_free_trial_days;
    private String state;
    private String simplified_purchase_state;
    private int created_at;
    private Long purchase_valid_to;
    private int last_paid_date;
    private Long next_payment_due;
    private String title;
    private String description;
    @SerializedName("total_price")
    private Price totalPrice;
    private boolean can_be_renewed;
    private String type;
    private Document doc;
    private boolean can_be_canceled;

    public PaymentOrder() {
    }

    public int getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getLastPaidDate() {
        return last_paid_date;
    }

    public String getLimitedValidity() {
        return limited_validity;
    }

    public Long getNextPaymentDue() {
        return next_payment_due;
    }

    public String getProduct_handle() {
        return product_handle;
    }

    public long getPurchaseValidTo() {
        // Returns 0 when no validity time is stored, so callers get a primitive long instead of
        // null.
        return purchase_valid_to == null ? 0 : purchase_valid_to;
    }

    public Long getPurchaseValidToMS() {
        // The Long is unboxed and multiplied as a long, so there is no int overflow: 1500 becomes
        // 1500000, and a missing value stays null.
        return purchase_valid_to == null ? null : 1000 * purchase_valid_to;
    }

    public String getSimplifiedPuchaseState() {
        return simplified_purchase_state;
    }

    public String getState() {
        return state;
    }

    public String getSubscriptionDuration() {
        return subscription_duration;
    }

    public int getSubscriptionFreeTrialDays() {
        return subscription_free_trial_days;
    }

    public String getTitle() {
        return title;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    public boolean isCanBeCanceled() {
        return can_be_canceled;
    }

    public boolean isCanBeRenewed() {
        return can_be_renewed;
    }

    public boolean isMonthly() {
        return DURATION_1MONTH.equals(subscription_duration);
    }

    /**
     * @param states list of OrderState
     * @return true if the enum mapping of the `state` field is in the given enum list
     */
    public boolean isOneOf(Set<OrderState> states) {
        OrderState os;
        try {
            // Upper-casing with Locale.US keeps the mapping independent of the device locale, e.g.
            // "dunning_2" becomes DUNNING_2; state must be non-null, because only
            // IllegalArgumentException is caught.
            os = OrderState.valueOf(state.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            // A state string with no matching constant is logged with the class tag and treated as
            // not being in any set.
            Log.fatalWithTag(TAG, "isOneOf couldn't find corresponding Enum state");
            return false;
        }
        return states.contains(os);
    }

    public boolean isPaused() {
        return isOneOf(OrderState.pausedStates);
    }

    public boolean isSubscription() {
        return subscription;
    }

    public boolean isTypeCredit() {
        // Exact, case-sensitive match against the type string; a null type gives false.
        return "credit".equals(type);
    }

    public boolean isValid() {
        // A missing validity time means the order never expires; otherwise it is valid only while
        // the time in milliseconds is still ahead of now.
        return getPurchaseValidToMS() == null || getPurchaseValidToMS() > System.currentTimeMillis();
    }

    public PaymentOrder(int id, String product_handle, boolean subscription, String subscription_duration, String limited_validity, int subscription_free_trial_days, String state, String simplified_purchase_state, int created_at, Long purchase_valid_to, int last_paid_date, Long next_payment_due, String title, String description, Price totalPrice, boolean can_be_renewed, String type, Document doc, boolean can_be_canceled) {
        this.id = id;
        this.product_handle = product_handle;
        this.subscription = subscription;
        this.subscription_duration = subscription_duration;
        this.limited_validity = limited_validity;
        this.subscription_free_trial_days = subscription_free_trial_days;
        this.state = state;
        this.simplified_purchase_state = simplified_purchase_state;
        this.created_at = created_at;
        this.purchase_valid_to = purchase_valid_to;
        this.last_paid_date = last_paid_date;
        this.next_payment_due = next_payment_due;
        this.title = title;
        this.description = description;
        this.totalPrice = totalPrice;
        this.can_be_renewed = can_be_renewed;
        this.type = type;
        this.doc = doc;
        this.can_be_canceled = can_be_canceled;
    }
}
