package com.pspdfkit.internal.ui.drawable

import android.content.Context
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.drawable.PdfDrawable
import com.pspdfkit.ui.drawable.PdfDrawableProvider

/**
 * Collects the overlay drawables of a page from the drawable providers.
 */
internal object PdfDrawableHelper {

    /** The drawables of every provider for the page, in provider order. */
    @JvmStatic
    fun getPageDrawables(document: PdfDocument, providers: List<PdfDrawableProvider>, context: Context, pageIndex: Int): List<PdfDrawable> =
        providers.flatMap { it.getDrawablesForPage(context, document, pageIndex) }
}
