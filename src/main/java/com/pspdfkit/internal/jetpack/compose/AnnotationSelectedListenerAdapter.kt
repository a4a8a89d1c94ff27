/*
 * Turns three functions into an OnAnnotationSelectedListener, so that callers can register plain
 * lambdas. Each callback forwards its arguments unchanged to the matching function.
 */
package com.pspdfkit.internal.jetpack.compose

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.ui.special_mode.controller.AnnotationSelectionController
import com.pspdfkit.ui.special_mode.manager.AnnotationManager

/**
 * An annotation selection listener that hands each event to a function.
 */
internal class AnnotationSelectedListenerAdapter(
    private val onPrepare: (AnnotationSelectionController, Annotation, Boolean) -> Boolean,
    private val onSelected: (Annotation, Boolean) -> Unit,
    private val onSelectionFinished: (List<Annotation>, Boolean) -> Unit,
) : AnnotationManager.OnAnnotationSelectedListener {

    /**
     * The Boolean that onPrepare returns goes back to the annotation manager unchanged, so the
     * function alone decides the answer for this selection.
     */
    override fun onPrepareAnnotationSelection(controller: AnnotationSelectionController, annotation: Annotation, annotationCreated: Boolean) =
        onPrepare(controller, annotation, annotationCreated)

    override fun onAnnotationSelected(annotation: Annotation, annotationCreated: Boolean) = onSelected(annotation, annotationCreated)

    /**
     * Gets the whole list of selected annotations in one call, with the same created flag for all
     * of them.
     */
    override fun onAnnotationSelectionFinished(annotations: List<Annotation>, annotationCreated: Boolean) =
        onSelectionFinished(annotations, annotationCreated)
}
