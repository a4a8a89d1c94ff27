/*
 * Describes one purchasable plan, with its prices, display texts, subscription terms and unlock
 * amounts. It is read from JSON, with some keys renamed by SerializedName, and passed between
 * Android components as a Parcel. Inside the Parcel the two Price fields go through Java
 * serialization, and the display metadata is written as a nested value that may be null.
 * writeToParcel and the Parcel constructor must list the eighteen fields in the same order. Most
 * fields have setters, so an instance can be changed after construction, and any holder of the
 * same object sees those changes.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;
import com.google.gson.annotations.SerializedName;

public class PaymentPlan extends BaseDocumentModel implements Parcelable {

    /**
     * Known values for the checkout store string returned by getCheckoutStore.
     */
    public static final String CHECKOUT_STORE_GOOGLE_PLAY = "google_play";
    public static final String CHECKOUT_STORE_WEB = "web";

    @SerializedName("total_price")
    private Price totalPrice;
    @SerializedName("monthly_price")
    private Price monthlyPrice;
    private MobileDisplayMetadata mobile_display_metadata;
    private String description;
    private String title;
    private String item_description;
    private String item_title;
    private String message;
    private String summary;
    private boolean subscription;
    private String subscription_duration;
    private String product_handle;
    private int subscription_free_trial_days;
    private String limited_validity;
    private int credit_total;
    private String checkout_store;
    @SerializedName("plan_type")
    private String planType;
    /**
     * Read from the key in the annotation; it is a plain int, so a plan without that key reports
     * 0.
     */
    @SerializedName("unlocks_renewal_amount")
    private int unlocksAmountAtNextRenewal;

    /**
     * Package-private no-arg constructor that leaves every field at its default: null, false or 0.
     */
    PaymentPlan() {
    }

    public String getCheckoutStore() {
        return checkout_store;
    }

    public int getCreditTotal() {
        return credit_total;
    }

    public String getDescription() {
        return description;
    }

    public String getItemDescription() {
        return item_description;
    }

    public String getItemTitle() {
        return item_title;
    }

    public String getLimitedValidity() {
        return limited_validity;
    }

    public String getMessage() {
        return message;
    }

    public MobileDisplayMetadata getMobileDisplayMetadata() {
        return mobile_display_metadata;
    }

    public Price getMonthlyPrice() {
        return monthlyPrice;
    }

    public String getMonthlyString() {
        // Unlike MembershipInfo.getNextBillPriceString this has no null check: monthlyPrice must
        // be set before calling, as must totalPrice for getTotalPriceString.
        return monthlyPrice.toString();
    }

    public String getPlanType() {
        return planType;
    }

    public String getProductHandle() {
        return product_handle;
    }

    public String getSubscriptionDuration() {
        return subscription_duration;
    }

    public int getSubscriptionFreeTrialDays() {
        return subscription_free_trial_days;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPriceString() {
        return totalPrice.toString();
    }

    public int getUnlocksAmountAtNextRenewal() {
        return unlocksAmountAtNextRenewal;
    }

    public boolean isAnnual() {
        // Substring match, so both "1.year" and "100.years" count as annual, while a null duration
        // gives false.
        if (subscription_duration == null) {
            return false;
        }

        return subscription_duration.contains("year");
    }

    public boolean isMonthly() {
        // Also a substring match: "1.month" counts, and so would any duration containing "month";
        // this differs from PaymentOrder.isMonthly, which needs an exact match.
        if (subscription_duration == null) {
            return false;
        }

        return subscription_duration.contains("month");
    }

    public boolean isSubscription() {
        return subscription;
    }

    /**
     * Setters change the plan in place; code that already holds this instance sees the change too.
     */
    public void setCreditTotal(int creditTotal) {
        credit_total = creditTotal;
    }

    public void setItemDescription(String itemDescription) {
        item_description = itemDescription;
    }

    public void setItemTitle(String itemTitle) {
        item_title = itemTitle;
    }

    public void setLimitedValidity(String limitedValidity) {
        limited_validity = limitedValidity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileDisplayMetadata(MobileDisplayMetadata displayMetadata) {
        mobile_display_metadata = displayMetadata;
    }

    public void setMonthlyPrice(Price monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public void setProductHandle(String productHandle) {
        product_handle = productHandle;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public void setSubscriptionDuration(String subscriptionDuration) {
        subscription_duration = subscriptionDuration;
    }

    public void setSubscriptionFreeTrialDays(int subscriptionFreeTrialDays) {
        subscription_free_trial_days = subscriptionFreeTrialDays;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Each argument maps onto its field, except that planType is not a parameter and stays null
     * here.
     */
    public PaymentPlan(String description, String title, String item_description, String item_title, String message, Price totalPrice, Price monthlyPrice, String productHandle, String summary, boolean subscription, String subscriptionDuration, int subscription_free_trial_days, String limitedValidity, MobileDisplayMetadata displayMetadata, int credit_total, String checkout_store, int unlocksAmountAtNextRenewal) {
        this.description = description;
        this.title = title;
        this.item_description = item_description;
        this.item_title = item_title;
        this.message = message;
        this.totalPrice = totalPrice;
        this.monthlyPrice = monthlyPrice;
        product_handle = productHandle;
        this.summary = summary;
        this.subscription = subscription;
        subscription_duration = subscriptionDuration;
        this.subscription_free_trial_days = subscription_free_trial_days;
        limited_validity = limitedValidity;
        mobile_display_metadata = displayMetadata;
        this.credit_total = credit_total;
        this.checkout_store = checkout_store;
        this.unlocksAmountAtNextRenewal = unlocksAmountAtNextRenewal;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.item_description);
        dest.writeString(this.item_title);
        dest.writeString(this.message);
        // Price travels through Java serialization, so Price must stay Serializable, and the
        // reader casts it back.
        dest.writeSerializable(this.totalPrice);
        dest.writeSerializable(this.monthlyPrice);
        dest.writeString(this.product_handle);
        dest.writeString(this.summary);
        dest.writeInt(this.subscription ? 1 : 0);
        dest.writeString(this.subscription_duration);
        dest.writeInt(this.subscription_free_trial_days);
        dest.writeString(this.limited_validity);
        // writeValue tags the object type, which lets a null metadata pass through; the reader
        // needs MobileDisplayMetadata's class loader to locate its CREATOR.
        dest.writeValue(this.mobile_display_metadata);
        dest.writeInt(this.credit_total);
        dest.writeString(this.checkout_store);
        // planType is parceled even though no setter or constructor argument assigns it, so a
        // value it already holds survives the round trip.
        dest.writeString(this.planType);
        dest.writeInt(this.unlocksAmountAtNextRenewal);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a new field must be added at
     * the same position in both methods.
     */
    protected PaymentPlan(Parcel in) {
        this.description = in.readString();
        this.title = in.readString();
        this.item_description = in.readString();
        this.item_title = in.readString();
        this.message = in.readString();
        this.totalPrice = (Price) in.readSerializable();
        this.monthlyPrice = (Price) in.readSerializable();
        this.product_handle = in.readString();
        this.summary = in.readString();
        // The boolean comes back from the int written as 1 or 0.
        this.subscription = in.readInt() != 0;
        this.subscription_duration = in.readString();
        this.subscription_free_trial_days = in.readInt();
        this.limited_validity = in.readString();
        this.mobile_display_metadata = (MobileDisplayMetadata) in.readValue(MobileDisplayMetadata.class.getClassLoader());
        this.credit_total = in.readInt();
        this.checkout_store = in.readString();
        this.planType = in.readString();
        this.unlocksAmountAtNextRenewal = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild plans from a Parcel, including the nested
     * metadata written by writeValue.
     */
    public static final Parcelable.Creator<PaymentPlan> CREATOR = new Parcelable.Creator<PaymentPlan>() {
        public PaymentPlan createFromParcel(Parcel source) {
            return new PaymentPlan(source);
        }

        // Supplies typed arrays of the requested size for Parcel array reads.
        public PaymentPlan[] newArray(int size) {
            return new PaymentPlan[size];
        }
    };
}
