/*
 * Casts a public PdfDocument to the internal model, throwing ClassCastException for any other
 * implementation.
 */
package com.pspdfkit.internal.utilities

import com.pspdfkit.document.PdfDocument
import com.pspdfkit.internal.model.InternalPdfDocument

internal fun PdfDocument.asInternalDocument(): InternalPdfDocument {
    return this as InternalPdfDocument
}
