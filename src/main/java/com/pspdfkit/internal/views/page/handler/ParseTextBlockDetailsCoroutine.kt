/*
 * Parses text block details off the caller's thread and merges them into the handler through
 * TextBlockDetailsCollector, logging failures instead of throwing.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.internal.jni.NativeContentEditingResult
import com.pspdfkit.utils.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun PageContentEditingHandler.parseTextBlockDetails(
    matrixSize: Size,
    result: NativeContentEditingResult,
) = textBlockDetailsFlow(matrixSize, result)
    .flowOn(Dispatchers.Default)
    .catch { error ->
        logTextBlockDetailsError(error)
    }.collect(TextBlockDetailsCollector(this))
