package billing.purchase

import app.base.Launcher
import app.model.EntryPoint
import app.model.PaymentProvider
import app.model.PromoFormat

interface PaymentMethodEvents : Launcher {
    data class In(
        val kind: EntryPoint,
        val display: PromoFormat
    )

    /**
     * Only UnsupportedPaymentMethod carries a value, its PaymentProvider. Idle and Completed are
     * singletons.
     */
    sealed class PaymentResult {
        object Idle : PaymentResult()
        object Completed : PaymentResult()
        data class UnsupportedPaymentMethod(val method: PaymentProvider) : PaymentResult()
    }
}
