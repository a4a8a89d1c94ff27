// Stand-in for the PDF SDK's document printing (no registry serves the SDK; the renderer is not rebuilt): the stand-in viewer prints nothing.
package com.pspdfkit.document.printing;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

public final class DocumentPrintManager {

    private static final DocumentPrintManager INSTANCE = new DocumentPrintManager();

    private DocumentPrintManager() {
    }

    @NonNull
    public static DocumentPrintManager get() {
        return INSTANCE;
    }

    public boolean isPrintingAvailable(@NonNull PdfActivityConfiguration configuration) {
        return false;
    }
}
