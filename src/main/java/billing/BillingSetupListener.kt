package billing

import com.android.billingclient.api.BillingClientStateListener

/**
 * Hears when the billing client's connection is set up or lost.
 */
interface BillingSetupListener : BillingClientStateListener
