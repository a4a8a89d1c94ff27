/*
 * Promo parameter keys with the strings that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoParam
{
    STATE("promo_state"),
    SOURCE("promo_source"),
    LOCATION("promo_location"),
    DISPLAY_METHOD("display_method"),
    /**
     * LOGGED_IN maps to is_logged_in, and STATE, SOURCE and LOCATION gain a promo_ prefix, so
     * strings differ from constant names.
     */
    LOGGED_IN("is_logged_in"),
    RESUBSCRIBE_REASON("resubscribe_reason");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private PromoParam(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
