/*
 * Three reading states, each with a string id. NOT_SAVED has a null id, NOT_FINISHED has saved and
 * FINISHED has finished_reading. getEntries returns a Kotlin EnumEntries built once from values().
 */
package com.solvirel.api.models;

import org.jetbrains.annotations.NotNull;

public enum ReadingStatus {
    NOT_SAVED(null),
    NOT_FINISHED("saved"),
    FINISHED("finished_reading");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final String getId() {
        return id;
    }

    private final String id;

    ReadingStatus(String id) {
        this.id = id;
    }

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
