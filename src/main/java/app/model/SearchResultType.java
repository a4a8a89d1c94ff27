/*
 * Search result groupings, each paired with the snake_case string that getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchResultType {
    SUGGESTIONS("suggestions"),
    OVERVIEW_RESULTS("overview_results"),
    RESULTS("results"),
    GROUPED_RESULTS("grouped_results"),
    RECOMMENDATIONS("recommendations");

    private final String value;

    SearchResultType(String value) {
        this.value = value;
    }

    /**
     * For every constant here, the stored string equals the lowercase constant name, for example
     * overview_results.
     */
    public final String getValue() {
        return value;
    }

    private static final EnumEntries<SearchResultType> lookup = EnumEntriesKt.enumEntries(values());
}
