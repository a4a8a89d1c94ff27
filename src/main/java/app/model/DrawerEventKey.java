/*
 * Holds the single parameter key for drawer events, whose string form from getValue is
 * "drawer_type".
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DrawerEventKey {
    PARAM_DRAWER_TYPE("drawer_type");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    DrawerEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
