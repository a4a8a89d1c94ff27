package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Two layouts, each paired with a lowercase string key.
 */
public enum LayoutType
{

    LIST("list"),
    CAROUSEL("carousel");

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());
    private final String value;

    private LayoutType(String value)
    {
        this.value = value;
    }

}
