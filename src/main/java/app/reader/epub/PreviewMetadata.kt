/*
 * Preview text with its content block type; neither may be null.
 */
package app.reader.epub

data class PreviewMetadata(
    val type: ContentBlockType,
    val preview: String
)
