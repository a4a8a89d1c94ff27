/*
 * Logs a failure while updating text block essentials, tagged with this handler's page index.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.utils.PdfLog

internal fun PageContentEditingHandler.logTextBlockEssentialsError(error: Throwable) {
    PdfLog.e("PSPDF.ContEditModeHand", "updateTextBlockEssentials($pageIndex)", error)
}
