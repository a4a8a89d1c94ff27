/*
 * Single-constant enum pairing the browse screen with its lowercase string, read through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BrowseScreen {
    BROWSE("browse"),;

    public final String getValue() {
        return value;
    }

    /**
     * Set once per constant from the constructor argument.
     */
    private final String value;

    BrowseScreen(String value) {
        this.value = value;
    }

    private static final EnumEntries<BrowseScreen> lookup = EnumEntriesKt.enumEntries(values());
}
