/*
 * Holds a user's membership state as read from JSON, where the SerializedName annotations map
 * several fields to differently named keys. Beyond plain getters it derives yes/no answers: the
 * status checks compare the status string with fixed words, and the plan-type checks tell legacy
 * subscribers apart from tiered plans. There are no setters, so fields change only through the
 * constructor or field-level population such as Gson's.
 */
package com.solvirel.api.models;

import androidx.annotation.NonNull;

import db.BaseDocumentModel;
import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;
import java.util.Locale;

public class MembershipInfo extends BaseDocumentModel {

    private static final NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * The subscriber flag comes from the JSON key named in the annotation, not from the field
     * name.
     */
    @SerializedName("has_pmp_access")
    private boolean subscriber;
    private String status;
    private Long bill_date;
    private String bill_method;
    @SerializedName("credit_cache_bust")
    private String creditCacheBust;
    private Long end_date;
    @SerializedName("next_bill_price")
    private Price nextBillPrice;
    @SerializedName("pays_additional_tax")
    private boolean paysAdditionalTax;
    private Long resume_date;
    @SerializedName("plan_type")
    private String planType;
    @SerializedName("current_plan")
    private PaymentPlan currentPlan;
    @SerializedName("next_plan")
    private PaymentPlan nextPlan;
    @SerializedName("unlocks_used_after_last_accrual")
    private int unlocksUsedSinceLastAccrual;

    public MembershipInfo(String status, Long bill_date, String bill_method, String creditCacheBust, Long end_date, Price nextBillPrice, boolean paysAdditionalTax, Long resume_date, boolean subscriber, String planType, PaymentPlan currentPlan, PaymentPlan nextPlan, int unlocksUsedSinceLastAccrual) {
        this.status = status;
        this.bill_date = bill_date;
        this.bill_method = bill_method;
        this.creditCacheBust = creditCacheBust;
        this.end_date = end_date;
        this.nextBillPrice = nextBillPrice;
        this.paysAdditionalTax = paysAdditionalTax;
        this.resume_date = resume_date;
        this.subscriber = subscriber;
        this.planType = planType;
        this.currentPlan = currentPlan;
        this.nextPlan = nextPlan;
        this.unlocksUsedSinceLastAccrual = unlocksUsedSinceLastAccrual;
    }

    public Long getBillDateSeconds() {
        return bill_date;
    }

    public String getBillMethod() {
        return bill_method;
    }

    public String getCreditCacheBust() {
        return creditCacheBust;
    }

    public PaymentPlan getCurrentPlan() {
        return currentPlan;
    }

    public Long getEndDateSeconds() {
        return end_date;
    }

    public Price getNextBillPrice() {
        return nextBillPrice;
    }

    /**
     * Returns an empty string instead of null when no next bill price is present, so callers can
     * put the result straight into text.
     */
    public String getNextBillPriceString() {
        if (nextBillPrice != null) {
            return nextBillPrice.toString();
        }
        return "";
    }

    public PaymentPlan getNextPlan() {
        return nextPlan;
    }

    public String getPlanType() {
        return planType;
    }

    public Long getResumeDateSeconds() {
        return resume_date;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    public int getUnlocksUsedSinceLastAccrual() {
        return unlocksUsedSinceLastAccrual;
    }

    public boolean isAborted() {
        // The literal is the receiver of equals, so a null status gives false rather than
        // throwing; the same holds for the other status checks.
        return "aborted".equals(status);
    }

    public boolean isCanceled() {
        return "canceled".equals(status);
    }

    public boolean isDunning() {
        return "dunning".equals(status);
    }

    public boolean isLegacySubscriber() {
        // True only for a subscriber with no plan type: subscriber true and planType null gives
        // true, while planType "plus" gives false.
        return subscriber && planType == null;
    }

    public boolean isSubscriber() {
        return subscriber;
    }

    public Boolean isTieredPlanUser() {
        // Returns a boxed Boolean that is never null; the match is exact and case-sensitive, so
        // "Plus" or a null plan type gives false.
        return "plus".equals(planType)
                || "standard".equals(planType)
                || "plus_v2".equals(planType)
                || "standard_v2".equals(planType);
    }

    public boolean paysAdditionalTax() {
        return paysAdditionalTax;
    }
}
