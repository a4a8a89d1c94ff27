/*
 * Names search event parameters and their strings. The values do not follow the names:
 * SEARCH_QUERY gives "query" and SEARCH_ITEM_POSITION gives "position", so read getValue instead
 * of deriving strings from name().
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchEventKey {
    SEARCH_SESSION_ID("search_session_id"),
    SEARCH_QUERY("query"),
    SEARCH_MODULE_ID("module_id"),
    SEARCH_ITEM_POSITION("position"),
    SEARCH_ITEM_ID("item_id"),
    SEARCH_CONTENT_TYPE("search_content_type"),
    SEARCH_FILTERS("search_filters"),
    SEARCH_SOURCE("source");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    SearchEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
