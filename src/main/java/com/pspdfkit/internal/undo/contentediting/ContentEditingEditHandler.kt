/*
 * Base for content editing undo handlers: it reports every edit as undoable and redoable, and
 * subclasses do the actual undo and redo.
 */
package com.pspdfkit.internal.undo.contentediting

import com.pspdfkit.internal.undo.UndoHandler
import com.pspdfkit.undo.edit.contentediting.ContentEditingEdit

/**
 *  Undo handler for content editing edits.
 */
abstract class ContentEditingEditHandler<T : ContentEditingEdit>(editClass: Class<T>, listener: UndoHandler.UndoListener<in T>?) : UndoHandler<T>(editClass, listener) {
    override fun canUndo(edit: T) = true
    override fun canRedo(edit: T) = true
}
