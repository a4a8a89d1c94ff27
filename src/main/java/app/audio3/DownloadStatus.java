/*
 * Four download states from NONE through COMPLETED, with the entries held in a Kotlin EnumEntries
 * list.
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadStatus {
    NONE,
    QUEUED,
    IN_PROGRESS,
    COMPLETED;

    private static final EnumEntries<DownloadStatus> lookup = EnumEntriesKt.enumEntries(values());
}
