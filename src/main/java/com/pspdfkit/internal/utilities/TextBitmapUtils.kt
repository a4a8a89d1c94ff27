package com.pspdfkit.internal.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

object TextBitmapUtils {

    /**
     * Renders an image with the given text and attributes to a Bitmap.
     *
     * @param text The text that should be rendered.
     * @param textSize The text size to use (in pixels).
     * @param textColor The text's color in ARGB format.
     * @param font A [Typeface] to use for this text.
     * @param textAlpha The text's alpha, which can be from `0` to `1`.
     */
    @JvmSynthetic
    fun renderTextToBitmap(text: String, textSize: Float, textColor: Int, font: Typeface, textAlpha: Float): Bitmap {
        // A value outside 0 to 1 throws an IllegalArgumentException.
        require(textAlpha.toDouble() in 0.0..1.0) { "TextToBitmapUtils: Text alpha must be between 0 and 1." }

        // Configure the text's style, size, color etc. with a Paint object.
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            color = textColor
            typeface = font
            // The conversion truncates, so 0.5 gives alpha 127.
            alpha = (textAlpha * 255).toInt()
        }

        // Text is drawn at its baseline, so the starting y point is offset by the ascent, which is
        // the negative distance from the baseline to the top of the letters.
        val startY = -textPaint.ascent()
        // Adding 0.5 rounds to the nearest pixel: ascent -10.4 and descent 2.7 give 13.1 + 0.5,
        // which is 13.
        val textHeight = (startY + textPaint.descent() + .5f).toInt()
        // The width is kept at one pixel or more, because createBitmap throws for a zero width.
        val textWidth = (textPaint.measureText(text) + 0.5f).toInt().coerceAtLeast(1)

        return Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.drawText(text, 0f, startY, textPaint)
        }
    }
}
