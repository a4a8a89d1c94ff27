/*
 * Records an annotation's z-index change, with equality and hashing based only on the old and new
 * z-index.
 */
package com.pspdfkit.undo.edit.annotations

import java.util.Objects

/** Edit containing information about a z-index change of an [Annotation]. */
class AnnotationZIndexEdit(
    pageIndex: Int,
    objectNumber: Int,
    val oldZIndex: Int,
    val newZIndex: Int
) : AnnotationEdit(pageIndex, objectNumber) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Needs the exact class, so subclasses never match; page index and object number are not
        // compared.
        if (
            other == null ||
                AnnotationZIndexEdit::class.java != other.javaClass
        ) return false

        val edit = other as AnnotationZIndexEdit

        return this.oldZIndex == edit.oldZIndex && this.newZIndex == edit.newZIndex
    }

    override fun hashCode(): Int {
        return Objects.hash(oldZIndex, newZIndex)
    }
}
