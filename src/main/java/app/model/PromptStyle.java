package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Constants carry no string value; only name and ordinal identify them.
 */
public enum PromptStyle
{
    POPUP,
    BUTTON;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
