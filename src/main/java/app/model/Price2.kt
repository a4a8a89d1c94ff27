/*
 * An immutable price that holds its amount, its Currency and a preformatted display string.
 */
package app.model

import java.util.Currency

data class Price2(
    val amount: Float,
    val currency: Currency,
    val formattedPriceString: String
) {
    /**
     * Prints as "Price" instead of Price2, and shows the currency through Currency.toString, which
     * is its ISO 4217 code.
     */
    override fun toString(): String =
        "Price(amount=$amount, currency=$currency, formattedPriceString=$formattedPriceString)"
}
