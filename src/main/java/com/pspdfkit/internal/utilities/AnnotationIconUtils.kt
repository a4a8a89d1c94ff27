package com.pspdfkit.internal.utilities

import com.pspdfkit.annotations.Annotation

/**
 * The look of annotation icons in lists.
 */
internal object AnnotationIconUtils {

    /** An annotation's icon takes the annotation's own colour. */
    @JvmStatic
    fun getIconColor(annotation: Annotation): Int = annotation.color
}
