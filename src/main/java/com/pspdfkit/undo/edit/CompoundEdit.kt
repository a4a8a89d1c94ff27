package com.pspdfkit.undo.edit

import java.util.Objects

/**
 * Basic wrapper to keep track of multiple [edits][Edit].
 */
class CompoundEdit(val edits: List<Edit>) : Edit {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CompoundEdit) return false

        // Lists compare element by element in order, so the same edits reordered are unequal.
        return edits == other.edits
    }

    override fun hashCode(): Int {
        return Objects.hash(edits)
    }
}
