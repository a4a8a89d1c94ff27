/*
 * Two keys for magazine links, title and issue_id, exposed as strings through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MagazineLinkKey {
    TITLE("title"),
    ISSUE_ID("issue_id");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    MagazineLinkKey(String value) {
        this.value = value;
    }

    private static final EnumEntries<MagazineLinkKey> lookup = EnumEntriesKt.enumEntries(values());
}
