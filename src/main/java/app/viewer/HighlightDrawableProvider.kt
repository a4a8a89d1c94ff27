/*
 * Draws highlight annotations as translucent rectangles over PDF pages and finds which highlight a
 * tap hits. Each rectangle in an annotation's pdfRects becomes its own HighlightDrawable, filed in
 * a per-page interval index keyed by the rectangle's vertical span in PDF coordinates. A tap is
 * answered by querying that index with the tap's y, then checking the rectangle itself. Changing
 * the colors, the selection or the set of highlights calls notifyDrawablesChanged so the viewer
 * asks getDrawablesForPage again.
 */
package app.viewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import annotation.bridge.LocalAnnotation
import app.extensions.containsPoint
import app.intervals.IntervalIndex
import app.util3.BuildVersions
import com.fullstory.instrumentation.FSDraw
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.drawable.PdfDrawable
import com.pspdfkit.ui.drawable.PdfDrawableProvider

class HighlightDrawableProvider : PdfDrawableProvider() {

    var normalColor: Int = 0
        set(value) {
            field = value
            notifyDrawablesChanged()
        }

    var selectedColor: Int = 0
        set(value) {
            field = value
            notifyDrawablesChanged()
        }

    /**
     * Compared with equals in draw, so every rectangle of the selected annotation is filled with
     * selectedColor.
     */
    var selectedHighlight: LocalAnnotation? = null
        set(value) {
            field = value
            notifyDrawablesChanged()
        }

    private val highlightsByPage = mutableMapOf<Int, PageHighlightTree>()

    fun addHighlight(highlight: LocalAnnotation) {
        highlight.pdfRects.forEachIndexed { index, _ ->
            val drawable = HighlightDrawable(highlight, index)
            // Every rectangle of one annotation goes to the annotation's pageNumber, and the
            // page's tree is created on first use.
            val pageHighlightTree = highlightsByPage[drawable.getPage()]
                    ?: PageHighlightTree().also { highlightsByPage[drawable.getPage()] = it }
            pageHighlightTree.addInterval(drawable)
        }
        notifyDrawablesChanged()
    }

    fun selectHighlightAt(
        pageIndex: Int, tapPosition: PointF
    ): LocalAnnotation? {
        // With no tree for the page the method returns before assigning, so the current selection
        // is kept; otherwise a miss sets selectedHighlight to null and triggers a redraw.
        highlightsByPage[pageIndex] ?: return null
        // The y is truncated to match the truncated interval ends: a rectangle with vertical edges
        // 100.7 and 120.3 is stored with ends 100 and 120, so a tap at y 120.9 reaches it in the
        // query, and the float containsPoint check then rejects it.
        selectedHighlight = highlightsByPage[pageIndex]?.queryPoint(tapPosition.y.toLong())
                ?.find { it.getPageRect().containsPoint(tapPosition) }
                ?.hitTest(tapPosition)
        return selectedHighlight
    }

    fun removeHighlight(highlight: LocalAnnotation) {
        // Throws IllegalStateException when the annotation's page has never had a highlight; a
        // tree emptied by removals stays in the map.
        val pageHighlightTree = highlightsByPage[highlight.pageNumber]
                ?: error("no highlights on page")
        // Scans all drawables of the page, matching the annotation by equals, one drawable per
        // rectangle that was added.
        pageHighlightTree.findDrawablesFor(highlight).forEach {
            pageHighlightTree.removeInterval(it)
        }
        notifyDrawablesChanged()
    }

    override fun getDrawablesForPage(
        context: Context, document: PdfDocument, pageIndex: Int
    ): List<out PdfDrawable> {
        return highlightsByPage[pageIndex]?.getAllPayloads() ?: EMPTY_DRAWABLES
    }

    private inner class HighlightDrawable(highlight: LocalAnnotation, private val index: Int) :
            PdfDrawable(), FSDraw {

        private val highlight: LocalAnnotation = highlight

        private val page = highlight.pageNumber

        private val quad = highlight.pdfRects[index]

        private val quadPdfRect = quad.asRectF()

        private val quadBounds = RectF(quadPdfRect)

        private val quadViewRect = RectF()

        private val fillPaint = Paint().apply {
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
        }

        init {
            updateBounds()
        }

        fun getPageRect(): RectF {
            return quadBounds
        }

        fun getHighlight(): LocalAnnotation {
            return highlight
        }

        fun getPage(): Int {
            return page
        }

        fun hitTest(tapPosition: PointF): LocalAnnotation? {
            if (!quadPdfRect.containsPoint(tapPosition)) {
                return null
            }
            return highlight
        }

        private fun updateBounds() {
            val pdfToPageTransform = getPdfToPageTransformation()
            // quadBounds stays in PDF coordinates and only the reused quadViewRect is rewritten;
            // roundOut widens it to whole-number bounds so the fill covers partly covered edge
            // pixels.
            pdfToPageTransform.mapRect(quadViewRect, quadBounds)
            val bounds = getBounds()
            quadViewRect.roundOut(bounds)
            setBounds(bounds)
        }

        override fun draw(canvas: Canvas) {
            val fillColor = when (highlight) {
                selectedHighlight -> selectedColor
                else -> normalColor
            }
            fillPaint.color = fillColor
            canvas.drawRect(getBounds(), fillPaint)
            if (BuildVersions.isClipOutSupported()) {
                // After filling, the drawable's own bounds are excluded from the canvas clip, so
                // drawing that follows on this canvas while the clip holds skips this rectangle
                // and overlapping multiplied fills are not darkened twice.
                canvas.clipOutRect(getBounds())
            } else {
                canvas.clipRect(getBounds(), Region.Op.DIFFERENCE)
            }
        }

        override fun getOpacity() = PixelFormat.TRANSLUCENT

        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            invalidateSelf()
        }

        /**
         * Recomputes the integer bounds whenever the PDF-to-view transformation changes.
         */
        override fun updatePdfToViewTransformation(pdfToViewTransformation: Matrix) {
            super.updatePdfToViewTransformation(pdfToViewTransformation)
            updateBounds()
        }
    }

    private class PageHighlightTree : IntervalIndex<HighlightDrawable>() {

        fun addInterval(highlightDrawable: HighlightDrawable) {
            add(
                    highlightDrawable.getPageRect().bottom.toLong(),
                    highlightDrawable.getPageRect().top.toLong(),
                    highlightDrawable
            )
        }

        fun removeInterval(highlightDrawable: HighlightDrawable) {
            // first throws NoSuchElementException if no entry in the drawable's span holds this
            // exact drawable.
            val entry = findInRange(
                    highlightDrawable.getPageRect().bottom.toLong(),
                    highlightDrawable.getPageRect().top.toLong()
            ).first {
                it.payload == highlightDrawable
            }
            remove(entry)
        }

        fun findDrawablesFor(highlight: LocalAnnotation): List<HighlightDrawable> {
            return getAllPayloads().filter { it.getHighlight() == highlight }
        }
    }

    companion object {
        /**
         * Returned for pages without highlights.
         */
        private val EMPTY_DRAWABLES = emptyList<PdfDrawable>()
    }
}
