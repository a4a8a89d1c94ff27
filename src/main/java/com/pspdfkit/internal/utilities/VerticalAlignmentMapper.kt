/*
 * Maps each vertical text alignment to the matching Android gravity constant for vertical
 * placement.
 */
package com.pspdfkit.internal.utilities

import android.view.Gravity
import com.pspdfkit.annotations.VerticalTextAlignment

object VerticalAlignmentMapper {

    @JvmSynthetic
    fun toGravity(verticalTextAlignment: VerticalTextAlignment): Int {
        // The when is exhaustive, so a new enum value fails compilation here.
        return when (verticalTextAlignment) {
            VerticalTextAlignment.TOP -> Gravity.TOP
            VerticalTextAlignment.CENTER -> Gravity.CENTER_VERTICAL
            VerticalTextAlignment.BOTTOM -> Gravity.BOTTOM
        }
    }
}
