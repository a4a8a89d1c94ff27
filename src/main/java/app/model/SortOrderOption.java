/*
 * Maps three sort order options to snake_case strings from getValue. Two name a direction, newest
 * first or oldest first, and the third refers to the selected order.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Represents a sort order.
 */
public enum SortOrderOption {
    /**
     * Newest to oldest
     */
    SORT_ORDER_NEWEST("newest_to_oldest"),
    /**
     * Oldest to newest
     */
    SORT_ORDER_OLDEST("oldest_to_newest"),
    SORT_ORDER_SELECTED("selected_sort_order");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    SortOrderOption(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
