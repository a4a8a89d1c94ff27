/*
 * Holds one constant whose string is legacy_plans_transition, the same string
 * SubscribeType.MANUAL_TRANSITION returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LegacyTransition {
    MANUAL_TRANSITION("legacy_plans_transition");

    public final String getValue() {
        return value;
    }

    /**
     * Fixed per constant at construction.
     */
    private final String value;

    LegacyTransition(String value) {
        this.value = value;
    }

    private static final EnumEntries<LegacyTransition> lookup = EnumEntriesKt.enumEntries(values());
}
