package com.pspdfkit.internal.contentediting.models

import kotlinx.serialization.Serializable

/**
 * The editing state of a text block as the native content editor reports it after each command.
 *
 * @property version Grows with each change of the block.
 * @property text The block's whole text.
 * @property cursor The cursor, `null` while a range is selected.
 * @property selection The selected range, `null` when nothing is selected.
 */
@Serializable
internal class ContentEditingState(
    val version: Int,
    val text: String = "",
    val cursor: ContentEditingCursor? = null,
    val selection: ContentEditingSelectionInfo? = null,
) {
    val selectionInfo: ContentEditingSelectionInfo? get() = selection
}

/** The cursor's place in a text block, as a cluster index. */
@Serializable
internal class ContentEditingCursor(val position: Int)

/** A selected range of clusters of a text block and the text it holds. */
@Serializable
internal class ContentEditingSelectionInfo(val start: Int, val end: Int, val text: String? = null)

/** A range of clusters (user-perceived characters) of a text block, end exclusive. */
@Serializable
internal class ClusterRange(val start: Int, val end: Int)

/** A range of clusters of the text block a content reference points at. */
@Serializable
internal class SourceRange(val start: Int, val end: Int)

/** The state of the editing controls that each command sends back to the native editor with a block. */
@Serializable
internal class ExternalControlState
