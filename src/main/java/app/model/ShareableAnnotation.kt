/*
 * Bundles a shareable document and share action with optional preview and note texts.
 */
package app.model

data class ShareableAnnotation(
    val document: ShareableDocument,
    val shareType: ShareAction,
    val previewText: String?,
    val noteText: String?,
)
