/*
 * Bridges billing setup to a coroutine by resuming the given continuation with the setup result;
 * disconnection is ignored.
 */
package app.billing

import billing.BillingSetupListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation

class BillingResultCallback(
    private val continuation: CancellableContinuation<BillingResult>
) : BillingSetupListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        continuation.run {
            // After the first resume isActive is false, so a repeated callback cannot resume
            // twice.
            if (isActive) resumeWith(Result.success(billingResult))
        }
    }

    override fun onBillingServiceDisconnected() {

    }

}
