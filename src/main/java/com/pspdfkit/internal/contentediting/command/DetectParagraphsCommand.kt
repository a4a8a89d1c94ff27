/*
 * Requests native paragraph detection for one page; only the page index and size reach the base
 * command, with no extra input.
 */
package com.pspdfkit.internal.contentediting.command

import com.pspdfkit.internal.jni.NativeContentEditingCommand
import com.pspdfkit.utils.Size

internal class DetectParagraphsCommand(
    pageIndex: Int,
    pageSize: Size,
) : ContentEditingCommand(pageIndex, pageSize) {
    override val command: NativeContentEditingCommand =
        NativeContentEditingCommand.DETECT_PARAGRAPHS
}
