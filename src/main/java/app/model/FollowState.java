package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Two states; getValue returns "followed" or "unfollowed" as plain lowercase strings.
 */
public enum FollowState
{
    FOLLOWED("followed"),
    UNFOLLOWED("unfollowed");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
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
