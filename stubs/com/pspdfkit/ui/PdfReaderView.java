// Stand-in for the PDF SDK's reader view, the document's text reflowed (no registry serves the SDK; the engine is not rebuilt): the stand-in engine extracts no text, so no device supports it.
package com.pspdfkit.ui;

import android.content.Context;

import androidx.annotation.NonNull;

public final class PdfReaderView {

    private PdfReaderView() {
    }

    public static boolean doesDeviceSupportReaderView(@NonNull Context context) {
        return false;
    }
}
