// Stand-in for the PDF SDK's engine-side document (no registry serves the SDK): the PdfDocument that the viewer opened; the stand-in viewer's documents are these.
package com.pspdfkit.internal.model;

import com.pspdfkit.document.PdfDocument;

public interface InternalPdfDocument extends PdfDocument {
}
