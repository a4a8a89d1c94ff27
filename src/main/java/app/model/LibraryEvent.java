/*
 * Maps each Library screen event to the event name returned by getValue. Several names differ from
 * the constant: LIBRARY_STATE_CHANGED maps to DOC_IN_LIBRARY_STATE_CHANGED, and several others
 * drop the LIBRARY_ prefix, so use getValue and not name().
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Events related to the Library screen
 */
public enum LibraryEvent {
    LIBRARY_STATE_CHANGED("DOC_IN_LIBRARY_STATE_CHANGED"),
    LIBRARY_LIST_VIEWED("LIBRARY_LIST_VIEWED"),
    LIBRARY_AVAILABLE_SOON_TAPPED("LIBRARY_AVAILABLE_SOON_TAPPED"),
    COLLECTION_DOC_ADDED("COLLECTION_DOC_ADDED"),
    LIBRARY_EDIT_OVERFLOW_TAPPED("LIBRARY_EDIT_OVERFLOW_TAPPED"),
    LIBRARY_ANNOTATION_TAPPED("ANNOTATION_TAPPED"),
    /**
     * The value uses singular TITLE, unlike TITLES in the constant name.
     */
    LIBRARY_TITLES_TAB_TAPPED("TITLE_TAB_TAPPED"),
    LIBRARY_LISTS_TAB_TAPPED("LIST_TAB_TAPPED"),
    LIBRARY_NOTEBOOK_TAB_TAPPED("NOTEBOOK_TAB_TAPPED"),
    LIBRARY_HISTORY_TAB_TAPPED("LIBRARY_HISTORY_TAB_TAPPED"),
    LIBRARY_NOTEBOOK_ANNOTATION_SHARE_TAPPED("NOTEBOOK_ANNOTATION_SHARE_TAPPED"),
    LIBRARY_NOTEBOOK_ANNOTATION_DELETED("NOTEBOOK_ANNOTATION_DELETED");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    LibraryEvent(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
