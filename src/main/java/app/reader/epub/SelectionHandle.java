/*
 * The two ends of a text selection, each with an int index.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionHandle {
    LEFT(0),
    RIGHT(1);
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Equal to the ordinal: LEFT is 0 and RIGHT is 1.
     */
    private final int handleIndex;

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private SelectionHandle(int handleIndex) {
        this.handleIndex = handleIndex;
    }

    public final int getHandleIndex() {
        return this.handleIndex;
    }
}
