// Stand-in for the PDF SDK's go-to-embedded action (no registry serves the SDK): opens a PDF file attached to the document at a page.
package com.pspdfkit.annotations.actions;

import androidx.annotation.Nullable;

public class GoToEmbeddedAction extends Action {

    @Nullable private final String pdfPath;
    private final int pageIndex;

    public GoToEmbeddedAction(@Nullable String pdfPath, int pageIndex) {
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    /** The file name of the attached PDF. */
    @Nullable
    public String getPdfPath() {
        return pdfPath;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
