/*
 * Lists two setting kinds, each paired with the lowercase type name that getTypeName returns.
 * getEntries exposes a Kotlin EnumEntries view built once from values().
 */
package com.solvirel.api.models;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingType {
    BOOLEAN("boolean"), SELECTION("selection");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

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
    public static EnumEntries getEntries() {
        return entries;
    }
}
