/*
 * Trims text being typed into a FormEditText so the field's resulting content still fits.
 * Single-line fields measure the combined text's pixel bounds against the padded width. Multi-line
 * fields lay out the text and compare its height against the padded height. Either way, trailing
 * characters of the insertion are dropped one at a time until the text fits or none remain.
 */
package com.pspdfkit.internal.views.forms

import android.graphics.Rect
import android.text.DynamicLayout
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint

class TextFitInputFilter(private val textView: FormEditText) : InputFilter {

    private val bounds = Rect()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val insertedSource: CharSequence = source.subSequence(start, end)
        var resultSource: CharSequence = insertedSource
        // Copies the view's paint so changing textSize while measuring leaves the view's own paint
        // unchanged.
        val textPaint = TextPaint().also { it.set(textView.paint) }
        if (textView.maxLines == 1) {
            val width = textView.width - textView.paddingLeft - textView.paddingRight

            // Drop trailing characters until the resulting text fits into the available width.
            while (resultSource.isNotEmpty()) {
                val text = dest.replaceRange(dstart, dend, resultSource).toString()
                // Text size is recomputed from each candidate text before measuring it.
                textPaint.textSize = textView.calculateTextSize(text)
                textPaint.getTextBounds(text, 0, text.length, bounds)
                if (bounds.width() < width) {
                    break
                }
                resultSource = resultSource.dropLast(1)
            }
        } else {
            val maxHeight = textView.height - textView.paddingBottom - textView.paddingTop

            // The layout is built on this builder, so replacing its contents below makes the
            // layout reflow its line count and height.
            val resultText = SpannableStringBuilder(dest.replaceRange(dstart, dend, resultSource))
            val dummyLayout = textView.layout
                ?.let {
                    @Suppress("DEPRECATION")
                    DynamicLayout(resultText, textPaint, it.width, it.alignment, it.spacingMultiplier, it.spacingAdd, false)
                }

            // Drop trailing characters until the resulting text fits into the available height.
            if (dummyLayout != null) {
                while (resultSource.isNotEmpty()) {
                    textPaint.textSize = textView.calculateTextSize(resultText.toString())
                    // A single line is accepted even if it is taller than maxHeight.
                    if (dummyLayout.lineCount == 1 || dummyLayout.height < maxHeight) {
                        break
                    }
                    resultSource = resultSource.dropLast(1)
                    resultText.replace(0, resultText.length, dest.replaceRange(dstart, dend, resultSource))
                }
            }
        }
        // Null keeps the insertion as typed; otherwise the shortened text, possibly empty, is
        // inserted, e.g. typing "abc" where only "a" fits inserts "a".
        return if (resultSource == insertedSource) null else resultSource
    }
}
