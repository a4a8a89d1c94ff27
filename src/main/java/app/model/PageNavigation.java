/*
 * Two page turn directions, each mapped to a short string: back for previous and next for next.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Reader event for page navigation action.
 */
public enum PageNavigation {
    GO_TO_PREVIOUS_PAGE("back"),
    GO_TO_NEXT_PAGE("next"),;

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor and never changed.
     */
    private final String value;

    PageNavigation(String value) {
        this.value = value;
    }

    private static final EnumEntries<PageNavigation> lookup = EnumEntriesKt.enumEntries(values());
}
