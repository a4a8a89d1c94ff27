/*
 * Decides whether pages show two at a time, from scroll mode, layout mode, page count and a
 * context-based preference.
 */
package com.pspdfkit.internal.utilities

import android.content.Context
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.document.PdfDocument

internal object ViewModeResolver {
    fun isDualPageMode(
        context: Context,
        document: PdfDocument?,
        configuration: PdfConfiguration,
    ): Boolean {
        // Per-page scrolling is required, and a document with at most one page stays single while
        // a null document passes; DOUBLE then always pairs, AUTO only if PresenterComponent
        // prefers double pages.
        return configuration.scrollMode === PageScrollMode.PER_PAGE &&
            !(document != null && document.pageCount <= 1) &&
            (
                configuration.layoutMode === PageLayoutMode.DOUBLE ||
                    PresenterComponent.prefersDoublePageLayout(context) && configuration.layoutMode === PageLayoutMode.AUTO
                )
    }
}
