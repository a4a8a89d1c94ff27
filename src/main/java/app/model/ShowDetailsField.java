/*
 * Show details fields, each paired with the string getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShowDetailsField {
    ALTERNATE_FORMAT("alternate_format"),
    RATINGS("ratings"),
    SHOW_PODCAST("show_podcast"),
    TITLE("title"),
    THUMBNAIL("thumbnail"),
    VIEW_ALL_DETAILS_BUTTON("view_all_details_button");

    private final String value;

    ShowDetailsField(String value) {
        this.value = value;
    }

    /**
     * Each value equals the lowercase constant name, for example view_all_details_button.
     */
    public final String getValue() {
        return value;
    }

    private static final EnumEntries<ShowDetailsField> lookup = EnumEntriesKt.enumEntries(values());
}
