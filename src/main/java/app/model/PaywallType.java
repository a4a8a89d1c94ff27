/*
 * Six paywall types, each carrying the lowercase string that getValue returns, with NONE giving
 * none.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaywallType {
    GENERIC_UPSELL("generic_upsell"),
    SUBSCRIPTION_PAUSED("subscription_paused"),
    NONE("none"),
    RENEW("renew"),
    RESUBSCRIBE("resubscribe"),
    CONVERT_FREE("convert_free");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor; each string matches its constant's name in lowercase.
     */
    private final String value;

    PaywallType(String value) {
        this.value = value;
    }

    private static final EnumEntries<PaywallType> lookup = EnumEntriesKt.enumEntries(values());
}
