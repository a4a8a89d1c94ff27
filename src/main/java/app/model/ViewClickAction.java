package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Values are lowercase constant names: VIEW gives "view", CLICK gives "click".
 */
public enum ViewClickAction
{
    VIEW("view"),
    CLICK("click");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
    private final String value;

    private ViewClickAction(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
