/*
 * Sorts screen width into three sizes: narrow, medium and wide.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenWidth {
    NARROW,
    MEDIUM,
    WIDE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
