package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.annotations.SquigglyAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Manages creation of squiggly annotations.
 */
internal class SquigglyAnnotationHandler(handler: SpecialModeHandler, toolVariant: AnnotationToolVariant) : TextMarkupAnnotationHandler(handler,
    toolVariant,
    AnnotationTool.SQUIGGLY,
    AnnotationType.SQUIGGLY_ANNOTATIONS,
    { SquigglyAnnotation(it, emptyList()) })
