/*
 * Reverts or reapplies a text block move and resize, using the anchor and size that the edit
 * stores for the undo or redo direction. The block is found by page index and id. If a page
 * handler exists for that page, the block is updated and refreshed through it; otherwise the
 * block's anchor and state are set directly. Any exception is rethrown as UndoEditFailedException.
 */
package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.specialMode.handler.ContentEditingHandler
import com.pspdfkit.internal.undo.UndoHandler
import com.pspdfkit.undo.edit.contentediting.ContentEditingTextBlockMoveAndResizeEdit
import com.pspdfkit.undo.exceptions.UndoEditFailedException

/**
 * Handles content editing text block element edit.
 *
 * @param handler content editing handler.
 * @param changeListener listener registered for redo/undo events.
 */
internal class ContentEditingTextBlockMoveAndResizeHandler(
    private val handler: ContentEditingHandler,
    changeListener: UndoHandler.UndoListener<in ContentEditingTextBlockMoveAndResizeEdit>?) : ContentEditingEditHandler<ContentEditingTextBlockMoveAndResizeEdit>(ContentEditingTextBlockMoveAndResizeEdit::class.java, changeListener) {

    override fun undo(edit: ContentEditingTextBlockMoveAndResizeEdit) {
        applyEdit(edit, true)
    }

    override fun redo(edit: ContentEditingTextBlockMoveAndResizeEdit) {
        applyEdit(edit, false)
    }

    private fun applyEdit(edit: ContentEditingTextBlockMoveAndResizeEdit, isUndo: Boolean) {
        try {
            // If the text block is not found, the method returns quietly without throwing.
            val textBlock = handler.findTextBlock(edit.pageIndex, edit.textBlockId) ?: return
            val pageHandler = handler.pageHandlers.firstOrNull { it.pageIndex == edit.pageIndex }
            if (pageHandler != null) {
                pageHandler.updateTextBlock(textBlock, edit.getAnchor(isUndo)?.toCursor(), edit.getSize(isUndo))
                pageHandler.refreshTextBlock(textBlock.id)
            } else {
                edit.getAnchor(isUndo)?.let { textBlock.anchor = it }
                edit.getSize(isUndo)?.let { textBlock.updateState(handler.createEditingState(textBlock, it.toFloat()).toState(), null) }
            }
        } catch (e: Exception) {
            // The message names the direction; for example, isUndo = true gives "Content Editing
            // undo operation failed".
            val message = "Content Editing ${if (isUndo) "undo" else "redo"} operation failed"
            throw UndoEditFailedException(message, e)
        }
    }
}
