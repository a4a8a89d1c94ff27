/*
 * Two follow states, followed and unfollowed, each mapped to the lower-case string that getValue
 * returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowState
{
    FOLLOWED("followed"),
    UNFOLLOWED("unfollowed");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private FollowState(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
