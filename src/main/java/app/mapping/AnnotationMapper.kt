/*
 * Builds a shareable annotation model from a stored annotation and its document, choosing the
 * share action from the annotation type.
 */
package app.mapping

import app.model.ShareAction
import app.model.ShareableAnnotation
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import document.model.Document2

class AnnotationMapper {
    fun toAnnotationModel(
        dbAnnotation: Annotation,
        dbDocument: Document2
    ): ShareableAnnotation? {
        // Returns null when the document cannot be converted, so callers get no model at all
        // rather than one without a document.
        val document = dbDocument.toDocumentEntry() ?: return null
        return with(dbAnnotation) {
            ShareableAnnotation(
                document = document,
                shareType = when (type ?: AnnotationType.BOOKMARK) {
                    AnnotationType.BOOKMARK -> ShareAction.BookmarkShareAction(document.shareType.documentType)
                    AnnotationType.PDF_HIGHLIGHT, AnnotationType.HIGHLIGHT -> ShareAction.HighlightShareAction(document.shareType.documentType)
                    AnnotationType.NOTE, AnnotationType.PDF_NOTE -> ShareAction.NoteShareAction(document.shareType.documentType)
                },
                previewText = preview_text,
                noteText = note
            )
        }
    }
}
