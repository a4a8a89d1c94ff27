package app.ui.model

/**
 * Every field except type is nullable, so any may be absent.
 */
data class ListAnnotationOld(
    val id: Int?,
    val pageNum: String?,
    val createdAtMillis: Long?,
    val previewText: String?,
    val note: String?,
    val type: AnnotationType2
)

/** The row under the name the notes screens use. */
typealias LegacyListAnnotation = ListAnnotationOld
