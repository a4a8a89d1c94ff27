/*
 * Pairs each collection kind with two strings: a value such as "curated-lists", and a title string
 * used with copy-and-share text.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The type of collection
 */
public enum CollectionType {
    CURATED("curated-lists", "copy_share_own_collection_title"),
    LIST("lists", "copy_share_other_collection_title");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    private final String title;

    CollectionType(String value, String title) {
        this.value = value;
        this.title = title;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * CURATED returns the own-collection title string and LIST the other-collection one, matching
     * ShareCopyType SELF and OTHER.
     */
    public final String getTitle() {
        return this.title;
    }
}
