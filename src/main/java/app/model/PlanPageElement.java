/*
 * Plan page elements, each mapped to the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlanPageElement {
    NUMBER_OF_UNLOCKS("unlock_history"),
    VIEW_ALL_PLANS("view_all_plans"),
    SUBSCRIBE_TO_PLUS_V0_PLAN("plus"),
    SUBSCRIBE_TO_PLUS_V2_PLAN("plus_v2"),
    SUBSCRIBE_TO_STANDARD_V0_PLAN("standard"),
    SUBSCRIBE_TO_STANDARD_V2_PLAN("standard_v2"),
    SUBSCRIBE_TO_LEGACY_PLAN("legacy"),
    /**
     * Shares the string standard with SUBSCRIBE_TO_STANDARD_V0_PLAN, so that string alone does not
     * identify which of the two constants produced it.
     */
    SUBSCRIBE_TO_UGC_LEGACY_PLAN("standard"),
    MANUAL_TRANSITION("legacy_plans_transition");

    private final String value;

    PlanPageElement(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    private static final EnumEntries<PlanPageElement> lookup = EnumEntriesKt.enumEntries(values());
}
