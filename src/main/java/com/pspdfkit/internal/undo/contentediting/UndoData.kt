/*
 * Builds undo snapshots by copying the version, selection info and cursor from a content editing
 * state; the text block variant reads the block's current state.
 */
package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.contentediting.models.ContentEditingState
import com.pspdfkit.internal.contentediting.models.TextBlock

internal fun TextBlock.toUndoData(): ContentEditingUndoData = state.toUndoData()

internal fun ContentEditingState.toUndoData(): ContentEditingUndoData {
    return ContentEditingUndoData(
        version = version,
        selectionInfo = selectionInfo,
        cursor = cursor
    )
}
