package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Constants carry no string; CREATE and UPDATE differ only by identity.
 */
public enum SaveOperation
{
    CREATE,
    UPDATE;

    private static final EnumEntries LOOKUP = EnumEntriesFactory.entriesOf(values());

}
