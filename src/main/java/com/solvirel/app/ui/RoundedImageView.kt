/*
 * Clips the drawn image to a rounded rectangle that covers the whole view. setCornerRadius stores
 * the radius and asks for a redraw, and onDraw rebuilds the path from the current width and height
 * on every draw.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose corners are rounded to the given radius. */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of zero or less leaves the canvas unclipped, so the image draws as in a plain
        // image view.
        if (cornerRadius > 0f) {
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
            clip.reset()
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }
}
