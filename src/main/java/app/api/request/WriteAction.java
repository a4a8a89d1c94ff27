/*
 * Kinds of write operation, plus an EnumEntries view of the constants built once when the class is
 * initialised.
 */
package app.api.request;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WriteAction {
    CREATE,
    DELETE,
    UPDATE;

    private static final EnumEntries actionLookup = EnumEntriesKt.enumEntries(values());
}
