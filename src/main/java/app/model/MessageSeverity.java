/*
 * Two message severity levels, WARNING and ERROR, with no string values.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageSeverity
{
    WARNING,
    ERROR;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
