package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum MediaParam
{
    CONTENT("content"),
    DURATION("duration"),
    /**
     * Values are the lowercase forms of the constant names, e.g. ARGS gives "args".
     */
    ARGS("args");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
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
