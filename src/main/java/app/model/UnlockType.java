/*
 * Two unlock types whose strings match UnlockModalEventKey: "premium_credits" as in
 * CLICK_TYPE_BUTTON, and "unlock_title" as in CLICK_CTA_UNLOCK.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UnlockType {
    TYPE_PREMIUM_CREDITS("premium_credits"),
    CTA_UNLOCK("unlock_title");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    UnlockType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
