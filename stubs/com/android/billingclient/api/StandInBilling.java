// Stand-in: the device's app store billing (the store's billing service, which a device holds and
// Robolectric doesn't), under the Play Billing client's own types. It sells the subscriptions of its
// own listing and those that a test's own call offers, and takes no payment: every purchase ends
// unpaid and nothing is owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sells subscriptions from a static map of JSON listings: the builder passes its listener to a
 * private client, which answers product queries from that map, reports no purchases, and ends
 * every purchase flow with BILLING_UNAVAILABLE through that listener.
 */
public final class StandInBilling {

    /** The subscriptions on sale, by product id: the store's listing as Play Billing writes it. */
    private static final Map<String, String> OFFERED = new LinkedHashMap<>();

    /** The store's own listing, on sale from the start: the subscriptions that the API's data offers. */
    static {
        offer("standard", "Standard", 8_490_000L, "USD", "$8.49");
        offer("plus", "Plus", 12_990_000L, "USD", "$12.99");
    }

    /** The listing's and a test's own call: puts a monthly subscription on sale at the price given. */
    public static void offer(String productId, String title, long priceAmountMicros, String currency, String formattedPrice) {
        try {
            JSONObject phase = new JSONObject().put("priceAmountMicros", priceAmountMicros).put("priceCurrencyCode", currency)
                    .put("formattedPrice", formattedPrice).put("billingPeriod", "P1M").put("recurrenceMode", 1).put("billingCycleCount", 0);
            JSONObject offer = new JSONObject().put("basePlanId", productId).put("offerIdToken", productId + "-offer")
                    .put("offerTags", new org.json.JSONArray()).put("pricingPhases", new org.json.JSONArray().put(phase));
            OFFERED.put(productId, new JSONObject().put("productId", productId).put("type", BillingClient.ProductType.SUBS).put("title", title)
                    .put("name", title).put("description", title).put("subscriptionOfferDetails", new org.json.JSONArray().put(offer)).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The context is ignored here, unlike BillingClient.newBuilder, whose client needs it to reach
     * the store's billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The client builder's calls: the listener that purchase results go to. */
    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here; in Play Billing this call turns on pending-purchase handling.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new Client(listener);
        }
    }

    private static final class Client extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private int state = ConnectionState.DISCONNECTED;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        private static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Connects at once and reports OK on the caller's thread, where Play Billing binds the
            // store's service and answers asynchronously.
            state = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
            try {
                configListener.onBillingConfigResponse(result(BillingResponseCode.OK),
                        new BillingConfig(new JSONObject().put("countryCode", Locale.getDefault().getCountry()).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
            List<ProductDetails> details = new ArrayList<>();
            try {
                for (Object product : params.zza()) {
                    String listing = OFFERED.get(((QueryProductDetailsParams.Product) product).zza());
                    if (listing != null) {
                        details.add(new ProductDetails(listing));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
        }

        /** Nothing was ever paid for, so nothing is owned. */
        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
            purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>());
        }

        /** The store takes no payment: the purchase ends unpaid, with no purchase. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // Opens no purchase screen, unlike Play Billing, which shows the store's purchase
            // flow; the listener hears BILLING_UNAVAILABLE at once, with a null purchase list.
            BillingResult unpaid = result(BillingResponseCode.BILLING_UNAVAILABLE);
            listener.onPurchasesUpdated(unpaid, null);
            return unpaid;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
        }

        // The rest of the store's client: no caller in the app.

        @Override
        public void endConnection() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isReady() {
            // Throws instead of reporting readiness as Play Billing does, even after
            // startConnection has set state to CONNECTED.
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            throw new UnsupportedOperationException();
        }
    }
}
