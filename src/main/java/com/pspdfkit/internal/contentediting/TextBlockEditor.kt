/*
 * Defines editing operations on a TextBlock, each returning a ConvertedResult that carries the
 * resulting ContentEditingState. Implementations supply the primitives: cursor or selection, range
 * bounds, alignment, style, scaling and insertion at an optional cluster. The default methods take
 * character indexes, convert them with textBlock.indexToCluster and then delegate to those
 * primitives. replaceTextByCluster chains two calls in order, storing the selection's state in the
 * block before inserting.
 */
package com.pspdfkit.internal.contentediting

import com.pspdfkit.exceptions.PSPDFKitException
import com.pspdfkit.internal.contentediting.models.ClusterRange
import com.pspdfkit.internal.contentediting.models.ContentEditingState
import com.pspdfkit.internal.contentediting.models.TextAlignment
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.contentediting.models.TextStyleInfo

internal interface TextBlockEditor {

    /**
     * Callers pass either a cursor or a selection. setClusterRange always supplies exactly one of
     * them as non-null.
     */
    @Throws(PSPDFKitException::class)
    fun setCursorOrSelection(
        textBlock: TextBlock,
        cursor: Int?,
        selection: ClusterRange?
    ): ConvertedResult<ContentEditingState>

    @Throws(PSPDFKitException::class)
    fun setClusterRangeBounds(
        textBlock: TextBlock,
        startCluster: Int,
        endCluster: Int,
    ): ConvertedResult<ContentEditingState>

    @Throws(PSPDFKitException::class)
    fun setAlignment(
        textBlock: TextBlock,
        newAlignment: TextAlignment
    ): ConvertedResult<ContentEditingState>

    /**
     * For example, ClusterRange(3, 3) becomes setCursorOrSelection(block, 3, null), while
     * ClusterRange(2, 5) becomes setCursorOrSelection(block, null, range).
     */
    @Throws(PSPDFKitException::class)
    fun setClusterRange(
        textBlock: TextBlock,
        clusterRange: ClusterRange
    ): ConvertedResult<ContentEditingState> = if (clusterRange.start == clusterRange.end) {
        // An empty range is set as a cursor
        setCursorOrSelection(textBlock, clusterRange.start, null)
    } else {
        setCursorOrSelection(textBlock, null, clusterRange)
    }

    @Throws(PSPDFKitException::class)
    fun applyStyle(textBlock: TextBlock, styleInfo: TextStyleInfo): ConvertedResult<ContentEditingState>

    @Throws(PSPDFKitException::class)
    fun scaleText(textBlock: TextBlock, newFactor: Float?): ConvertedResult<ContentEditingState>

    /**
     * insertAt is a character index and is converted to a cluster before delegating.
     */
    @Throws(PSPDFKitException::class)
    fun insertText(textBlock: TextBlock, text: String, insertAt: Int): ConvertedResult<ContentEditingState> =
        // The cast selects the overload taking an optional position
        insertText(textBlock, text, textBlock.indexToCluster(insertAt) as Int?)

    /**
     * A null insertAt passes no position. replaceTextByCluster relies on this after it has set the
     * selection.
     */
    @Throws(PSPDFKitException::class)
    fun insertText(
        textBlock: TextBlock,
        text: String,
        insertAt: Int? = null,
    ) : ConvertedResult<ContentEditingState>

    /**
     * Selects the provided range from [selStart] to [selEnd].
     */
    @Throws(PSPDFKitException::class)
    fun selectRange(textBlock: TextBlock, selStart: Int, selEnd: Int): ConvertedResult<ContentEditingState> =
        setClusterRange(textBlock, ClusterRange(textBlock.indexToCluster(selStart), textBlock.indexToCluster(selEnd)))

    /**
     * Both indexes are converted to clusters independently and then handled by
     * replaceTextByCluster.
     */
    @Throws(PSPDFKitException::class)
    fun replaceText(textBlock: TextBlock, text: String, startIndex: Int, endIndex: Int): ConvertedResult<ContentEditingState> {
        return replaceTextByCluster(textBlock, text, textBlock.indexToCluster(startIndex), textBlock.indexToCluster(endIndex))
    }

    /**
     * updateState must run before insertText so that the insertion works on the block holding the
     * new selection. Only the insertText result is returned; the selection result is used only to
     * update the block.
     */
    fun replaceTextByCluster(
        textBlock: TextBlock,
        text: String,
        startCluster: Int,
        endCluster: Int,
    ): ConvertedResult<ContentEditingState> =
        setClusterRange(textBlock, ClusterRange(startCluster, endCluster))
            .also { selectResult ->
                textBlock.updateState(selectResult.value)
            }
            .let { insertText(textBlock, text) }

    /**
     * Sets the cluster range bounds of [textBlock] to the clusters at [startIndex] and [endIndex].
     */
    @Throws(PSPDFKitException::class)
    fun removeRange(textBlock: TextBlock, startIndex: Int, endIndex: Int): ConvertedResult<ContentEditingState> =
        setClusterRangeBounds(
            textBlock,
            startCluster = textBlock.indexToCluster(startIndex),
            endCluster = textBlock.indexToCluster(endIndex)
        )
}
