/*
 * Edits one text block inside a page view, keeping the native block and the displayed spannable in
 * step. Each typed, pasted or deleted piece of text goes through ContentInputFilter, which
 * forwards it to the editor as an insert, replace or delete, builds a pending undo edit and marks
 * textMetrics dirty. afterTextChanged, which onEndBatchEdit also invokes, records that pending
 * edit and then rebuilds the whole spannable from the block's update info. While an input-method
 * batch edit is open, selection syncing and afterTextChanged are suppressed until the batch ends.
 * Style, alignment and line-spacing changes also go through the editor and are recorded as undo
 * edits.
 */
package com.pspdfkit.internal.views.contentediting

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat
import com.pspdfkit.R
import com.pspdfkit.internal.contentediting.TextBlockEditor
import com.pspdfkit.internal.contentediting.models.ContentEditingState
import com.pspdfkit.internal.contentediting.models.TextAlignment
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.contentediting.models.TextStyleInfo
import com.pspdfkit.internal.contentediting.models.TextUpdate
import com.pspdfkit.internal.undo.annotations.EditRecorder
import com.pspdfkit.internal.undo.contentediting.ContentEditingUndoData
import com.pspdfkit.internal.undo.contentediting.toUndoData
import com.pspdfkit.internal.utilities.ViewUtils
import com.pspdfkit.internal.views.annotations.BaseAnnotationView
import com.pspdfkit.undo.edit.Edit
import com.pspdfkit.undo.edit.contentediting.ContentEditingNativeChangeEdit
import com.pspdfkit.undo.edit.contentediting.ContentEditingTextBlockAlignmentEdit
import com.pspdfkit.undo.edit.contentediting.ContentEditingTextBlockLineSpacingEdit
import com.pspdfkit.utils.PdfLog
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * EditText used to edit a single [TextBlock] in content editing mode.
 */
@SuppressLint("ViewConstructor")
internal class ContentEditText(
    context: Context,
    val editor: TextBlockEditor,
    val pageIndex: Int,
    val textBlock: TextBlock,
    val listener: TextBlockListener,
    private val editRecorder: EditRecorder?,
    scale: Float,
) : BaseAnnotationView(context), TextWatcher, StyleEditable, OnReceiveContentListener {
    /**
     * Identifier of the edited text block.
     */
    val textblockId: UUID = textBlock.id()
    /**
     * Page-to-view scale taken from the x scale of the view matrix. It multiplies indents and font
     * sizes when spans and text sizes are built.
     */
    private var scale = scale
    /**
     * The current line counts as within the supported range only when its height lies between
     * these two pixel bounds, inclusive.
     */
    private val minLineHeight = ViewUtils.dpToPx(context, 12)
    private val maxLineHeight = ViewUtils.dpToPx(context, 32)
    /**
     * Dirty flag and line metrics for the block. The filter sets the flag, and afterTextChanged
     * rebuilds the text from the block whenever it is set.
     */
    var textMetrics = ControllerComponent(textBlock, this.scale)
        private set
    /**
     * Replaced on each rebuild from the update info's bounding box. getBoundingBox hands out
     * copies of it.
     */
    private var pageRect: RectF = RectF()

    // Change edit that is recorded on the next afterTextChanged call
    private var pendingChangeEdit: ContentEditingNativeChangeEdit? = null

    // Snapshot of the text block before changes, captured on key presses and context menu actions
    private var undoSnapshot: ContentEditingUndoData? = null

    // Last reported style info, used to detect style changes
    private var lastStyleInfo: TextStyleInfo? = null

    /**
     * Set in onBeginBatchEdit and cleared in onEndBatchEdit. While it is true, selectionChanged
     * and afterTextChanged return early.
     */
    private var batchEditInProgress: Boolean = false

    /**
     * Installed in init as the only input filter, so every text change is routed to the editor.
     */
    private val inputFilters = arrayOf<InputFilter>(ContentInputFilter())

    /**
     * The resource is read on the first getAvailableFontSizes call.
     */
    private val availableFontSizes = lazy { loadFontSizes(context) }

    /**
     * Only image MIME types are registered, so onReceiveContent sees only image payloads. The
     * first rebuild runs before the filter is installed.
     */
    init {
        ViewCompat.setOnReceiveContentListener(this, arrayOf("image/*", "image/png", "image/gif", "image/jpeg"), this)
        rebuildText()
        filters = inputFilters
    }

    private fun updateHeightVisibility() {
        // Checks whether the height of the current line lies within the supported range.
        val lineIndex = if (textBlock.lineCount() <= 1) 0 else textBlock.lineIndexAt(selectionStart)
        val lineHeight = textMetrics.lineMetrics(lineIndex).height()
        this.updateRotation(lineHeight <= this.maxLineHeight && this.minLineHeight <= lineHeight)
    }

    private fun updateBoundingBox(updateInfo: ContentEditingState) {
        pageRect = updateInfo.boundingBox().pageRect
    }

    /**
     * The filter uses this snapshot as the "before" state of the next change and then clears it.
     */
    private fun captureUndoSnapshot() {
        undoSnapshot = textBlock.toUndoData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Capture the undo snapshot here so that any modifications triggered by key events
        // (e.g., backspace deleting a character) have the correct "before" state
        captureUndoSnapshot()
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Captures an undo snapshot before context menu actions (copy/paste/cut) modify the text.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        captureUndoSnapshot()
        return super.onTextContextMenuItem(id)
    }

    /**
     * A null edit does nothing. A non-null edit is recorded only if a recorder exists, but
     * pendingChangeEdit is cleared in both cases, whatever kind of edit was passed.
     */
    private fun recordEdit(undo: Edit?) {
        undo?.let {
            editRecorder?.record(it)
            pendingChangeEdit = null
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        PdfLog.d("PSPDF.ContEditingEText", "onSelectionChanged to $selStart, $selEnd")
        super.onSelectionChanged(selStart, selEnd)
        selectionChanged(textBlock, selStart, selEnd)
    }

    /**
     * The editor receives the new selection and returns update info, from which the active style
     * is derived. The listener is told whether that style differs from the last one reported, and
     * only then is the block updated and the style remembered.
     */
    private fun selectionChanged(textBlock: TextBlock?, selStart: Int, selEnd: Int) {
        if (textBlock == null || batchEditInProgress) {
            return
        }

        val updateInfo = editor.setSelection(textBlock, selStart, selEnd).result()
        val styleInfo = textBlock.styleInfoFor(updateInfo)
        PdfLog.d("PSPDF.ContEditingEText", "active = $styleInfo")

        listener.onSelectionStyleChanged(textBlock, styleInfo, selStart, selEnd, styleInfo != lastStyleInfo)
        textBlock.updateFrom(updateInfo)

        lastStyleInfo = styleInfo
    }

    /**
     * A copy is returned so callers cannot change pageRect.
     */
    override fun getBoundingBox(): RectF = RectF(pageRect)

    /**
     * The flag is raised before the superclass runs, so any selection change during the batch is
     * ignored.
     */
    override fun onBeginBatchEdit() {
        PdfLog.d("PSPDF.ContEditingEText", "onBeginBatchEdit called")
        batchEditInProgress = true
        super.onBeginBatchEdit()
    }

    /**
     * The input method is told not to use fullscreen or extract UI. The cursor-update request uses
     * mode 0, and the two-argument overload is only available from API 33.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN.or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        return super.onCreateInputConnection(outAttrs)?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestCursorUpdates(0, 0)
            } else {
                @Suppress("DEPRECATION")
                requestCursorUpdates(0)
            }
        }
    }

    /**
     * The flag is cleared before calling afterTextChanged, which would otherwise return early.
     * This way the changes made during the batch are recorded and rebuilt once, on the current
     * text.
     */
    override fun onEndBatchEdit() {
        PdfLog.d("PSPDF.ContEditingEText", "onEndBatchEdit called")
        super.onEndBatchEdit()
        if (batchEditInProgress) {
            batchEditInProgress = false
            text?.let { afterTextChanged(it) }
        }
    }

    /**
     * The order matters. The pending filter edit is recorded first, then a dirty state triggers a
     * full rebuild that keeps the selection. Only a clean state falls through to the type check
     * and the text comparison.
     */
    override fun afterTextChanged(s: Editable) {
        PdfLog.d("PSPDF.ContEditingEText", "AfterTextChanged called with $s")
        if (batchEditInProgress) {
            return
        }

        recordEdit(pendingChangeEdit)
        if (textMetrics.isDirty()) {
            rebuildText(true)
            return
        }

        /** Text coming from a [ContentSpannableStringBuilder] has already been applied by the input filter. */
        if (s is ContentSpannableStringBuilder) {
            PdfLog.d("PSPDF.ContEditingEText", "Ignoring afterTextChanged because it's already a ContentSpannableStringBuilder")
            return
        }
        textBlock.text()
        val newString = s.toString()
        val oldString = textBlock.text()

        if (newString == oldString) {
            PdfLog.d("PSPDF.ContEditingEText", "Ignoring afterTextChanged because the text didn't change")
            return
        }
        rebuildText(true)
    }

    /**
     * Rotation acts as the flag for whether the line height is in range: 0 when it is,
     * Float.MIN_VALUE when it is not.
     */
    private fun updateRotation(enabled: Boolean) {
        // Applies a negligible rotation while disabled.
        rotation = if (enabled) 0F else Float.MIN_VALUE
    }

    /**
     * Rebuilds the entire displayed text from the block's update info. It clears the dirty flag,
     * refreshes the bounding box, and then lays spans over the text paragraph by paragraph and run
     * by run.
     */
    private fun rebuildText(retainSelection: Boolean = false) {
        val updateInfo = textBlock.updateInfo()
        textMetrics.clearDirty()

        updateBoundingBox(updateInfo)

        val text = updateInfo.text()
        val spannable = ContentSpannableStringBuilder(text)
        var position = 0

        textBlock.paragraphStyle().alignment()

        for (paragraph in updateInfo.paragraphLayout().paragraphs()) {
            /** Here we set up the indent for the level. */
            val indent = if (!textBlock.isIndentDisabled()) (paragraph.origin().x() - updateInfo.blockLayout().origin().x()) else 0.0f
            if (indent != 0f) {
                var end = position + 1
                val flag = if (paragraph.text()
                    .length == 0
                ) {
                    end = position
                    Spanned.SPAN_MARK_MARK
                } else {
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
                // Empty paragraphs get no margin span. For the others, the span covers only the
                // paragraph's first character.
                if (paragraph.text().length != 0) {
                    spannable.setSpan(LeadingMarginSpan.Standard((indent * scale).roundToInt()), position, end, flag)
                }
            }
            // Position advances only by run lengths, so consecutive runs get adjacent span ranges
            // starting at 0.
            paragraph.runs().forEach { run ->
                val length = run.text().length
                val span = run.createSpan(this)
                val end = position + length
                spannable.setSpan(span, position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                position = end
            }
        }
        // The line count is limited to the block's own line count.
        maxLines = textBlock.lineCount()
        if (retainSelection) {
            // With no selection, start and end both fall back to the cursor position, giving a
            // collapsed selection. Block indices are converted back to edit-text indices after
            // setText has replaced the content.
            val selectionStart = textBlock.updateInfo().selection()?.start() ?: textBlock.updateInfo().cursor().position()
            val selectionEnd = textBlock.updateInfo().selection()?.end() ?: textBlock.updateInfo().cursor().position()

            setText(spannable)

            // Convert the selection back to indices of the edit text.
            setSelection(textBlock.editTextIndexOf(selectionStart), textBlock.editTextIndexOf(selectionEnd))
        } else {
            setText(spannable)
        }
        updateHeightVisibility()
    }

    /**
     * Requested offsets are ignored and the view always stays scrolled to the origin.
     */
    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(0, 0)
    }

    /**
     * Receives every edit as source[start, end) replacing dest[dstart, dend). It returns the text
     * to insert, or an empty string to drop the edit.
     */
    private inner class ContentInputFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            PdfLog.d("PSPDF.ContEditingEText", "filter called with $source, $start, $end, $dest, $dstart, $dend")
            // An edit that afterTextChanged has not recorded yet is recorded here, before the edit
            // for this change is built.
            recordEdit(pendingChangeEdit)
            // Text produced by this filter is passed through unchanged.
            if (source is ContentSpannableStringBuilder) {
                PdfLog.d("PSPDF.ContEditingEText", "filter skipped since we already received a ContentSpannableStringBuilder")
                return source
            }
            // Characters of type SURROGATE or OTHER_SYMBOL are dropped. For example, an emoji
            // between "a" and "b" leaves "ab".
            val cleanedSource = StringBuilder()
            for (element in source) {
                val type = Character.getType(element)
                if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                    cleanedSource.append(element)
                }
            }

            val addedCount = abs(cleanedSource.length)
            val rangeToRemove = abs(dend - dstart)

            // The case depends on what remains. Added text over a nonempty range is a replace, for
            // example typing "x" over 2..5 gives replaceText("x", 2, 5). Added text alone is an
            // insert at dstart. A range alone is a delete, for example a backspace at 4 gives
            // deleteText(3, 4).
            val add = addedCount > 0
            val remove = rangeToRemove > 0
            val replaceExclDelete = add && remove

            try {
                val textToAddWithoutFormatters =
                    ContentSpannableStringBuilder(cleanedSource, 0, addedCount)
                val s = System.currentTimeMillis()

                // Prefer the snapshot taken on the key press or context-menu action. Otherwise
                // take the "before" state now.
                val startSnapshot = undoSnapshot ?: textBlock.toUndoData()
                // Read before the change, so it can be reapplied if the change empties the block.
                val currentStyle = textBlock.currentStyleInfo()

                val intermediateChangedResult = when {
                    replaceExclDelete -> editor.replaceText(
                        textBlock,
                        textToAddWithoutFormatters.toString(),
                        dstart,
                        dend
                    )
                    add -> editor.insertText(textBlock, textToAddWithoutFormatters.toString(), dstart)
                    remove -> editor.deleteText(textBlock, dstart, dend)
                    else -> {
                        // This case is reached when no text survives cleaning and the destination
                        // range is empty. It drops the edit unless all four indices are zero.
                        val shouldDeleteRemove = listOf(start, end, dstart, dend)
                        if (shouldDeleteRemove.any { it != 0 }) {
                            return ""
                        } else {
                            if (textBlock.textLength() == 0) {
                                // Can't backspace more than none
                                return ""
                            }
                            editor.deleteText(textBlock, 0, -1)
                        }
                    }
                }
                intermediateChangedResult.result()

                // So that undo handlers can be informed of the final results
                val finalSnapshot = textBlock.toUndoData()
                // Recorded later, by afterTextChanged or by the next filter call, whichever runs
                // first.
                pendingChangeEdit = ContentEditingNativeChangeEdit(
                    pageIndex,
                    textblockId,
                    startSnapshot,
                    finalSnapshot,
                    textBlock.editMetadata()
                )
                // Cleared so a later change without a key press takes a fresh "before" snapshot.
                undoSnapshot = null
                listener.onTextBlockChanged(textBlock)
                PdfLog.d(
                    "PSPDF.ContEditingEText",
                    "time to process input = ${System.currentTimeMillis() - s} ms"
                )

                // The text block has no text left, so the style from before the change is kept for future characters.
                if (textBlock.textLength() == 0) {
                    textBlock.updateInfo().setTextUpdate(
                        TextUpdate(
                            textBlock.createStyle(currentStyle)
                        )
                    )
                    // The view's text size follows the kept font. For example, a font size of 12
                    // at scale 2 gives 24 px.
                    val fontSize = textBlock.updateInfo().textUpdate().style()?.font()?.size()
                    fontSize?.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * scale)
                    }
                }

                // Add a span for each inserted character.
                repeat(addedCount) { pos ->
                    textToAddWithoutFormatters.setSpan(
                        EditTextSpan(this@ContentEditText),
                        pos,
                        pos + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Marks the view's text as out of step with the block, so the next
                // afterTextChanged rebuilds it completely.
                textMetrics.setDirty(true)
                maxLines = textBlock.lineCount()
                return textToAddWithoutFormatters
            } catch (indexOutOfBoundsException: Exception) {
                // Input that cannot be processed is dropped.
            }
            return ""
        }
    }

    /**
     * The new scale is read from the matrix's x scale. For example, a matrix that scales by 1.5
     * gives scale 1.5, which is passed to textMetrics before the height check is rerun.
     */
    override fun onViewMatrixChanged(pdfToViewMatrix: Matrix, currentZoomScale: Float) {
        super.onViewMatrixChanged(pdfToViewMatrix, currentZoomScale)
        val v = FloatArray(9)
        pdfToViewMatrix.getValues(v)
        scale = v[Matrix.MSCALE_X]

        textMetrics.setScale(scale)
        PdfLog.d("PSPDF.ContEditingEText", "EditText MatrixScale = $scale, PageScale = $currentZoomScale")
        updateHeightVisibility()
    }

    /**
     * Items carrying a URI are only logged and never inserted. Items without a URI are returned
     * for default handling, and the result is null when no such item exists.
     */
    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        val pair = payload.partition { item -> hasUri(item) }
        val uriContent = pair.first
        val remaining = pair.second
        uriContent?.let {
            val clip: ClipData = it.clip
            for (i in 0 until clip.itemCount) {
                val uri = clip.getItemAt(i).uri
                PdfLog.d(
                    "PSPDF.ContEditingEText",
                    "Inserting ${view.context.contentResolver.getType(uri)} not supported"
                )
            }
        }

        // Return the remaining content to be handled by the system
        return remaining
    }

    private fun hasUri(item: ClipData.Item): Boolean {
        return item.uri != null
    }

    /**
     * Each of these overrides uses super<StyleEditable> to pick the interface's implementation
     * explicitly.
     */
    override fun setFontSize(size: Float) {
        super<StyleEditable>.setFontSize(size)
    }

    override fun setFaceName(faceName: String) {
        super<StyleEditable>.setFaceName(faceName)
    }

    override fun canApplyStyle(styleInfo: TextStyleInfo): Boolean {
        return super<StyleEditable>.canApplyStyle(styleInfo)
    }

    override fun setBold(bold: Boolean) {
        super<StyleEditable>.setBold(bold)
    }

    override fun setItalic(italic: Boolean) {
        super<StyleEditable>.setItalic(italic)
    }

    override fun setFontColor(color: Int) {
        super<StyleEditable>.setFontColor(color)
    }

    override fun setStyle(styleInfo: TextStyleInfo) {
        super<StyleEditable>.setStyle(styleInfo)
    }

    override fun updateStyle(styleInfo: TextStyleInfo) {
        super<StyleEditable>.updateStyle(styleInfo)
    }

    override fun isStyleActive(styleInfo: TextStyleInfo): Boolean {
        return super<StyleEditable>.isStyleActive(styleInfo)
    }

    /**
     * Sizes come from the resource array, sorted in ascending order.
     */
    override fun getAvailableFontSizes(): List<Int> {
        return availableFontSizes.value
    }

    /**
     * With a selection, the editor restyles it, and the change is recorded with before and after
     * snapshots. Without one, the style is stored as a pending text update for the next typed
     * text. The face mismatch is kept only when the new style names no font face.
     */
    override fun applyStyle(styleInfo: TextStyleInfo) {
        PdfLog.d("PSPDF.ContEditingEText", "Applying new style $styleInfo")
        if (textBlock.updateInfo().selection() != null) {
            // Capture undo before modifying original text block
            val beforeData = textBlock.toUndoData()
            editor.applyStyle(textBlock, styleInfo).result()
            listener.onTextBlockChanged(textBlock, false)
            val afterData = textBlock.toUndoData()
            recordEdit(
                ContentEditingNativeChangeEdit(
                    pageIndex,
                    textblockId,
                    beforeData,
                    afterData,
                    textBlock.editMetadata()
                )
            )
        } else {
            textBlock.updateInfo().setTextUpdate(
                TextUpdate(
                    textBlock.createStyle(styleInfo),
                    textBlock.updateInfo().textUpdate().faceMismatch().takeIf { !styleInfo.hasFontFace() },
                    textBlock.updateInfo().textUpdate().styleInfo()
                )
            )
            listener.onSelectionStyleChanged(textBlock, textBlock.currentStyleInfo(), selectionStart, selectionEnd, true)
        }
    }

    /**
     * Does nothing when the alignment is unchanged, so no empty undo entry is created. Otherwise
     * the editor applies the change, which is recorded with the old and new values.
     */
    override fun setTextAlignment(alignment: TextAlignment) {
        val oldAlignment = textBlock.paragraphStyle().alignment()
        if (oldAlignment == alignment) {
            return
        }

        editor.setAlignment(textBlock, alignment)
        recordEdit(
            ContentEditingTextBlockAlignmentEdit(
                pageIndex,
                textblockId,
                oldAlignment,
                alignment
            )
        )
        listener.onTextBlockChanged(textBlock, false)
    }

    /**
     * Uses exact float equality, so only an identical spacing value is treated as no change.
     */
    override fun setLineSpacing(lineSpacing: Float) {
        val oldLineSpacing = textBlock.paragraphStyle().lineSpacing()
        if (oldLineSpacing == lineSpacing) {
            return
        }

        editor.setLineSpacing(textBlock, lineSpacing)
        recordEdit(
            ContentEditingTextBlockLineSpacingEdit(
                pageIndex,
                textblockId,
                oldLineSpacing,
                lineSpacing
            )
        )
        listener.onTextBlockChanged(textBlock, false)
    }

    private fun loadFontSizes(context: Context): List<Int> =
        context.resources.getIntArray(R.array.pspdf__content_editing_standard_font_sizes).toList().sorted()

    companion object

    /**
     * Receives style reports from selection and style changes, and notices of block changes from
     * edits. Style, alignment and spacing changes pass isChangeComingFromUserInput as false.
     */
    interface TextBlockListener {
        fun onSelectionStyleChanged(
            textBlock: TextBlock,
            styleInfo: TextStyleInfo,
            selStart: Int,
            selEnd: Int,
            styleChanged: Boolean
        )

        /**
         * Called after the text block has changed.
         */
        fun onTextBlockChanged(textBlock: TextBlock, isChangeComingFromUserInput: Boolean = true, rerender: Boolean = true)
    }
}
