/*
 * Defines a Launcher that takes an entry point with a promo format and yields a PaymentResult:
 * Idle, Completed, or Unsupported naming a provider.
 */
package billing.purchase

import app.base.Launcher
import app.model.EntryPoint
import app.model.PaymentProvider
import app.model.PromoFormat

interface PaymentMethodEvents : Launcher<PaymentMethodEvents.KindDisplayInput, PaymentMethodEvents.PaymentResult> {
    data class KindDisplayInput(
        val kind: EntryPoint,
        val display: PromoFormat
    )

    /**
     * Only Unsupported carries a value, its PaymentProvider. Idle and Completed are
     * singletons.
     */
    sealed class PaymentResult {
        object Idle : PaymentResult()
        object Completed : PaymentResult()
        /**
         * As a data class, two Unsupported results compare equal when their providers are equal.
         */
        data class Unsupported(val method: PaymentProvider) : PaymentResult()
    }
}
