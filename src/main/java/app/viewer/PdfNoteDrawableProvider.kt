/*
 * Draws a note marker strip near the right edge of each PDF page and answers taps on it. Notes are
 * grouped per page in a NoteIntervalTree, keyed by each group's vertical extent. When a new note
 * overlaps existing groups, it absorbs them into one NoteDrawable, so a group shows a single icon
 * with a count. PSPDFKit pulls the groups through getDrawablesForPage, and each change calls
 * notifyDrawablesChanged so that PSPDFKit asks again. pdfDocument must be assigned before notes
 * are added or taps are resolved, because both read page sizes from it.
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
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.content.ContextCompat
import annotation.bridge.LocalAnnotation
import app.injection2.Log
import app.intervals.IntervalIndex
import app.pdf.PdfRect
import app.extensions.intersects
import app.extensions.clampTo
import app.resid.ColorRes
import app.resid.ColorUtils
import app.resid.DrawableIds
import app.resources.DimenRes
import app.resources.IntegerIds
import com.fullstory.instrumentation.FSDraw
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.drawable.PdfDrawable
import com.pspdfkit.ui.drawable.PdfDrawableProvider
import com.solvirel.app.SolvirelApp

class PdfNoteDrawableProvider(val context: Context) : PdfDrawableProvider() {
    /**
     * Must be set before addNote or getNotesAtPoint; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pdfDocument: PdfDocument

    var tintColor: Int = 0
        set(value) {
            field = value

            // The icons live in the companion object, so retinting here changes them for every
            // provider instance; connector lines read tintColor at draw time instead.
            SINGLE_NOTE_ICON = ColorUtils.getTintedDrawable(SINGLE_NOTE_ICON, value)
            MULTI_NOTE_ICON = ColorUtils.getTintedDrawable(MULTI_NOTE_ICON, value)

            notifyDrawablesChanged()
        }

    /**
     * One interval index per page number; addNote creates entries lazily, and nothing here removes
     * them when a page's last note goes.
     */
    private val noteDrawablesByPage = mutableMapOf<Int, NoteIntervalTree>()

    override fun getDrawablesForPage(context: Context, document: PdfDocument, pageIndex: Int): List<PdfDrawable> {
        // Pages with no notes get the shared empty list rather than a new list per call.
        return noteDrawablesByPage[pageIndex]?.getAllPayloads() ?: EMPTY_LIST
    }

    fun addNote(note: LocalAnnotation) {
        val allDrawablesOnPage = noteDrawablesByPage.getOrPut(note.pageNumber) { NoteIntervalTree() }
        // NoteDrawable derives its bounds from the first and last rectangle, so a note without
        // rectangles is reported through Log.fatalWithTag and not added.
        if (note.pdfRects.size == 0) {
            val msg = "PDF annotation creation attempt without rectangles. DocId: ${note.documentId}. Type: ${note.type}"
            Log.fatalWithTag("PDFNoteDrawableProvider", msg)
            return
        }
        val newDrawable = NoteDrawable(note)
        // The interval query matches only on vertical range; the intersects filter then compares
        // the full rectangles.
        val overlappingDrawables = allDrawablesOnPage.getOverlappingDrawables(newDrawable)
            .filter {
                it.pageBounds.intersects(newDrawable.pageBounds)
            }
        // Membership uses LocalAnnotation equality, so adding the same annotation twice leaves the
        // page unchanged and triggers no redraw.
        if (overlappingDrawables.any { note in it.notes }) {
            // This is a no-op. There is already a note representing this annotation.
            return
        }
        // Each overlapping group is folded into the new drawable and taken out of the tree. The
        // new drawable's bounds must be final before addDrawable, because its interval key is read
        // at insertion.
        overlappingDrawables.forEach { oldDrawable ->
            newDrawable.mergeFrom(oldDrawable)
            allDrawablesOnPage.removeDrawable(oldDrawable)
        }
        allDrawablesOnPage.addDrawable(newDrawable)
        notifyDrawablesChanged()
    }

    fun getNotesAtPoint(page: Int, tapPoint: PointF): List<LocalAnnotation> {
        val notesForPage = noteDrawablesByPage[page] ?: return emptyList()

        // The tap must fall inside the strip's horizontal span, computed from the page width the
        // same way as NoteDrawable.pageBounds. Example: width 612, RIGHT_MARGIN 20 and BAR_OFFSET
        // 30 accept x from 562 to 592 inclusive.
        val pageWidth = pdfDocument.getPageSize(page).width
        val rightEdge = pageWidth.toFloat() - RIGHT_MARGIN
        val leftEdge = rightEdge - BAR_OFFSET
        if (tapPoint.x !in leftEdge..rightEdge) {
            return emptyList()
        }

        // The y coordinate is truncated to a Long to match the interval keys, and only the first
        // matching group's notes are returned.
        return notesForPage
            .queryPoint(tapPoint.y.toLong())
            .firstOrNull()
            ?.notes ?: emptyList()
    }

    fun removeNote(note: LocalAnnotation) {
        val allDrawablesOnPage = noteDrawablesByPage[note.pageNumber] ?: return
        val drawableForNote = allDrawablesOnPage.findDrawableForNote(note)
        if (drawableForNote != null) {
            // The drawable leaves the tree before its notes change. removeDrawable finds it
            // through equals, which reads notes.first() and would throw if the removed note had
            // been the only one.
            allDrawablesOnPage.removeDrawable(drawableForNote)

            drawableForNote.notes.remove(note)
            // Each remaining note is re-added on its own rectangles, so the notes regroup from
            // scratch. Notes that overlapped only through the removed one can end up in separate
            // drawables.
            drawableForNote.notes.forEach {
                addNote(it)
            }

            notifyDrawablesChanged()
        }
    }

    /**
     * Keys each drawable by the vertical span of its pageBounds, with bottom as the low end since
     * PDF y grows upward. Floats are truncated by toLong, so a span from 650.7 to 700.2 is stored
     * as 650..700.
     */
    private class NoteIntervalTree : IntervalIndex<NoteDrawable>() {
        fun addDrawable(noteDrawable: NoteDrawable) {
            val start = noteDrawable.pageBounds.bottom.toLong()
            val end = noteDrawable.pageBounds.top.toLong()
            add(start, end, noteDrawable)
        }

        fun removeDrawable(noteDrawable: NoteDrawable) {
            val start = noteDrawable.pageBounds.bottom.toLong()
            val end = noteDrawable.pageBounds.top.toLong()

            // Keys are recomputed from the current pageBounds, so a drawable's bounds must not
            // change while it is in the tree. first throws NoSuchElementException if no equal
            // payload lies in the range.
            findInRange(start, end)
                .first { it.payload == noteDrawable }
                .also { remove(it) }
        }

        /**
         * Linear scan over every payload on the page rather than an interval query.
         */
        fun findDrawableForNote(note: LocalAnnotation): NoteDrawable? {
            return getAllPayloads()
                .firstOrNull { note in it.notes }
        }

        fun getOverlappingDrawables(noteDrawable: NoteDrawable): List<NoteDrawable> {
            val start = noteDrawable.pageBounds.bottom.toLong()
            val end = noteDrawable.pageBounds.top.toLong()
            return queryRange(start, end)
        }
    }

    /**
     * Draws one group of notes: an icon centred in its bounds, a count when it holds more than one
     * note, and connector lines when it is tall enough. notes starts with the note passed in and
     * grows through mergeFrom.
     */
    inner class NoteDrawable(note: LocalAnnotation) : PdfDrawable(), FSDraw {
        internal val notes = mutableListOf<LocalAnnotation>(note)

        /**
         * Bounds in "view" coordinates.
         */
        private val viewBounds = RectF()
        /**
         * Square of BUBBLE_SIZE pixels centred in viewBounds, recomputed by updateLayout.
         */
        private val iconBounds = Rect()
        private var showConnectorLines = false

        private val linePaint = Paint().also {
            it.style = Paint.Style.FILL
            // MULTIPLY blends the lines with the content beneath them; their colour is set from
            // tintColor on each draw.
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            it.strokeWidth = STROKE_WIDTH
            it.textAlign = Paint.Align.CENTER
        }
        private val textPaint = Paint().also {
            it.textAlign = Paint.Align.CENTER
            it.textSize = TEXT_SIZE.toFloat()
            it.color = ContextCompat.getColor(context, ColorRes.note_count_text)
            it.flags = Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
        }

        /**
         * Point arrays for Canvas.drawLines, four floats per segment; updateLayout refills them
         * only when showConnectorLines is true.
         */
        private var topLines = FloatArray(0)
        private var bottomLines = FloatArray(0)
        private val textPosition = PointF()

        /**
         * Bounds in PDF coordinates.
         */
        val pageBounds = run {
            // The strip ends RIGHT_MARGIN from the page's right edge and is BAR_OFFSET wide.
            // Vertically it runs from the first rectangle's top to the last one's bottom, which
            // relies on pdfRects being ordered top to bottom.
            val rightEdge = pdfDocument.getPageSize(note.pageNumber).width.toInt() -
                RIGHT_MARGIN
            val leftEdge = rightEdge - BAR_OFFSET
            val top = note.pdfRects.first().top
            val bottom = note.pdfRects.last().bottom
            PdfRect(leftEdge, top, rightEdge, bottom)
                .asRectF()
        }

        private fun updateLayout() {
            // Maps the PDF rectangle into view space and rounds it outward into the drawable's
            // integer bounds.
            getPdfToPageTransformation().mapRect(viewBounds, pageBounds)
            viewBounds.roundOut(bounds)
            setBounds(bounds)

            // Example: viewBounds top 100 and height 200 with BUBBLE_SIZE 40 give icon top 100 +
            // 80 = 180 and bottom 220.
            iconBounds.top =
                (viewBounds.top + (viewBounds.height() - BUBBLE_SIZE) / 2f).toInt()
            iconBounds.bottom = iconBounds.top + BUBBLE_SIZE

            iconBounds.left =
                (viewBounds.left + (viewBounds.width() - BUBBLE_SIZE) / 2f).toInt()
            iconBounds.right = iconBounds.left + BUBBLE_SIZE

            val textBounds = Rect()
            textPaint.getTextBounds(notes.size.toString(), 0, notes.size.toString().length, textBounds)
            textPosition.x = iconBounds.exactCenterX()
            // Text bounds are measured relative to the baseline, so subtracting their centre
            // shifts the baseline until the digits sit centred on the icon.
            textPosition.y = iconBounds.exactCenterY() - textBounds.exactCenterY()

            // Lines appear only when the strip is more than twice the bubble height, for example
            // 200 > 80, which leaves room above and below the icon.
            showConnectorLines = viewBounds.height() > BUBBLE_SIZE * 2
            if (showConnectorLines) {
                val lineX = viewBounds.left + (viewBounds.width() / 2f)
                topLines = floatArrayOf(
                    // Top backbone of sidebar.
                    viewBounds.left,
                    viewBounds.top,
                    lineX,
                    viewBounds.top,

                    // Middle line between top and bottom.
                    lineX,
                    viewBounds.top,
                    lineX,
                    iconBounds.top - LINE_GAP.toFloat()
                )

                bottomLines = floatArrayOf(
                    // Bottom backbone of sidebar.
                    viewBounds.left,
                    viewBounds.bottom,
                    lineX,
                    viewBounds.bottom,

                    // Middle line between top and bottom.
                    lineX,
                    viewBounds.bottom,
                    lineX,
                    (iconBounds.bottom + LINE_GAP).toFloat()
                )
            }
        }

        /**
         * Folds the argument's bounds and notes into this drawable. pageBounds is a mutable RectF,
         * so this changes equals and hashCode and must happen before this drawable goes into a
         * tree.
         */
        fun mergeFrom(newDrawable: NoteDrawable) {
            this.pageBounds.clampTo(newDrawable.pageBounds)

            this.notes.addAll(newDrawable.notes)
            updateLayout()
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) {
            if (notes.size == 0) {
                return
            }

            // Both icons are shared companion drawables, so their bounds are reset before every
            // draw.
            if (notes.size == 1) {
                SINGLE_NOTE_ICON.bounds = iconBounds
                SINGLE_NOTE_ICON.draw(canvas)
            } else {
                MULTI_NOTE_ICON.bounds = iconBounds
                MULTI_NOTE_ICON.draw(canvas)
                canvas.drawText(notes.size.toString(), textPosition.x, textPosition.y, textPaint)
            }

            if (showConnectorLines) {
                linePaint.color = tintColor
                canvas.drawLines(topLines, linePaint)
                canvas.drawLines(bottomLines, linePaint)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NoteDrawable

            // Equality uses only the first note's page number and pageBounds, not the notes list,
            // so two groups with identical bounds compare equal. notes.first() throws on an empty
            // list.
            if (notes.first().pageNumber != other.notes.first().pageNumber) {
                return false
            }

            if (pageBounds != other.pageBounds) {
                return false
            }

            return true
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun hashCode(): Int {
            var result = notes.first().pageNumber
            result = 31 * result + pageBounds.hashCode()
            return result
        }

        override fun setAlpha(alpha: Int) {
            // Alpha and colour filter reach only the connector lines, not the icons or the count
            // text.
            linePaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            linePaint.colorFilter = colorFilter
            invalidateSelf()
        }

        override fun updatePdfToViewTransformation(matrix: Matrix) {
            super.updatePdfToViewTransformation(matrix)
            // Every new PDF-to-view matrix recomputes view bounds, icon position and lines.
            updateLayout()
        }
    }

    companion object {
        private val EMPTY_LIST = emptyList<PdfDrawable>()

        /**
         * Read from the application resources once, when the companion object is first
         * initialised. BUBBLE_SIZE, LINE_GAP and TEXT_SIZE are used in view pixels, while
         * RIGHT_MARGIN and BAR_OFFSET are used in PDF units.
         */
        val BUBBLE_SIZE = SolvirelApp.getInstance().resources.getDimensionPixelSize(DimenRes.note_bubble_size)
        val STROKE_WIDTH = SolvirelApp.getInstance().resources.getDimension(DimenRes.note_line_stroke_width)
        val LINE_GAP = SolvirelApp.getInstance().resources.getDimensionPixelSize(DimenRes.note_line_gap)
        val TEXT_SIZE = SolvirelApp.getInstance().resources.getDimensionPixelSize(DimenRes.note_count_text_size)
        val RIGHT_MARGIN = SolvirelApp.getInstance().resources.getInteger(IntegerIds.note_right_margin)
        val BAR_OFFSET = SolvirelApp.getInstance().resources.getInteger(IntegerIds.note_bar_offset)

        /**
         * !! throws if the drawable cannot be loaded. Both icons are vars because the tintColor
         * setter replaces them with ColorUtils.getTintedDrawable results.
         */
        private var SINGLE_NOTE_ICON =
            ContextCompat.getDrawable(
                SolvirelApp.getInstance(),
                DrawableIds.note_icon
            )!!
        private var MULTI_NOTE_ICON =
            ContextCompat.getDrawable(
                SolvirelApp.getInstance(),
                DrawableIds.note_icon
            )!!
    }
}
