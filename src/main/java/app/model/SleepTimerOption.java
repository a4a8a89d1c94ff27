/*
 * Lists the sleep timer choices: off, end of chapter, four fixed minute counts, or custom.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SleepTimerOption {
    OFF,
    END_OF_CHAPTER,
    MINUTES_5,
    MINUTES_15,
    MINUTES_30,
    MINUTES_60,
    CUSTOM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
