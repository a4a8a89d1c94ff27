/*
 * Holds a single event parameter key, ID, whose string form from getValue is "id".
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IdEventKey {
    ID("id");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    IdEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
