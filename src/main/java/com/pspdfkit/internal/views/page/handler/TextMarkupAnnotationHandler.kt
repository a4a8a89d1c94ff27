package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Text markup annotation handler able to handle underline, squiggly and strikeout annotations.
 */
internal abstract class TextMarkupAnnotationHandler(
    handler: SpecialModeHandler,
    toolVariant: AnnotationToolVariant,
    private val tool: AnnotationTool,
    private val type: AnnotationType,
    private val annotationCreator: (Int) -> BaseRectsAnnotation,
) : AnnotationModeHandler(handler, toolVariant) {

    /**
     * An empty selection returns null, so no markup is made. Otherwise annotationCreator builds the
     * annotation for the page, and it is given the selected text rects.
     */
    override fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? {
        return if (selectedTextRects.isNotEmpty()) {
            annotationCreator(pageIndex).apply { rects = selectedTextRects }
        } else {
            null
        }
    }

    override fun getAnnotationType() = type

    override fun getAnnotationTool() = tool
}
