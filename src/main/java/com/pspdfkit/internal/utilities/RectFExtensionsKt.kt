package com.pspdfkit.internal.utilities

import android.graphics.PointF
import android.graphics.RectF
import com.pspdfkit.internal.model.ModelRect

internal fun RectF.flipVertically() {
    val t = top
    top = bottom
    bottom = t
}

internal fun RectF.center(): PointF {
    return PointF((left + right) / 2f, (top + bottom) / 2f)
}

/**
 * Make sure this rect is normalized with top side having the larger y value.
 */
internal fun RectF.normalize() {
    sort()
    if (top < bottom) {
        flipVertically()
    }
}

internal fun RectF.toModelRect(): ModelRect =
    ModelRect(left, top, right, bottom)
