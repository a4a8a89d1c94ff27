package com.pspdfkit.internal.annotations.actions

/**
 * Defines a pdf object, which can be target for an action.
 */
internal class PdfObjectReference {
    /**
     * Name of the form element.
     */
    val fieldName: String?

    /**
     * Pdf object number for an annotation.
     */
    val objectNumber: Int

    /**
     * Pdf generation number for an annotation.
     */
    val generationNumber:Int

    constructor(fieldName: String?, objectNumber: Int, generationNumber: Int) {
        this.fieldName = fieldName
        this.objectNumber = objectNumber
        this.generationNumber = generationNumber
    }

    /**
     * Creates a new pdf object reference to an annotation.
     *
     * @param objectNumber     Object number of the annotation.
     * @param generationNumber Generation number of the annotation.
     */
    constructor(objectNumber: Int, generationNumber: Int) : this(null, objectNumber, generationNumber)

    /**
     * Creates a new pdf object reference to a form element.
     *
     * @param fieldName The name of the form element.
     */
    internal constructor(fieldName: String) : this(fieldName, 0, 0)

    /**
     * Equality and hash use only objectNumber and fieldName, so references that differ only in
     * generationNumber compare equal. All form-element references have object number 0, so they
     * differ only by field name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfObjectReference) return false
        if (objectNumber != other.objectNumber) return false
        if (fieldName != other.fieldName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = objectNumber
        result = 31 * result + (fieldName?.hashCode() ?: 0)
        return result
    }

    /**
     * Any non-null fieldName prints as a form element, even when object numbers were also given.
     */
    override fun toString(): String {
        return if (fieldName != null) {
            "FormElement(fieldName=$fieldName)"
        } else {
            "Annotation(objectNumber=$objectNumber,generationNumber=$generationNumber)"
        }
    }
}
