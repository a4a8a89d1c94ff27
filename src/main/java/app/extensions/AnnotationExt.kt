/*
 * Maps an annotation's type to a label string read from the app's resources.
 */
package app.extensions

import annotation.bridge.LocalAnnotation
import app.resources.AppResourceIds
import com.solvirel.app.SolvirelApp
import com.solvirel.dataia.room.model.AnnotationType

/** The annotation's kind as the user reads it: bookmark, highlight or note. */
fun getAnnotationTypeLabel(annotation: LocalAnnotation): String =
    SolvirelApp.getInstance().getString(
        when (annotation.type) {
            AnnotationType.BOOKMARK -> AppResourceIds.bookmarkLabel
            // PDF highlights and notes get the same labels as their plain kinds, so users see no
            // PDF distinction.
            AnnotationType.HIGHLIGHT, AnnotationType.PDF_HIGHLIGHT -> AppResourceIds.highlightLabel
            AnnotationType.NOTE, AnnotationType.PDF_NOTE -> AppResourceIds.noteLabel
        }
    )
