/*
 * Enumerates the two sides, LEFT and RIGHT, in that declared order.
 */
package player.actions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Side {
    LEFT,
    RIGHT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
