/*
 * Handles drawing redaction annotations on a page in annotation mode. updateTouchState records
 * whether the touch rectangle hits an existing annotation, and that flag decides both how
 * updateAnnotationBounds places the annotation and how lenient isLargeEnough is. createAnnotation
 * builds an unsized redaction styled from the configuration, and finishEditing removes one that
 * stays below the minimum size before the base class finishes editing.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.annotations.RedactionAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.internal.utilities.ViewPointConverter
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Redaction mode handler.
 */
internal class RedactionModeHandler(handler: SpecialModeHandler, toolVariant: AnnotationToolVariant) : AnnotationModeHandler(handler, toolVariant) {
    /**
     * Set only by updateTouchState and read by the bounds and size checks, so it always reflects
     * the most recent touch.
     */
    private var touchOnAnnotation = false
    /**
     * Never reassigned in this class, so isLocked returns false.
     */
    private var locked = false

    override fun isTouchOffAnnotation() = !touchOnAnnotation

    override fun isTouchOnAnnotation() = touchOnAnnotation

    override fun isLocked() = locked

    /**
     * Determine if there are any pre-existing annotations covered by the touch rectangle.
     * @return true, if touch location intersects with existing annotations.
     */
    private fun hitsExistingAnnotation(touchRect: RectF): Boolean {
        // Without a document or page view nothing can be hit, so the touch counts as off any
        // annotation.
        val document = document ?: return false
        val pageView = pageView ?: return false

        val pdfToViewMatrix = pageView.getPdfToViewTransformation(null)
        val targetRect = RectF()
        // Annotations are positioned using PDF coordinates, so the touch rectangle is converted
        // before the lookup.
        ViewPointConverter.transformRect(touchRect, targetRect, pdfToViewMatrix)
        // Check for annotations intersecting the converted touch rectangle.
        return document.getAnnotationsInRect(
            pageIndex,
            targetRect,
            true,
            false,
        ).isNotEmpty()
    }

    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation {
        // The rects start empty and get filled later by updateAnnotationBounds from the dragged
        // screen rectangle.
        return RedactionAnnotation(pageIndex, emptyList()).apply {
            color = configuration.color
            fillColor = configuration.fillColor
            outlineColor = configuration.outlineColor
            overlayText = configuration.overlayText
            repeatOverlayText = configuration.repeatOverlayText
            repeatOverlayText = configuration.repeatOverlayText
        }
    }

    override fun getAnnotationType() = AnnotationType.REDACTION_ANNOTATION

    override fun getAnnotationTool() = AnnotationTool.REDACTION

    override fun canResizeAnnotation() = false

    override fun finishEditing() {
        currentAnnotation?.let { annotation ->
            val document = document ?: return

            // The removal runs on a background dispatcher, but currentAnnotation is cleared at
            // once, before super.finishEditing is called.
            if (!isLargeEnough(annotation)) {
                // If an annotation that is too small was created, remove it.
                CoroutineScope(Dispatchers.Default).launch {
                    document.annotationProvider.removeAnnotationFromPage(annotation)
                }
                currentAnnotation = null
            }
        }
        super.finishEditing()
    }

    override fun updateTouchState(touchRect: RectF) {
        touchOnAnnotation = hitsExistingAnnotation(touchRect)
    }

    override fun updateAnnotationBounds(
        annotation: BaseRectsAnnotation,
        selectedTextRects: List<RectF>,
        selectedScreenRect: RectF,
    ) {
        if (touchOnAnnotation) {
            // A drag that started on an existing annotation leaves bounds handling to the base
            // class.
            super.updateAnnotationBounds(annotation, selectedTextRects, selectedScreenRect)
        } else {
            val pageView = pageView ?: return

            val pdfToViewMatrix = pageView.getPdfToViewTransformation(null)
            val targetRect = RectF()
            // Annotations are positioned using PDF coordinates, so the selected screen rectangle
            // is converted before it is applied.
            ViewPointConverter.transformRect(selectedScreenRect, targetRect, pdfToViewMatrix)

            // The bounding box and the single rect are the same converted rectangle, so a 100 by
            // 40 drag yields one rect matching the box.
            annotation.boundingBox = targetRect
            annotation.rects = listOf(targetRect)
        }
    }

    override fun isLargeEnough(annotation: BaseRectsAnnotation): Boolean {
        // Both sides must pass: a 30 by 25 box returns true here, while a 30 by 10 box falls
        // through to the rect checks.
        if (abs(annotation.boundingBox.width()) > REQUIRED_SIZE_IN_POINTS &&
            abs(annotation.boundingBox.height()) > REQUIRED_SIZE_IN_POINTS
        ) {
            return true
        }

        // When the touch began on an annotation, any non-empty rect list is accepted regardless of
        // size.
        if (touchOnAnnotation) {
            // Start dragging on top or inside an existing annotation.
            return annotation.rects.isNotEmpty()
        } else if (annotation.rects.isNotEmpty()) {
            // One large rect is enough: rects of 25 by 25 and 5 by 5 return true.
            return annotation.rects.any {
                abs(it.width()) > REQUIRED_SIZE_IN_POINTS &&
                    abs(it.height()) > REQUIRED_SIZE_IN_POINTS
            }
        } else {
            return false
        }
    }

    companion object {
        /**
         * The comparisons are strict, so a side of exactly 20 points fails.
         */
        private const val REQUIRED_SIZE_IN_POINTS = 20f
    }
}
