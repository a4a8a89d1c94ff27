/*
 * Holds the one parameter key for notification events, NOTIFICATION_TYPE, exposed through getValue
 * as "notification_type".
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationEventKey {
    NOTIFICATION_TYPE("notification_type");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String value;

    NotificationEventKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
