/*
 * An annotation's offset, reference page and preview metadata; preview text and type default to
 * null.
 */
package app.reader.epub

data class AnnotationPreview(
    val charOffset: Int,
    val referencePage: Int,
    val previewMetaJson: String?,
    val preview: String? = null,
    val type: ContentBlockType? = null,
)
