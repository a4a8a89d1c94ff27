package com.pspdfkit.internal.utilities

import android.graphics.Paint
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.max

internal object TextSizeUtils {

    /**
     * Candidate font sizes, in ascending order.
     */
    private val fontSizes = floatArrayOf(
        1f, 2f, 3f, 4f, 6f, 8f, 9f, 10f,
        12f, 14f, 16f, 18f, 20f, 25f, 30f, 35f,
        40f, 45f, 50f, 55f, 60f, 70f, 80f, 90f,
        100f, 110f, 120f, 130f, 144f
    )

    /**
     * Computes the optimal text size for the available space by binary searching over an array of text sizes.
     *
     * @param text The text to fit into the available space.
     * @param paint The paint that specifies the initial state for the calculations. The only
     * property that is modified is `textSize`
     * @param maxWidth The available space's width. If not positive, `0` is returned.
     * @param maxHeight The available space's height. If not positive, `0` is returned.
     * @param isMultiLine If true, treats text as multiline; otherwise as a single line.
     * @param isSizeToFit If true, the largest fitting text size is returned as is; otherwise the
     * returned size is at least the fourth entry of `fontSizes`.
     * @param useSmallerFontsForMultiline If `isMultiLine` is true and this parameters is true too,
     * only the first quarter of `fontSizes` is searched.
     * @param fontSizes The candidate text sizes, in ascending order.
     * @return The computed optimal text size for the available space.
     */
    @JvmSynthetic
    fun calculateFontSize(
        text: String,
        paint: Paint,
        maxWidth: Float,
        maxHeight: Float,
        isMultiLine: Boolean = false,
        isSizeToFit: Boolean = false,
        useSmallerFontsForMultiline: Boolean = true,
        fontSizes: FloatArray = TextSizeUtils.fontSizes
    ): Float {
        // A text size can't be found for invalid sizes.
        if (maxWidth <= 0 || maxHeight <= 0) return 0f

        // In an attempt to maximize performance over multiline text, lets use smaller fonts during
        // the binary searching.
        val size = if (isMultiLine && useSmallerFontsForMultiline) {
            // With the 29 default sizes, 29 / 4 = 7, so only indices 0 to 6 (sizes 1 to 9) are
            // searched.
            fontSizes.size / 4
        } else {
            fontSizes.size
        }

        // The search assumes that a size which does not fit means no larger size fits, which needs
        // fontSizes ascending.
        var next = size - 1
        var mid = size / 2
        var low = 0
        var optimal = 0

        // Sizes are set on this TextPaint copy, not on paint.
        val result = TextPaint(paint)

        while (low <= next) {
            val candidate = fontSizes[mid]

            result.textSize = candidate

            val layout = createStaticLayout(text, result, maxWidth)

            val w: Float

            if (isMultiLine) {
                // Layout.getWidth() is the layout's width, not the width of the widest line.
                w = (0 until layout.lineCount).map { layout.getLineWidth(it) }.maxOrNull()!!.coerceAtMost(maxWidth)
            } else {
                // Single-line width is the unwrapped width, so long text is rejected by width
                // alone.
                w = Layout.getDesiredWidth(text, result)
            }

            val boring = BoringLayout.isBoring(text, result)

            // Single line text that fits a BoringLayout is measured with one.
            val h: Float = if (!isMultiLine && boring != null) {
                BoringLayout(
                    text, result, maxWidth.toInt(), Layout.Alignment.ALIGN_NORMAL, 1f, 1f, boring, false
                ).height.toFloat()
            } else {
                layout.height.toFloat()
            }

            if (w > maxWidth || h > maxHeight) {
                // Too large: search the lower half.
                next = mid - 1
                mid = (low + next) / 2
            } else {
                // optimal keeps the last fitting index; it stays 0 if nothing fits.
                optimal = mid

                // Fits: search the upper half for an even larger text size.
                low = mid + 1
                mid = (low + next) / 2
            }
        }

        // Unless sizing to fit, the returned size is at least the fourth candidate.
        return if (isSizeToFit) {
            // Without isSizeToFit, index 3 is read, so fontSizes needs at least four entries; by
            // default the result is then at least 4.
            fontSizes[optimal]
        } else {
            fontSizes[max(optimal, 3)]
        }
    }

    private fun createStaticLayout(text: String, textPaint: Paint, maxWidth: Float): StaticLayout {
        // Each layout gets its own copy of the paint.
        return StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(textPaint), maxWidth.toInt())
            .build()
    }
}
