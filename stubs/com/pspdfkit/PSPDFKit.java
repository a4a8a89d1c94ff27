// Stand-in for the PDF SDK's entry point (no registry serves the SDK): the stand-in viewer draws with Android's own PdfRenderer, which needs no setup.
package com.pspdfkit;

import android.os.Build;

public final class PSPDFKit {

    private PSPDFKit() {
    }

    /** True when the platform renderer that PdfFragment draws with is there (API 21 and up). */
    public static boolean isInitialized() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
