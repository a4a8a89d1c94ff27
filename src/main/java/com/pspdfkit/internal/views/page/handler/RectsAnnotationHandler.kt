package com.pspdfkit.internal.views.page.handler

import android.graphics.RectF
import com.pspdfkit.annotations.BaseRectsAnnotation
import com.pspdfkit.annotations.HighlightAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Creates a highlight over the text the user selects on a page, for a tool that marks text.
 */
internal abstract class RectsAnnotationHandler(
    protected val handler: SpecialModeHandler,
    protected val toolVariant: AnnotationToolVariant,
) {
    /** The page the handler creates annotations on. */
    var pageIndex: Int = 0
        protected set

    abstract val annotationTool: AnnotationTool

    /** Whether a created annotation is selected at once. */
    open fun isAutoSelectEnabled() = true

    /** A highlight over the selected text, or null when nothing is selected. */
    open fun createAnnotation(selectedTextRects: List<RectF>): BaseRectsAnnotation? =
        if (selectedTextRects.isNotEmpty()) HighlightAnnotation(pageIndex, selectedTextRects) else null

    /** Called once the created annotation is on the page. */
    open fun onAnnotationAdded(addedAnnotation: BaseRectsAnnotation, handler: SpecialModeHandler) {}
}
