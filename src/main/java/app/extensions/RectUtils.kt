/*
 * Signed vertical overlap of two Rects, or 0 when they don't overlap.
 */
package app.extensions

import android.graphics.Rect

fun Rect.verticalOverlap(otherRect: Rect): Int {
    return if (top < otherRect.bottom && bottom > otherRect.top) {
        val firstCenterY = exactCenterY()
        val secondCenterY = otherRect.exactCenterY()
        // For this 0..10 and other 5..15, the result is 5 - 10 = -5; swapped, it is +5.
        if (firstCenterY <= secondCenterY) {
            otherRect.top - bottom
        } else {
            otherRect.bottom - top
        }
    } else {
        0
    }
}
