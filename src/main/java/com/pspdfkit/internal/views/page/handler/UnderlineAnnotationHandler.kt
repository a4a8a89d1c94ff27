package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.annotations.UnderlineAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Manages creation of underline annotations.
 */
internal class UnderlineAnnotationHandler(handler: SpecialModeHandler, toolVariant: AnnotationToolVariant) : TextMarkupAnnotationHandler(handler,
    toolVariant,
    AnnotationTool.UNDERLINE,
    AnnotationType.UNDERLINE_ANNOTATIONS,
    { UnderlineAnnotation(it, emptyList()) })
