/*
 * An immutable bundle of the stamp picker's colors and accept icon. Equality compares all six
 * fields, including the drawable reference.
 */
package com.pspdfkit.internal.ui.dialog.stamps.composables

import android.graphics.drawable.Drawable

internal data class StampPickerStyling(
    val primaryColor: Int,
    val textColor: Int,
    val hintColor: Int,
    val customStampAcceptIconBackgroundColor: Int,
    val customStampAcceptIconColor: Int,
    val customStampAcceptIcon: Drawable?
)
