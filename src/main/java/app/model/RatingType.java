package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum RatingType
{
    /**
     * REVIEW's value is "rating", not "review"; VOTE's is "vote".
     */
    REVIEW("rating"),
    VOTE("vote");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
    private final String value;

    private RatingType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
