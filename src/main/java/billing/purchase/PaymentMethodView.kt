/*
 * Defines a Launcher with the same input fields and the same three outcome shapes as
 * PaymentMethodEvents, but under separate type names, so values of one cannot be passed as the
 * other.
 */
package billing.purchase

import app.base.Launcher
import app.model.EntryPoint
import app.model.PaymentProvider
import app.model.PromoFormat

interface PaymentMethodView : Launcher<PaymentMethodView.ViewInput, PaymentMethodView.PaymentOutcome> {
    data class ViewInput(
        val kind: EntryPoint,
        val display: PromoFormat
    )

    sealed class PaymentOutcome {
        object Idle : PaymentOutcome()
        object Completed : PaymentOutcome()
        data class Unsupported(val method: PaymentProvider) : PaymentOutcome()
    }
}
