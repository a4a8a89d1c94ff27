package com.pspdfkit.internal.utilities

import android.content.Context
import com.pspdfkit.R
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationFlags
import com.pspdfkit.annotations.AnnotationType
import java.util.Locale

/**
 * Which annotations the user can touch and select in the document view, and how lists show them.
 */
internal object DocumentDecryptor {

    /** Every annotation on a page can be touched. */
    @JvmStatic
    fun isAnnotationHittable(annotation: Annotation): Boolean = true

    /** A form field widget is filled in, not selected; every other annotation can be selected. */
    @JvmStatic
    fun isAnnotationSelectable(annotation: Annotation): Boolean =
        isAnnotationHittable(annotation) && annotation.type != AnnotationType.WIDGET

    /** Annotations hidden on the page are left out of lists too. */
    @JvmStatic
    fun isAnnotationListable(annotation: Annotation): Boolean = AnnotationFlags.HIDDEN !in annotation.flags

    /** The annotation's kind as a title, e.g. "Highlight". */
    @JvmStatic
    fun getTitle(context: Context, annotation: Annotation): String =
        annotation.type.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.getDefault()) }

    /** The icon of annotations in lists. */
    @JvmStatic
    fun getIconRes(annotation: Annotation): Int? = R.drawable.pspdf__ic_outline_view_annotations

    /** The icon's tint: the annotation's colour. */
    @JvmStatic
    fun getTintColor(annotation: Annotation): Int = annotation.color
}
