/*
 * Describes one chapter of one file as either Available, with a file URI, or Unavailable, with a
 * TransferResult status; both subtypes pass their fileId and chapterIndex up to the base
 * constructor.
 */
package app.library.sync

import app.reader3.TransferResult

sealed class ChapterFileState(
    // Kept alongside the overridden fileId and chapterIndex of each subtype.
    private val id: String,
    private val index: Int,
) {
    abstract val fileId: String
    abstract val chapterIndex: Int

    data class Available(
        override val fileId: String,
        override val chapterIndex: Int,
        val fileUri: String,
    ) : ChapterFileState(fileId, chapterIndex)

    data class Unavailable(
        override val fileId: String,
        override val chapterIndex: Int,
        val status: TransferResult,
    ) : ChapterFileState(fileId, chapterIndex)
}
