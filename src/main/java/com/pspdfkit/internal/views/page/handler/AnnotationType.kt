package com.pspdfkit.internal.views.page.handler

/** The kinds of annotation that the page's annotation creation handlers make. */
internal enum class AnnotationType {
    SQUIGGLY_ANNOTATIONS,
    STRIKEOUT_ANNOTATIONS,
    UNDERLINE_ANNOTATIONS,
    REDACTION_ANNOTATION,
}
