package app.reader.epub;

import org.jetbrains.annotations.NotNull;

/**
 * handleIndex equals ordinal: LEFT 0, RIGHT 1. A new handle would need the next index, 2.
 */
public enum SelectionHandle {
    LEFT(0),
    RIGHT(1);
    
    private static final On.a_2 $ENTRIES = On.b_2.a(values());
    private final int handleIndex;

    @NotNull
    public static On.a_2 getEntries() {
        return $ENTRIES;
    }

    private SelectionHandle(int handleIndex) {
        this.handleIndex = handleIndex;
    }

    public final int getHandleIndex() {
        return this.handleIndex;
    }
}
