/*
 * Models an amount tagged with a currency code, comparable only within one currency and rendered
 * as a localized currency string. Formatting follows the default locale. CAD amounts get their
 * code appended. For other codes whose JDK symbol is just the code itself, a symbol from Currency2
 * is used when one matches.
 */
package com.solvirel.api.models

import db.BaseDocumentModel
import json.JsonFieldName
import java.io.Serializable
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

data class Price(

    @JsonFieldName("currency")
    val currencyCode: String, val value: Float
): BaseDocumentModel(), Serializable {

    /**
     * Backs <, >, <= and >= between prices; comparing, say, USD with EUR throws rather than
     * converting, and equal currencies compare by Float value.
     */
    operator fun compareTo(price: Price): Int {
        if (currencyCode != price.currencyCode) {
            throw UnsupportedOperationException("Can't compare prices in different currencies")
        }
        return value.compareTo(price.value)
    }

    override fun toString(): String {
        // CAD uses the default locale's format with the CAD currency and has " CAD" appended.
        if (currencyCode == "CAD") {
            val cadFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            cadFormat.currency = Currency.getInstance("CAD")
            return cadFormat.format(value) + " CAD"
        }

        // Currency.getInstance throws IllegalArgumentException for a code it doesn't recognise, so
        // toString fails on such prices.
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(currencyCode)

        // Use a custom symbol where the JDK only knows the currency code as its symbol
        val currency = Currency.getInstance(currencyCode)
        if (currency.symbol == currencyCode) {
            var overrideSymbol: Currency2? = null

            // Linear search for a Currency2 entry whose name equals the code; with no match the
            // code-only symbol stays.
            for (c in Currency2.values()) {
                if (c.name == currencyCode) {
                    overrideSymbol = c
                    break
                }
            }

            if (overrideSymbol != null) {
                val sym = DecimalFormatSymbols()
                sym.currency = Currency.getInstance(currencyCode)
                sym.currencySymbol = overrideSymbol.symbol
                (format as DecimalFormat).decimalFormatSymbols = sym
            }
        }

        return format.format(value)
    }
}
