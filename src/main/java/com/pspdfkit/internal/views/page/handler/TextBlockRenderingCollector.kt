/*
 * For each converted render command, bumps the shared counter, stores the command as a rendering
 * job keyed by its id, and schedules rendering.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.contentediting.ConvertedResult
import com.pspdfkit.internal.contentediting.command.RenderTextBlockCommand
import kotlin.jvm.internal.Ref

internal suspend fun PageContentEditingHandler.collectTextBlockRendering(
    converted: ConvertedResult<RenderTextBlockCommand>,
    renderedCommands: Ref.IntRef,
    originalRendersCount: Long,
) {
    renderedCommands.element += 1
    // A later command with the same id replaces the job still pending under that id.
    renderingJobs[converted.value.id] = PageContentEditingHandler.TextBlockRenderingJob(converted.value, originalRendersCount)
    scheduleTextBlockRendering()
}
