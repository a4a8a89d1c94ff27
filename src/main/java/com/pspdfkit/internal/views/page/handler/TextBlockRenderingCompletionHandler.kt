/*
 * Handles the end of text block rendering: a normal finish logs the rendered count and clears the
 * in-progress flag, cancellation only logs, and any other error is ignored.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.utils.PdfLog
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal fun PageContentEditingHandler.onTextBlockRenderingCompleted(
    error: Throwable?,
    renderedCommands: Ref.IntRef,
    originalRendersCount: Int,
) {
    when (error) {
        null -> {
            PdfLog.d("PSPDF.ContEditModeHand", "Completed textblock rendering page $pageIndex (rendered ${renderedCommands.element}/$originalRendersCount)")
            setRenderingInProgress(false)
        }

        is CancellationException -> PdfLog.d("PSPDF.ContEditModeHand", "Completed textblock rendering page $pageIndex by cancellation (rendered ${renderedCommands.element}/$originalRendersCount)")
        else -> {}
    }
}
