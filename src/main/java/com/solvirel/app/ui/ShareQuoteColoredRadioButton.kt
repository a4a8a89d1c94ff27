/*
 * Draws a radio-button style swatch: a stroked outer ring and a filled inner circle, both centered
 * in the view. Colors and ring width come from XML attributes, or are set later through properties
 * whose setters push the value into the matching Paint and request a redraw. Both radii are
 * derived from the view's smaller side on every draw.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.resources.StyleableRes

class ShareQuoteColoredRadioButton(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    var outerRingColor: Int = 0
        set(colorId) {
            field = colorId
            outerRingPaint.color = colorId
            invalidate()
        }

    var innerCircleColor: Int = 0
        set(colorId) {
            field = colorId
            innerCirclePaint.color = colorId
            invalidate()
        }

    /**
     * The width is a raw float in pixels, read with getFloat rather than as a dimension, so it
     * does not scale with screen density.
     */
    var outerRingStrokeWidth: Float = 0f
        set(strokeWidth) {
            outerRingPaint.strokeWidth = strokeWidth
            invalidate()
            field = strokeWidth
        }

    private var outerRingPaint: Paint = Paint()
    private var innerCirclePaint: Paint = Paint()

    private var circleRadius: Float = 0f

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.ShareQuoteColoredRadioButton, 0, 0
        ).apply {

            try {
                outerRingColor = getColor(StyleableRes.ShareQuoteColoredRadioButton_outerRingColor, Color.BLACK)
                innerCircleColor = getColor(StyleableRes.ShareQuoteColoredRadioButton_innerCircleColor, Color.BLUE)
                outerRingStrokeWidth = getFloat(StyleableRes.ShareQuoteColoredRadioButton_outerRingStrokeWidth, 3f)
            } finally {
                recycle()
            }
        }

        // Replaces the paints the setters above wrote into. The values are copied back from the
        // fields, so nothing set by the attributes is lost.
        outerRingPaint = Paint().apply {
            color = outerRingColor
            style = Paint.Style.STROKE
            strokeWidth = outerRingStrokeWidth
            isAntiAlias = true
        }

        innerCirclePaint = Paint().apply {
            color = innerCircleColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        circleRadius = 40f
    }

    private fun updateRadius(w: Int, h: Int) {
        val smallestDimension = w.coerceAtMost(h)
        // The outer radius is 70% of half the smaller side. A 100x80 view gives 80 / 2 * 0.7 = 28,
        // and the inner circle then gets 28 * 0.7 = 19.6, about 49% of that half.
        circleRadius = (smallestDimension / 2.0 * 0.7).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        updateRadius(width, height)

        canvas.drawCircle(
            width / 2.0f,
            height / 2.0f,
            circleRadius * 0.7f,
            innerCirclePaint
        )

        canvas.drawCircle(
            width / 2.0f,
            height / 2.0f,
            circleRadius,
            outerRingPaint
        )
    }


    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        updateRadius(width, height)
    }

    private companion object
}
