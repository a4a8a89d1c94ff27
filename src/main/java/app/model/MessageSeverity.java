package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Two levels only, with no string value attached to either.
 */
public enum MessageSeverity
{
    WARNING,
    ERROR;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
