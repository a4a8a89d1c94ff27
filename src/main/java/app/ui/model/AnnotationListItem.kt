/*
 * Models the rows of an annotation list as three closed kinds, Note, Highlight and Bookmark, that
 * share an optional id, a title, supporting text and optional preview text; only Note adds the
 * note body.
 */
package app.ui.model

/**
 * Being sealed, a when over these three subclasses needs no else branch.
 */
sealed class AnnotationListItem {
    abstract val id: Int?
    abstract val title: String
    abstract val supportingText: String
    abstract val previewText: String?

    data class Note(
        override val id: Int?,
        override val title: String,
        override val supportingText: String,
        override val previewText: String?,
        val note: String
    ) : AnnotationListItem()

    data class Highlight(
        override val id: Int?,
        override val title: String,
        override val supportingText: String,
        override val previewText: String?,
    ) : AnnotationListItem()

    data class Bookmark(
        override val id: Int?,
        override val title: String,
        override val supportingText: String,
        override val previewText: String?
    ) : AnnotationListItem()
}
