/*
 * Two subscriber statuses, non_subscriber and unknown, each read as a string through getValue.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriberStatus {
    NON_SUBSCRIBER("non_subscriber"),
    UNKNOWN("unknown"),;

    public final String getValue() {
        return value;
    }

    /**
     * Assigned once by the constructor.
     */
    private final String value;

    SubscriberStatus(String value) {
        this.value = value;
    }

    private static final EnumEntries<SubscriberStatus> lookup = EnumEntriesKt.enumEntries(values());
}
