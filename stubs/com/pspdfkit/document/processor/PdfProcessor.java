// Stand-in for the PDF SDK's document processor (no registry serves the SDK; the engine is not rebuilt): the stand-in engine writes no PDF files, so processing fails.
package com.pspdfkit.document.processor;

import androidx.annotation.NonNull;

import com.pspdfkit.exceptions.PSPDFKitException;

import io.reactivex.rxjava3.core.Flowable;

import java.io.OutputStream;

public final class PdfProcessor {

    private PdfProcessor() {
    }

    @NonNull
    public static Flowable<?> processDocumentAsync(@NonNull PdfProcessorTask task, @NonNull OutputStream outputStream) {
        return Flowable.error(new PSPDFKitException("The engine can't write PDF files."));
    }
}
