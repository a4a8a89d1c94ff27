/*
 * Forwards each emitted essentials list, together with its native result, to the handler's
 * applyTextBlockEssentials, and keeps no state of its own.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ConvertedResult
import com.pspdfkit.internal.contentediting.models.TextBlockEssentials
import kotlinx.coroutines.flow.FlowCollector

internal class TextBlockEssentialsCollector(
    private val handler: PageContentEditingHandler
) : FlowCollector<ConvertedResult<List<TextBlockEssentials>>> {
    override suspend fun emit(value: ConvertedResult<List<TextBlockEssentials>>) {
        handler.applyTextBlockEssentials(value.value, value.nativeResult)
    }
}
