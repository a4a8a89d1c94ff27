package com.pspdfkit.internal.utilities

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

/**
 * Converts view coordinates to PDF page coordinates with the page's PDF-to-view matrix.
 */
internal object ViewPointConverter {

    private fun inverse(pdfToViewMatrix: Matrix): Matrix = Matrix().also { pdfToViewMatrix.invert(it) }

    /** Maps [point], in view coordinates, to page coordinates in place. */
    @JvmStatic
    fun transformPoint(point: PointF, pdfToViewMatrix: Matrix) {
        val values = floatArrayOf(point.x, point.y)
        inverse(pdfToViewMatrix).mapPoints(values)
        point.set(values[0], values[1])
    }

    /** Writes [viewRect] mapped to page coordinates into [pdfRect]. */
    @JvmStatic
    fun transformRect(viewRect: RectF, pdfRect: RectF, pdfToViewMatrix: Matrix) {
        inverse(pdfToViewMatrix).mapRect(pdfRect, viewRect)
    }

    /** A length in view pixels as a length on the page. */
    @JvmStatic
    fun scaleDimension(dimension: Int, pdfToViewMatrix: Matrix): Float = inverse(pdfToViewMatrix).mapRadius(dimension.toFloat())

    /** A point of a view zoomed by [pageScale] as a point on the page. */
    @JvmStatic
    fun getUnscaledViewPointAsPdfPoint(viewPoint: PointF, pdfToViewMatrix: Matrix, pageScale: Float): PointF =
        PointF(viewPoint.x / pageScale, viewPoint.y / pageScale).also { transformPoint(it, pdfToViewMatrix) }
}
