/*
 * Builds the input of the native render-text-block command for one text block: the block's id, its
 * external control state and the nine values of the page-to-view matrix. The base class encodes
 * this input as JSON and passes it with RENDER_TEXT_BLOCK to the native editor when execute is
 * called.
 */
package com.pspdfkit.internal.contentediting.command

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.customserializer.UuidSerializer
import com.pspdfkit.internal.contentediting.models.ExternalControlState
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.utils.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Renders a text block with the page-to-view [matrix] on a page of [size].
 */
internal class RenderTextBlockCommand(
    textBlock: TextBlock,
    matrix: Matrix,
    size: Size,
) : TypedContentEditingCommand<RenderTextBlockCommand.Input>(textBlock, size) {

    /**
     * The id is written as a string through UuidSerializer, and the matrix as a plain list of nine
     * floats.
     */
    @Serializable
    class Input(
        @Serializable(with = UuidSerializer::class)
        val textBlockId: UUID,
        val externalControlState: ExternalControlState,
        val matrix: List<Float>,
    )

    val id: UUID get() = textBlock.id

    /**
     * Matrix.getValues copies the nine values into the new array once, at construction, so later
     * changes to the Matrix object do not reach this command's input.
     */
    override val input: Input = Input(textBlock.id, textBlock.externalControlState, FloatArray(9).also(matrix::getValues).toList())
    override val serializer: KSerializer<Input> = Input.serializer()
    override val command: NativeContentEditingCommand = NativeContentEditingCommand.RENDER_TEXT_BLOCK
}
