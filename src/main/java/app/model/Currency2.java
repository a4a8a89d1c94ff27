/*
 * Maps currency codes to their display symbols, read through getValue. Symbols are not unique:
 * CAD, AUD and MXN all map to "$", so a symbol alone cannot identify its currency.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Currencies along with their symbol
 */
public enum Currency2 {
    RON("lei"),
    PEN("S/"),
    GBP("\u00a3"),
    EUR("\u20ac"),
    CAD("$"),
    AUD("$"),
    MXN("$"),
    IDR("Rp"),
    PHP("\u20b1"),
    INR("\u20b9"),
    BRL("R$"),
    RUB("\u20bd"),
    THB("\u0e3f");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    Currency2(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
