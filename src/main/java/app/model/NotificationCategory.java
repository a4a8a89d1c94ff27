/*
 * Eight notification categories as plain constants, covering account, download, announcement,
 * title, chart and recommendation notices.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationCategory {
    ACCOUNT_UPDATES,
    DOWNLOAD,
    ANNOUNCEMENTS,
    AVAILABLE_TITLES,
    TOP_CHARTS,
    RETURN_TO_CONTENT,
    RECOMMENDED_CONTENT,
    RECOMMENDED_INTEREST;

    /**
     * Holds all eight constants in declaration order.
     */
    private static final EnumEntries<NotificationCategory> lookup = EnumEntriesKt.enumEntries(values());
}
