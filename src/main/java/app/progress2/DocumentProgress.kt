/*
 * Pairs a document id with its reading progress, which may be null.
 */
package app.progress2

import com.solvirel.api.models.ReadingProgress

data class DocumentProgress(
    val docId: Int,
    val progress: ReadingProgress?,
)
