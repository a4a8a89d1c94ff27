package app.reader.epub;

import org.jetbrains.annotations.NotNull;

public enum ViewerState {
    UNINITIALIZED,
    INITIALIZED,
    READY,
    DISPLAYED;

    /**
     * Built once from values(), so entries follow declaration order.
     */
    private static final On.a_2 $ENTRIES = On.b_2.a(values());

    @NotNull
    public static On.a_2 getEntries() {
        return $ENTRIES;
    }
}
