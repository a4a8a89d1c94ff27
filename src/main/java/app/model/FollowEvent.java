/*
 * One follow event, ITEM_IS_FOLLOWED, whose getValue string is magazine_followed, a name that
 * differs from the constant's.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowEvent
{
    ITEM_IS_FOLLOWED("magazine_followed");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private FollowEvent(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
