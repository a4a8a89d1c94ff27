/*
 * Logs a text block rendering error, with the page index in the message.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.utils.PdfLog

internal fun PageContentEditingHandler.logTextBlockRenderingError(error: Throwable) {
    PdfLog.e("PSPDF.ContEditModeHand", "Error on textblock rendering page $pageIndex: $error")
}
