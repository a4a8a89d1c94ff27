package com.solvirel.api.models;

import org.jetbrains.annotations.NotNull;

import enums.EntryList;
import enums.EntryLists;

public enum SettingType {
    BOOLEAN("boolean"), SELECTION("selection");

    /**
     * Built once from values() when the class loads, in declaration order.
     */
    private static final EntryList entries = EntryLists.of(values());

    /**
     * The wire name for each constant, e.g. "boolean".
     */
    @NotNull
    private final String typeName;

    SettingType(String name) {
        this.typeName = name;
    }

    @NotNull
    public final String getTypeName() {
        return this.typeName;
    }

    @NotNull
    public static EntryList getEntries() {
        return entries;
    }
}
