/*
 * Wraps a flow of text blocks as a flow of converted render commands. Collecting it collects the
 * source through a TextBlockRenderingMapper that uses the stored matrix and size, so nothing runs
 * before collect, and each collect restarts the source.
 */
package com.pspdfkit.internal.views.page.handler

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.ConvertedResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockCommand
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.utils.Size
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TextBlockRenderingFlow(
    private val flow: Flow<TextBlock>,
    private val handler: PageContentEditingHandler,
    private val matrix: Matrix,
    private val size: Size,
) : Flow<ConvertedResult<RenderTextBlockCommand>> {
    override suspend fun collect(collector: FlowCollector<ConvertedResult<RenderTextBlockCommand>>) {
        flow.collect(TextBlockRenderingMapper(collector, handler, matrix, size))
    }
}
