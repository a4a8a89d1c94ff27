/*
 * Two rating types; REVIEW maps to the string rating and VOTE to vote, which getValue returns.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RatingType
{
    REVIEW("rating"),
    VOTE("vote");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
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
