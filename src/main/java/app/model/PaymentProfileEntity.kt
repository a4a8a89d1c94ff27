/*
 * Holds an optional payment summary and whether payment is on file.
 */
package app.model

data class PaymentProfileEntity(
    val summary: String?,
    val hasPaymentOnFile: Boolean
)
