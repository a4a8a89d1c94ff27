package app.model

/** What moved the reader to its current page, as reported with a page change. */
enum class PageChangeSource {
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
    JUMP_BACK_TAB,
}
