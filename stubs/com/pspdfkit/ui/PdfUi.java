// Stand-in for the PDF SDK's viewer UI (no registry serves the SDK): the UI whose immersive mode changes are reported to a callback, with the documents it shows and its page.
package com.pspdfkit.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PdfUi {
    void setImmersiveModeCallback(@Nullable ImmersiveModeCallback callback);

    /** The documents that the UI shows. */
    @NonNull
    DocumentCoordinator getDocumentCoordinator();

    /** The page in view. */
    int getPageIndex();

    void setPageIndex(int pageIndex);
}
