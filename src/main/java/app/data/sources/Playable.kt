/*
 * Groups a document and its audiobook with preview limits and chapter flags for playback.
 */
package app.data.sources

import app.playback.Audiobook
import document.model.Document2

data class Playable(
    val document: Document2,
    val audiobook: Audiobook,
    val lastPreviewChapter: Int,
    val previewThresholdMs: Int,
    val isTruncatedPreview: Boolean,
    val hasBookChapters: Boolean,
)
