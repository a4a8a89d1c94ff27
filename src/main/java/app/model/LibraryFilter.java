/*
 * Offers two library filters, titles and saved/following, each carrying the snake_case string
 * returned by getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Filter options
 */
public enum LibraryFilter {
    TITLES("titles"),
    SAVED_FOLLOWING("saved_following");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    LibraryFilter(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
