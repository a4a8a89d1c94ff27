package app.model;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * NONE is ordinal 0 and COMPLETED is ordinal 3. Reordering shifts these.
 */
public enum DownloadState {
    NONE,
    QUEUED,
    IN_PROGRESS,
    COMPLETED;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
