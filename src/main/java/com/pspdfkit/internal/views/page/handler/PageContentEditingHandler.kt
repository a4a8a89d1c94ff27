package com.pspdfkit.internal.views.page.handler

import android.graphics.Matrix
import com.pspdfkit.internal.contentediting.ConvertedResult
import com.pspdfkit.internal.contentediting.ResultConverter
import com.pspdfkit.internal.contentediting.command.ContentEditingCommand
import com.pspdfkit.internal.contentediting.command.RenderTextBlockCommand
import com.pspdfkit.internal.contentediting.models.TextBlock
import com.pspdfkit.internal.contentediting.models.TextBlockEssentials
import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.internal.jni.NativeContentEditor
import com.pspdfkit.utils.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import java.util.UUID

/**
 * Content editing of one page: holds the page's text blocks by id and renders them through the
 * native content editor.
 */
internal class PageContentEditingHandler(
    val pageIndex: Int,
    private val pageSize: Size,
    private val editor: NativeContentEditor,
    private val scope: CoroutineScope,
) {
    /** A block's render command waiting to be drawn, with the number of renders asked for when it was queued. */
    class TextBlockRenderingJob(val command: RenderTextBlockCommand, val rendersCount: Long)

    /** Lists the id and version of each text block of a page. */
    inner class TextBlockEssentialsCommand {
        fun convert(pageIndex: Int): ConvertedResult<List<TextBlockEssentials>> {
            val command = object : ContentEditingCommand(pageIndex, null) {
                override val command = NativeContentEditingCommand.GET_TEXT_BLOCKS
            }
            val result = command.execute(editor)
            return ConvertedResult(ResultConverter(ListSerializer(TextBlockEssentials.serializer())).convert(result), result)
        }
    }

    private var blocks: Map<UUID, TextBlock> = emptyMap()

    val textBlocks: Map<UUID, TextBlock> get() = blocks

    val textBlockEssentialsCommand = TextBlockEssentialsCommand()

    /** Render commands by block id, waiting to be drawn. */
    val renderingJobs = LinkedHashMap<UUID, TextBlockRenderingJob>()

    var isRenderingInProgress = false
        private set

    fun setTextBlocks(textBlocks: Map<UUID, TextBlock>) {
        blocks = textBlocks
    }

    /**
     * Keeps the held blocks that the page still has at the same version; when a block is new or
     * changed, the blocks are parsed again from [result].
     */
    fun applyTextBlockEssentials(essentials: List<TextBlockEssentials>, result: NativeContentEditingResult) {
        val versions = essentials.associate { it.id to it.version }
        blocks = blocks.filter { (id, block) -> versions[id] == block.state.version }
        if (essentials.any { it.id !in blocks }) {
            scope.launch { parseTextBlockDetails(pageSize, result) }
        }
    }

    /** Builds the render command of [textBlock] and runs it on the native editor. */
    fun convertTextBlock(textBlock: TextBlock, matrix: Matrix, size: Size): ConvertedResult<RenderTextBlockCommand> {
        val command = RenderTextBlockCommand(textBlock, matrix, size)
        return ConvertedResult(command, command.execute(editor))
    }

    /** Marks rendering as running while render commands wait to be drawn. */
    fun scheduleTextBlockRendering() {
        if (renderingJobs.isNotEmpty()) {
            setRenderingInProgress(true)
        }
    }

    fun setRenderingInProgress(inProgress: Boolean) {
        isRenderingInProgress = inProgress
    }
}
