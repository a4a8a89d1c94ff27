/*
 * Kinds of reader event, from initialization and swipes to setting changes, search and jumps. The
 * constants carry no data; UNKNOWN is declared first, so its ordinal is 0.
 */
package app.reader.epub;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReaderEventType {
    UNKNOWN,
    INITIALIZE,
    SWIPE,
    ANNOTATIONS,
    FONT_CHANGE,
    JUSTIFICATION_CHANGE,
    LINE_SPACING_CHANGE,
    THEME_CHANGE,
    SCROLL_DIRECTION_CHANGE,
    GUTTER,
    JUMP,
    TABLE_OF_CONTENTS,
    SEARCH,
    PERIPHERAL,
    JUMP_BACK_TAB;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
