package com.pspdfkit.internal.specialMode.handler

import com.pspdfkit.annotations.Annotation

/**
 * The host of a special mode of the document view (such as annotation creation), which the mode's
 * page handlers report to.
 */
internal interface SpecialModeHandler {
    /** Opens the editor of the annotation's text. */
    fun showAnnotationEditor(annotation: Annotation)
}
