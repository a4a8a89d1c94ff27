/*
 * Converts each text block from the source flow into a render command with the handler's
 * convertTextBlock, then passes the result downstream.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.ConvertedResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockCommand
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.utils.Size
import kotlinx.coroutines.flow.FlowCollector

internal class TextBlockRenderingMapper(
    private val collector: FlowCollector<ConvertedResult<RenderTextBlockCommand>>,
    private val handler: PageContentEditingHandler,
    private val matrix: Matrix,
    private val size: Size
) : FlowCollector<TextBlock> {
    override suspend fun emit(value: TextBlock) {

        val converted = handler.convertTextBlock(value, matrix, size)

        // Each block yields exactly one result, emitted in source order within the same coroutine.
        collector.emit(converted)
    }
}
