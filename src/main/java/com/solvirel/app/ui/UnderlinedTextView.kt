/*
 * TextView that draws its own underline under the first occurrence of a configured substring of
 * its text, following the match across wrapped lines. Color, stroke width and the substring come
 * from XML attributes. The color and width properties read and write the underline Paint directly,
 * so changes show on the next draw.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import app.resid.ColorRes
import styles.AccessLevel

class UnderlinedTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    component.TextView(context, attributeSet, defStyleAttr) {

    var underlinedText: String = ""
    var underLineColor: Int
        get() = underlinePaint.color
        set(mColor) = underlinePaint.setColor(mColor)
    var underlineWidth: Float
        get() = underlinePaint.strokeWidth
        set(mStrokeWidth) = underlinePaint.setStrokeWidth(mStrokeWidth)

    private val textBounds = Rect()
    private val underlineMargin = 16
    private var underlineDelta = 0f
    private val underlinePaint = Paint()

    init {
        val density = context.resources.displayMetrics.density

        val obtainStyledAttributes = context.obtainStyledAttributes(
            attributeSet,
            AccessLevel.UnderlinedTextView,
            defStyleAttr, 0
        )

        val color = obtainStyledAttributes.getColor(
            AccessLevel.UnderlinedTextView_underlineColor,
            getResources().getColor(ColorRes.underlineDefault)
        )
        // The default stroke is 2dp converted to pixels, e.g. 6px at density 3.
        val dimension = obtainStyledAttributes.getDimension(AccessLevel.UnderlinedTextView_underlineWidth, density * 2)
        val string = obtainStyledAttributes.getString(AccessLevel.UnderlinedTextView_underlinedText)
        // An empty string turns underlining off, since onDraw requires a non-empty match.
        underlinedText = string ?: ""

        obtainStyledAttributes.recycle()

        underlinePaint.style = Paint.Style.STROKE
        underlinePaint.color = color
        underlinePaint.strokeWidth = dimension
    }

    override fun onDraw(canvas: Canvas) {
        // Only the first match is underlined, because start comes from indexOf. The search is
        // case-sensitive.
        if (underlinedText.length > 0 && text.contains(underlinedText)) {
            val start = text.indexOf(underlinedText)
            val end = start + underlinedText.length
            val lineCount = lineCount
            val layout = layout
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)
            // Each line from the match's first to its last gets one segment. The first segment
            // starts at the match's x offset and the last ends at the match's end offset. Lines in
            // between span from the line's left edge to its right edge.
            for (i in startLine..endLine) {
                val lineBounds = getLineBounds(i, textBounds)
                // For each line the match covers, the underline sits 16px below that line's baseline. The x
                // positions come from the layout and are shifted by paddingLeft, because layout
                // coordinates exclude padding.
                canvas.drawLine(
                    (if (i == startLine) layout.getPrimaryHorizontal(start) else layout.getLineLeft(i))
                            + paddingLeft
                    ,
                    (lineBounds + underlineMargin + underlineDelta),
                    paddingLeft + (if (i == endLine) layout.getPrimaryHorizontal(end) else layout.getLineRight(i)),
                    (lineBounds + underlineMargin + underlineDelta),
                    underlinePaint
                )
            }
        }
        // The underline is drawn before the text, so glyphs paint over it where they overlap.
        super.onDraw(canvas)
    }

}
