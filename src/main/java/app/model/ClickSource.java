/*
 * Tags a click as explicit, implicit or unknown, and each constant carries a string that callers
 * can record.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The type of click
 */
public enum ClickSource {
    EXPLICIT("explicit"),
    IMPLICIT("implicit"),
    UNKNOWN("");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    ClickSource(String value) {
        this.value = value;
    }

    /**
     * Returns the stored string rather than name(), so EXPLICIT gives "explicit" and not
     * "EXPLICIT".
     */
    public final String getValue() {
        return this.value;
    }
}
