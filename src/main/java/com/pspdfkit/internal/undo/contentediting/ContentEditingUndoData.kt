package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.contentediting.models.ContentEditingCursor
import com.pspdfkit.internal.contentediting.models.ContentEditingSelectionInfo

/**
 * Undo data for the content editing element.
 *
 * @param version Version identifier of a state.
 * @param selectionInfo The text selection information.
 * @param cursor The location of the full text cursor.
 */
internal class ContentEditingUndoData(
    val version: Int,
    val selectionInfo: ContentEditingSelectionInfo?,
    val cursor: ContentEditingCursor?,
)
