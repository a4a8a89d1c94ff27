/*
 * Scroll directions up and down, plus NONE for no direction.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollDirection
{
    UP,
    DOWN,
    NONE;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
