/*
 * Text-selection handler for the Instant highlight-comment tool. It builds rect-based annotations
 * from selected text as its parent does, marks each new one as an Instant comment root, and opens
 * the annotation editor once it is added instead of auto-selecting it.
 */
package com.pspdfkit.internal.instant.views.page

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.internal.views.page.handler.RectsAnnotationHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

internal class InstantHighlightCommentHandler(
    handler: SpecialModeHandler,
    toolVariant: AnnotationToolVariant,
) : RectsAnnotationHandler(handler, toolVariant) {
    override val annotationTool: AnnotationTool
        get() = AnnotationTool.INSTANT_HIGHLIGHT_COMMENT

    override fun isAutoSelectEnabled() = false

    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? {
        // A null result from the parent, meaning no annotation was created, passes through
        // unmarked.
        return super.createAnnotation(selectedTextRects)?.apply {
            internal.markAsInstantCommentRoot()
        }
    }

    override fun onAnnotationAdded(addedAnnotation: BaseRectsAnnotation, handler: SpecialModeHandler) {
        // Super runs first, so the editor opens only after the parent's add handling has finished.
        super.onAnnotationAdded(addedAnnotation, handler)
        handler.showAnnotationEditor(addedAnnotation)
    }
}
