/*
 * Maps each AnnotationType2 to the resource id of its title, and falls back to the default title
 * for any other value.
 */
package app.annotations2

import app.resources.AppResourceIds

fun AnnotationType2.getTitleRes(): Int {
    return when (this) {
        AnnotationType2.NOTES -> AppResourceIds.annotationTypeNotes
        AnnotationType2.HIGHLIGHTS -> AppResourceIds.annotationTypeHighlights
        AnnotationType2.BOOKMARKS -> AppResourceIds.annotationTypeBookmarks
        else -> AppResourceIds.annotationTypeDefault
    }
}
