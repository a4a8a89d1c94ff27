/*
 * Builds a one-shot flow that converts a native content editing result into text blocks and emits
 * them once, keyed by id.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.command.ContentEditingCommand
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.utils.Size
import kotlinx.coroutines.flow.flow
import java.util.UUID

internal fun PageContentEditingHandler.textBlockDetailsFlow(
    matrixSize: Size,
    result: NativeContentEditingResult,
) = flow {
    val newBlocks = ContentEditingCommand.factory(matrixSize).convert(result)
        .associateByTo(HashMap<UUID, TextBlock>()) { it.id }
    emit(newBlocks)
}
