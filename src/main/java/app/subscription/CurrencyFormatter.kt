package app.subscription

import app.model.Currency2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun formatPrice(price: Float, currency: Currency): String {

    // CAD is formatted in the default locale and followed by an explicit "CAD"
    if (currency.currencyCode == "CAD") {
        // The CAD currency is set on this format, so the CAD symbol is printed before
        // the appended code.
        return "${NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { this.currency = java.util.Currency.getInstance(currency.currencyCode) }.format(price)} CAD"
    }

    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        this.currency =
            java.util.Currency.getInstance(currency.currencyCode) // Setting the currency code
    }

    // When Java has no own symbol for the currency, use the symbol from Currency2 if it has one
    if (java.util.Currency.getInstance(currency.currencyCode).getSymbol() == currency.currencyCode) {
        Currency2.values().firstOrNull {
            it.name == currency.currencyCode
        }?.also { play ->
            (currencyFormat as DecimalFormat).decimalFormatSymbols = DecimalFormatSymbols().apply {
                this.currency = java.util.Currency.getInstance(currency.currencyCode)
                // Must come after the currency assignment, because setting the currency also
                // resets currencySymbol.
                currencySymbol = play.value
            }
        }
    }

    // Format the price using the currency format
    return currencyFormat.format(price)
}

/**
 * The price format above, called through one name.
 */
object CurrencyFormatter {
    fun formatPrice(price: Float, currency: Currency): String = app.subscription.formatPrice(price, currency)
}
