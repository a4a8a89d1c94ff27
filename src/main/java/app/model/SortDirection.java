/*
 * Two sort directions, newest first or oldest first, with no data attached.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SortDirection {
    NEWEST,
    OLDEST;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
