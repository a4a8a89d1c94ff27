package com.pspdfkit.undo.edit.annotations

import com.pspdfkit.annotations.Annotation

/**
 * Edit containing information about a change of an arbitrary property of an [Annotation].
 *
 * @property propertyKey Property key representing the annotation property modified by this edit.
 * @property oldValue Value used before the property was changed.
 * @property newValue Value set on the property.
 */
class AnnotationPropertyEdit(
    pageIndex: Int,
    objectNumber: Int,
    val propertyKey: Int,
    val oldValue: Any?,
    val newValue: Any?
) : AnnotationEdit(pageIndex, objectNumber) {

    /**
     * Only the annotation's page index and object number are kept. Later changes to the annotation
     * don't alter this edit.
     */
    constructor(
        annotation: Annotation,
        propertyKey: Int,
        oldValue: Any?,
        newValue: Any?
    ) : this(annotation.pageIndex, annotation.objectNumber, propertyKey, oldValue, newValue)
}
