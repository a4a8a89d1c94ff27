/*
 * Names the two parameter keys for error events, the message and the source, each exposing a
 * snake_case string through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorEventKey {
    ERROR_MESSAGE("error_message"),
    SOURCE("source");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    ErrorEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
