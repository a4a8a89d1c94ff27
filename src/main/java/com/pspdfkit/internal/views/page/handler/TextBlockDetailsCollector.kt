package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.models.TextBlock
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

internal class TextBlockDetailsCollector(
    private val handler: PageContentEditingHandler
) : FlowCollector<HashMap<UUID, TextBlock>> {

    override suspend fun emit(value: HashMap<UUID, TextBlock>) {
        val result = value + handler.textBlocks // blocks already held by the handler win over the parsed ones
        // Map plus builds a new map, so neither the parsed map nor the held one is changed.
        handler.setTextBlocks(result)
    }
}
