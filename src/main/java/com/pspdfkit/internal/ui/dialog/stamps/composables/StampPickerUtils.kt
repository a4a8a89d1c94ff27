/*
 * Helpers for the stamp picker: the grid item width, preview drawables and custom stamp items
 * built from a template item, and a date/time subtitle chosen from two checkboxes. Both
 * template-based helpers return null when no template item is given.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.content.Context
import com.pspdfkit.annotations.stamps.PredefinedStampType
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.annotations.drawing.StampDrawable
import com.pspdfkit.internal.utilities.NavigationRouter
import com.pspdfkit.internal.utilities.ViewUtils

// Width of one of five columns, with the padding around it subtracted.
internal fun calculateItemWidth(width: Int): Int {
    // Example: a width of 1000 gives (1000 - 10) / 5 - 10 = 198 - 10 = 188, with integer division
    // truncating.
    return (width - 10) / 5 - 10
}

internal fun createStampAnnotationDrawing(
    context: Context,
    subtitle: String?,
    stampPickerItem: StampPickerItem?
): StampDrawable? {
    stampPickerItem ?: return null
    // The subtitle is set before the drawable is built, so it appears in the drawing. The
    // intrinsic size is the sorted bounding box converted from dp to pixels.
    val stamp = stampPickerItem.createStampAnnotation(0).apply {
        setSubtitle(subtitle)
    }
    return StampDrawable(context, stamp).apply {
        val boundingBox = stamp.boundingBox
        boundingBox.sort()
        setIntrinsicSize(
            ViewUtils.dpToPxFloat(context, boundingBox.width()).toInt(),
            ViewUtils.dpToPxFloat(context, boundingBox.height()).toInt()
        )
    }
}

internal fun createCustomStampItem(
    context: Context,
    color: Int,
    customText: String,
    subtitle: String?,
    stampPickerItem: StampPickerItem?
): StampPickerItem? {
    stampPickerItem ?: return null
    // The new item keeps the template's default PDF width and height and applies color only to its
    // text.
    return StampPickerItem.fromPredefinedType(context, PredefinedStampType.CUSTOM)
        .withTitle(customText)
        .withSubtitle(subtitle)
        .withSize(stampPickerItem.defaultPdfWidth, stampPickerItem.defaultPdfHeight)
        .withTextColor(color)
        .build()
}

internal fun getDateTimeSubtitle(
    context: Context,
    isDateChecked: Boolean,
    isTimeChecked: Boolean
) = when {
    isDateChecked.not() && isTimeChecked.not() -> null
    isDateChecked && isTimeChecked.not() -> NavigationRouter.getDateSubtitle(context)
    // This case is reached only when time is checked, since both time-unchecked cases match above.
    // With date off and time on, it gives the time-only subtitle.
    isDateChecked.not() -> NavigationRouter.getTimeSubtitle(context)
    else -> NavigationRouter.getDateTimeSubtitle(context)
}
