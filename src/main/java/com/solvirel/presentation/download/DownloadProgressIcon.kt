/*
 * Shows a download's state either as a fixed drawable or as a custom-drawn progress ring.
 * Assigning downloadProgress picks the drawable and content description, then requests a redraw.
 * onLayout derives the stroke width and the two drawing rectangles from the view size, and onDraw
 * uses them to paint an outline ring, a centred filled square and a clockwise arc for partial
 * progress. The rectangles are only recomputed when layout reports a change, so they stay empty
 * until the first layout pass.
 */
package com.solvirel.presentation.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.browse.DocumentViewModel
import app.resid.ColorRes
import app.resid.DrawableIds
import component.SolvirelImageView

class DownloadProgressIcon : SolvirelImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object

    /**
     * Every assignment, null included, re-runs updateIcon, so the drawable, description and redraw
     * always follow the latest value.
     */
    var downloadProgress: DocumentViewModel.DownloadProgress? = null
        set(value) {
            field = value
            updateIcon()
        }

    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.e1)
        style = Paint.Style.STROKE
    }

    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorRes.Y)
    }

    private var pieSize = 0 // size of the center square
    private var strokeWidth = 0
    private val arcBounds = RectF()
    private val pieBounds = RectF()

    private fun updateIcon() {
        val downloadPercent = this.downloadProgress?.downloadPercent
        when (downloadPercent) {
            // No percent shows one drawable and 100 shows another; any other value clears the
            // image so only the shapes drawn in onDraw are visible.
            null -> setImageResource(DrawableIds.V)
            100 -> setImageResource(DrawableIds.F0)
            else -> setImageDrawable(null)
        }
        contentDescription = this.downloadProgress?.contentDescription
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (downloadProgress?.downloadPercent != null) {
            // fully downloaded: only the drawable is shown
            if (downloadProgress?.downloadPercent == 100) {
                return
            }
            // draw full border
            canvas.drawArc(arcBounds, 0f, 360f, false, strokePaint)
            downloadProgress?.downloadPercent?.let { percent ->
                // draw square in the center
                fillPaint.style = Paint.Style.FILL
                canvas.drawRect(pieBounds, fillPaint)
                // draw progress arc once something has been downloaded
                if (percent > 0) {
                    fillPaint.style = Paint.Style.STROKE
                    // Starting 3 degrees before the top and sweeping 3 extra makes the arc end at
                    // the exact fraction: at 50 percent the sweep is 183 and it ends at 90, the
                    // bottom.
                    canvas.drawArc(arcBounds, -93f, (360 * percent) / 100f + 3, false, fillPaint)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            // Sizes come from the width inside the start and end icon margins: width 96 with
            // margins 8 and 8 leaves 80, giving pieSize 20 and strokeWidth 10.
            pieSize = (width - this.iconMarginStart - this.iconMarginEnd) / 4
            strokeWidth = (width - this.iconMarginStart - this.iconMarginEnd) / 8

            fillPaint.strokeWidth = strokeWidth.toFloat()
            strokePaint.strokeWidth = strokeWidth.toFloat()

            // The indexed assignment calls RectF.set(left, top, right, bottom); insetting by half
            // the stroke keeps the stroked ring inside the margins.
            arcBounds[
                    strokeWidth / 2f + this.iconMarginStart, strokeWidth / 2f + this.iconMarginTop,
                    width - strokeWidth / 2f - this.iconMarginEnd] = height - strokeWidth / 2f - this.iconMarginBottom

            pieBounds[(width - pieSize) / 2f, (height - pieSize) / 2f,
                    (width + pieSize) / 2f] = (height + pieSize) / 2f
        }
    }
}
