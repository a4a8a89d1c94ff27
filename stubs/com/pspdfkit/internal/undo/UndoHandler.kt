// Stand-in for the PDF SDK's undo handler base (no registry serves the SDK): undoes and redoes one kind of edit.
package com.pspdfkit.internal.undo

import com.pspdfkit.undo.edit.Edit

abstract class UndoHandler<T : Edit>(
    /** The kind of edit this handler takes. */
    val editClass: Class<T>,
    /** Told about this handler's undo and redo, or null. */
    val listener: UndoListener<in T>?
) {
    /** Receives the undo and redo events of a handler's edits. */
    interface UndoListener<T : Edit>

    /** Whether edits of a subclass of [editClass] come here too; by default only [editClass] itself. */
    open fun <U : T> acceptsDerived(clazz: Class<U>): Boolean = clazz == editClass

    abstract fun undo(edit: T)

    abstract fun redo(edit: T)

    abstract fun canUndo(edit: T): Boolean

    abstract fun canRedo(edit: T): Boolean
}
