/*
 * Three media parameter keys, content, duration and args, each returning its lower-case string
 * from getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaParam
{
    CONTENT("content"),
    DURATION("duration"),
    ARGS("args");

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    private final String value;

    private MediaParam(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
