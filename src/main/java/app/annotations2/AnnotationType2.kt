package app.annotations2

import com.solvirel.dataia.room.model.AnnotationType

/**
 * The notebook's annotation filter: ALL keeps every annotation, the others keep their own kind,
 * PDF annotations included.
 */
enum class AnnotationType2 {
    ALL,
    NOTES,
    HIGHLIGHTS,
    BOOKMARKS;

    fun matches(type: AnnotationType): Boolean = when (this) {
        ALL -> true
        NOTES -> type == AnnotationType.NOTE || type == AnnotationType.PDF_NOTE
        HIGHLIGHTS -> type == AnnotationType.HIGHLIGHT || type == AnnotationType.PDF_HIGHLIGHT
        BOOKMARKS -> type == AnnotationType.BOOKMARK
    }
}
