/*
 * Describes a restrictions row: text with an optional line cap, an icon, a tint resource and click
 * handling.
 */
package app.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class DocumentRestrictionsModel(
    val text: CharSequence,
    val textMaxLines: Int = Integer.MAX_VALUE,
    @DrawableRes val iconRes: Int,
    @ColorRes val tintColorRes: Int,
    val handleClicks: Boolean,
)
