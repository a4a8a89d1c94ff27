// Stand-in for the PDF SDK's document processing job (no registry serves the SDK; the engine is not rebuilt): which document, and whether its redactions are applied.
package com.pspdfkit.document.processor;

import androidx.annotation.NonNull;

import com.pspdfkit.document.PdfDocument;

public final class PdfProcessorTask {

    private final PdfDocument document;
    private boolean applyRedactions;

    private PdfProcessorTask(PdfDocument document) {
        this.document = document;
    }

    @NonNull
    public static PdfProcessorTask fromDocument(@NonNull PdfDocument document) {
        return new PdfProcessorTask(document);
    }

    /** The output loses the content under the document's redactions. */
    @NonNull
    public PdfProcessorTask applyRedactions() {
        applyRedactions = true;
        return this;
    }
}
