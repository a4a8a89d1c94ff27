/*
 * Enum of currency codes paired with their display symbols, read through getSymbol. CAD, AUD and
 * MXN all map to "$", so a symbol alone does not identify a currency.
 */
package com.solvirel.api.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Currency2 {
    RON("lei"),
    PEN("S/"),
    GBP("£"),
    EUR("€"),
    CAD("$"),
    AUD("$"),
    MXN("$"),
    IDR("Rp"),
    PHP("₱"),
    INR("₹"),
    BRL("R$"),
    RUB("₽"),
    THB("฿");

    private static final EnumEntries<Currency2> ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String symbol;

    private Currency2(final String symbol) {
        this.symbol = symbol;
    }
    
    public final String getSymbol() {
        return this.symbol;
    }
}
