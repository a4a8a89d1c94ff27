package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum DrawerState
{
    /**
     * Values are the verbs "close" and "open", not the past-tense "closed".
     */
    CLOSE("close"),
    OPEN("open");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
    private final String value;

    private DrawerState(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
