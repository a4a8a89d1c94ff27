/*
 * Rotates points about a centre by building one Matrix and mapping each point through it into a
 * new PointF.
 */
package com.pspdfkit.internal.utilities

import android.graphics.Matrix
import android.graphics.PointF

/** Apply a rotation transform to the given list of [PointF]. */
internal fun rotatePoints(pointsToRotate: List<PointF>, centrePoint: PointF, rotationDelta: Float): List<PointF> {
    // An empty input list is returned itself, without building a Matrix.
    if (pointsToRotate.isEmpty()) {
        return pointsToRotate
    }

    return Matrix().apply {
        // postRotate takes degrees, so a delta of 90 about (0,0) maps (1,0) to (0,1).
        postRotate(rotationDelta, centrePoint.x, centrePoint.y)
    }.let { matrix ->
        pointsToRotate.map { point -> floatArrayOf(point.x, point.y).also { matrix.mapPoints(it) }.run { PointF(first(), last()) } }
    }
}
