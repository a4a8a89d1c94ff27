/*
 * Subscribe flow types, each carrying the string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscribeType {
    SUBSCRIBE_WITH_TRIAL("trial"),
    /**
     * Strings don't follow the names: subscribing without a trial returns resubscribe, and
     * MANUAL_TRANSITION returns legacy_plans_transition.
     */
    SUBSCRIBE_WITHOUT_TRIAL("resubscribe"),
    UPGRADE("upgrade"),
    DOWNGRADE("downgrade"),
    MANUAL_TRANSITION("legacy_plans_transition");

    public final String getValue() {
        return value;
    }

    private final String value;

    SubscribeType(String value) {
        this.value = value;
    }

    private static final EnumEntries<SubscribeType> lookup = EnumEntriesKt.enumEntries(values());
}
