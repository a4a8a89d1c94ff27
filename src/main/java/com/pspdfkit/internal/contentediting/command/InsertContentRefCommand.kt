/*
 * Builds a command that inserts a reference to a range of one text block into a destination text
 * block. The constructor packs the source id, version and range into a ContentRef. It combines
 * that with the destination's id and external control state and an optional cursor into a
 * serializable Input, exposed with its serializer and the native INSERT_CONTENT_REF operation.
 */
package com.pspdfkit.internal.contentediting.command

import com.pspdfkit.internal.contentediting.customserializer.UuidSerializer
import com.pspdfkit.internal.contentediting.models.ContentRef
import com.pspdfkit.internal.contentediting.models.ExternalControlState
import com.pspdfkit.internal.contentediting.models.SourceRange
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.utils.Size
import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal class InsertContentRefCommand(
    destTextBlock: TextBlock,
    pageSize: Size?,
    insertAtCluster: Int?,
    srcTextBlockId: UUID,
    srcVersion: Int,
    srcRange: SourceRange,
) : TypedContentEditingCommand<InsertContentRefCommand.Input>(destTextBlock, pageSize) {

    @Serializable
    @SerialName("com.pspdfkit.internal.contentediting.command.InsertContentRef.Input")
    class Input(
        @Serializable(with = UuidSerializer::class)
        val textBlockId: UUID,
        val externalControlState: ExternalControlState,
        val contentRef: ContentRef,
        val cursor: Int? = null,
    )

    override val input: Input
    override val serializer: KSerializer<Input> = Input.serializer()

    init {
        input = Input(
            textBlockId = destTextBlock.id,
            externalControlState = destTextBlock.externalControlState,
            contentRef = ContentRef(
                srcTextBlockId = srcTextBlockId,
                srcVersion = srcVersion,
                srcRange = srcRange,
            ),
            cursor = insertAtCluster,
        )
    }

    override val command: NativeContentEditingCommand =
        NativeContentEditingCommand.INSERT_CONTENT_REF
}
