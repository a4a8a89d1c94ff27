/*
 * Lists contributor roles, each with the lower-case string returned by getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContributorRole
{
    USER("user"),
    PUBLISHER("publisher"),
    PUBLICATION("publication"),
    AUTHOR("author"),
    NARRATOR("narrator"),
    PERFORMING_ARTIST("performing_artist"),
    COMPOSER("composer"),
    /**
     * UNKNOWN has no string, so getValue returns null for it; callers writing the value out must
     * handle that case.
     */
    UNKNOWN(null);

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ContributorRole(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
