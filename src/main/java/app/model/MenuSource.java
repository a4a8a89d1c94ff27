/*
 * One menu source, the omni menu, carrying the string omni_menu for getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuSource {
    OMNI_MENU("omni_menu");

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    MenuSource(String value) {
        this.value = value;
    }

    private static final EnumEntries<MenuSource> lookup = EnumEntriesKt.enumEntries(values());
}
