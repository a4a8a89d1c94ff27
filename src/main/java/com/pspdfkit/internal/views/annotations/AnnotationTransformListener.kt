package com.pspdfkit.internal.views.annotations

import android.view.MotionEvent
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.internal.model.ModelRect

/**
 * Receives an annotation's touch events in a given ChapterDocument mode, plus bounding box changes
 * from old to new.
 */
interface AnnotationTransformListener {
    /**
     * Handles a touch [event] on [annotation] in the given [mode].
     */
    fun handleTouchEvent(annotation: Annotation, mode: ChapterDocument, configuration: PdfConfiguration, event: MotionEvent?): Boolean

    /**
     * Called when the bounding box of [annotation] changes from [oldBoundingBox] to [newBoundingBox].
     */
    fun onBoundingBoxChanged(annotation: Annotation, oldBoundingBox: ModelRect, newBoundingBox: ModelRect)
}
