/*
 * Logs a failure of text block details parsing, tagged with this handler's page index.
 */
package com.pspdfkit.internal.views.page.handler

import com.pspdfkit.utils.PdfLog

internal fun PageContentEditingHandler.logTextBlockDetailsError(error: Throwable) {
    PdfLog.e("PSPDF.ContEditModeHand", "parseTextBlockDetails($pageIndex)", error)
}
