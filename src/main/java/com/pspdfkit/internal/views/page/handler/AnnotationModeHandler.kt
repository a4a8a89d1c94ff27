package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Creates annotations of one tool on a page from the rectangles of the text the user selects.
 */
internal abstract class AnnotationModeHandler(
    protected val handler: SpecialModeHandler,
    protected val toolVariant: AnnotationToolVariant,
) {
    /** The page the handler creates annotations on. */
    var pageIndex: Int = 0
        protected set

    /** The annotation for the selected text, or null when none is made. */
    abstract fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation?

    abstract fun getAnnotationType(): AnnotationType

    abstract fun getAnnotationTool(): AnnotationTool
}
