/*
 * Maps search events to event names from getValue. Every value equals its constant name, but it is
 * stored separately, so renaming a constant leaves the stored name unchanged.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Search events
 */
public enum SearchEvent {
    SEARCH("SEARCH"),
    SEARCH_RESULT_TAB_VIEW("SEARCH_RESULT_TAB_VIEW"),
    SEARCH_FILTER_TAPPED("SEARCH_FILTER_TAPPED"),
    SEARCH_MODULE_ITEM_VIEWED("SEARCH_MODULE_ITEM_VIEWED"),
    SEARCH_MODULE_ITEM_TAPPED("SEARCH_MODULE_ITEM_TAPPED"),
    SEARCH_TAPPED("SEARCH_TAPPED");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    SearchEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
