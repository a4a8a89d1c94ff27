// Stand-in for the PDF SDK's document loader (no registry serves the SDK; the engine is not rebuilt): the stand-in opens documents only in its viewer (PdfFragment), so a load outside it fails.
package com.pspdfkit.document;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.exceptions.PSPDFKitException;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public final class PdfDocumentLoader {

    private PdfDocumentLoader() {
    }

    @NonNull
    public static Single<PdfDocument> openDocumentsAsync(@NonNull Context context, @NonNull List<DocumentSource> sources) {
        return Single.error(new PSPDFKitException("Documents open only in the viewer."));
    }
}
