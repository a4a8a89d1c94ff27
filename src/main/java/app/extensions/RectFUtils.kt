package app.extensions

import android.graphics.PointF
import android.graphics.RectF

/**
 * Uses y-up coordinates (bottom <= top) like clampTo; points on an edge count as inside.
 */
fun RectF.containsPoint(point: PointF): Boolean {
    return left <= point.x && point.x <= right
            && bottom <= point.y && point.y <= top
}

/**
 * Also y-up; rects that only share an edge do not intersect.
 */
fun RectF.intersects(other: RectF): Boolean {
    return left < other.right
            && other.left < right
            && top > other.bottom
            && other.top > bottom
}

/**
 * Grows this rect (with the y axis pointing up, so top > bottom) so that it also covers [other].
 *
 * An empty [other] leaves this rect unchanged; if this rect is empty it takes the bounds of [other].
 */
fun RectF.clampTo(other: RectF) {
    if (other.left >= other.right || other.bottom >= other.top) return
    if (left >= right || bottom >= top) {
        left = other.left
        top = other.top
        right = other.right
        bottom = other.bottom
        return
    }

    // Each side only moves outward, so the result covers both rects.
    if (left > other.left) {
        left = other.left
    }
    if (top < other.top) {
        top = other.top
    }
    if (right < other.right) {
        right = other.right
    }
    if (bottom > other.bottom) {
        bottom = other.bottom
    }
}
