package com.pspdfkit.internal.contentediting.command

import com.pspdfkit.internal.contentediting.ContentEditingJson
import com.pspdfkit.internal.contentediting.ResultConverter
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.internal.jni.NativeContentEditor
import com.pspdfkit.utils.Size
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * A command of the native content editor on one page. Its input is the page unless a subclass
 * gives its own.
 */
internal abstract class ContentEditingCommand(
    val pageIndex: Int,
    val pageSize: Size?,
) {
    /** The native command this command runs. */
    abstract val command: NativeContentEditingCommand

    /** The command's input as the native editor reads it. */
    open fun serializeInput(): String =
        ContentEditingJson.json.encodeToString(PageInput.serializer(), PageInput(pageIndex, pageSize?.width, pageSize?.height))

    fun execute(editor: NativeContentEditor): NativeContentEditingResult = editor.executeCommand(command, serializeInput())

    @Serializable
    class PageInput(val pageIndex: Int, val pageWidth: Float?, val pageHeight: Float?)

    companion object {
        /** The converter of a result that lists text blocks of a page of [matrixSize]. */
        @Suppress("UNUSED_PARAMETER")
        fun factory(matrixSize: Size): ResultConverter<List<TextBlock>> =
            ResultConverter(ListSerializer(TextBlock.serializer()))
    }
}

/**
 * A command on one text block, with an [input] of its own.
 */
internal abstract class TypedContentEditingCommand<T>(
    val textBlock: TextBlock,
    pageSize: Size?,
) : ContentEditingCommand(textBlock.pageIndex, pageSize) {
    abstract val input: T
    abstract val serializer: kotlinx.serialization.KSerializer<T>

    override fun serializeInput(): String = ContentEditingJson.json.encodeToString(serializer, input)
}
