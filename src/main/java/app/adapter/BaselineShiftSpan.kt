package app.adapter

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Raises the text it covers a little, so that text beside stars drawn at 130% size sits level
 * with their middle rather than their foot.
 */
class BaselineShiftSpan : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) = shift(textPaint)

    override fun updateMeasureState(textPaint: TextPaint) = shift(textPaint)

    private fun shift(textPaint: TextPaint) {
        // ascent is negative, so this moves the baseline up by a tenth of the text's height.
        textPaint.baselineShift += (textPaint.ascent() * 0.1f).toInt()
    }
}
