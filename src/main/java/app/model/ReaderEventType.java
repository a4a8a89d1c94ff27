/*
 * Sixteen reader event types, from initialization and swipes to formatting changes, navigation,
 * search and reset, with UNKNOWN listed first.
 */
package app.model;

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
    RESET,
    JUMP_BACK_TAB;

    private static final EnumEntries<ReaderEventType> lookup = EnumEntriesKt.enumEntries(values());
}
