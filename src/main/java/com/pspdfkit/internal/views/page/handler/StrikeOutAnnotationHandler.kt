package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.annotations.StrikeOutAnnotation
import com.pspdfkit.internal.specialMode.handler.SpecialModeHandler
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant

/**
 * Manages creation of strike out annotations.
 */
internal class StrikeOutAnnotationHandler(handler: SpecialModeHandler, toolVariant: AnnotationToolVariant) : TextMarkupAnnotationHandler(handler,
    toolVariant,
    AnnotationTool.STRIKEOUT,
    AnnotationType.STRIKEOUT_ANNOTATIONS,
    { StrikeOutAnnotation(it, emptyList()) })
