/*
 * Holds the label text for sleep timer choices. MINUTES is a format pattern, so
 * String.format(MINUTES.getValue(), 15) yields "15 minute(s)".
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SleepTimerLabel {
    UNTIL_END("Until end"),
    OFF("Off"),
    MINUTES("%d minute(s)");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    SleepTimerLabel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
