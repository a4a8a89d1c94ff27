package app.reader.epub;

import org.jetbrains.annotations.NotNull;

public enum SelectionAction {
    CLIPBOARD,
    SEARCH,
    SHARE;

    /**
     * Built once from values(), so entries follow declaration order: CLIPBOARD, SEARCH, SHARE.
     */
    private static final On.a_2 $ENTRIES = On.b_2.a(values());

    @NotNull
    public static On.a_2 getEntries() {
        return $ENTRIES;
    }
}
