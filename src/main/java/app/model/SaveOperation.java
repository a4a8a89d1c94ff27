/*
 * Two save operations, CREATE and UPDATE, with no string values.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SaveOperation
{
    CREATE,
    UPDATE;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
