/*
 * Viewer states in declaration order, exposed through getEntries as a Kotlin EnumEntries list
 * built once from values().
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ViewerState {
    UNINITIALIZED,
    INITIALIZED,
    READY,
    DISPLAYED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
