/*
 * Tracks a download through four states: none, queued, in progress and completed.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadState {
    NONE,
    QUEUED,
    IN_PROGRESS,
    COMPLETED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
