/*
 * An integer rectangle that converts to and from Android's RectF.
 */
package app.pdf

import android.graphics.RectF

data class PdfRect(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0) {

    fun asRectF() = RectF(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat()
    )

    companion object {
        // Keeps the list order, and an empty list gives an empty array.
        @JvmStatic
        fun arrayFromRectFList(rectFList: List<RectF>): Array<PdfRect> {
            val rects : MutableList<PdfRect> = mutableListOf()
            for (rectf in rectFList) {
                rects.add(fromRectF(rectf))
            }
            return rects.toTypedArray()
        }

        // toInt truncates toward zero, so 3.7 becomes 3 and -1.5 becomes -1, and asRectF cannot
        // bring back the fraction.
        @JvmStatic
        fun fromRectF(rectf: RectF): PdfRect = PdfRect(
            rectf.left.toInt(),
            rectf.top.toInt(),
            rectf.right.toInt(),
            rectf.bottom.toInt()
        )
    }
}
