package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum ScrollDirection
{
    UP,
    DOWN,
    /**
     * NONE is a direction constant too, so no-scroll needs no null.
     */
    NONE;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
