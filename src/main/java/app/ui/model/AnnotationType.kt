package app.ui.model

/** What a row of the notes list shows: a kind of annotation, or the filter row above them. */
enum class AnnotationType {
    HIGHLIGHT,
    NOTE,
    BOOKMARK,
    FILTER_INDICATOR,
}
